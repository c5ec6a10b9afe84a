/*
 * Extends the SiteMesh filter so each request first receives fresh layout models as attributes,
 * and its content processor is the model-aware wrapper that publishes the merged page properties.
 * The manager is built once in init, after the superclass is set up, and is shared by all
 * requests.
 */
package com.hp.frameworks.wpa.layout.filter;

import com.opensymphony.sitemesh.ContentProcessor;
import com.opensymphony.sitemesh.webapp.SiteMeshFilter;
import com.opensymphony.sitemesh.webapp.SiteMeshWebAppContext;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class PageFilter 
       extends SiteMeshFilter {
   
    protected LayoutModelManager modelManager;
    
    public void init(FilterConfig filterConfig) {
     
        super.init(filterConfig);
        modelManager = new LayoutModelManager();
    }
    
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        
        // Runs before the superclass so the models exist when the wrapped processor builds content
        // and reads them back.
        modelManager.addModelsToRequest(request);
        super.doFilter(request, response, chain);
    }
    
    protected ContentProcessor initContentProcessor(SiteMeshWebAppContext webAppContext) {
        
        ContentProcessor cp = super.initContentProcessor(webAppContext);

        // Wrap the original ContentProcessor to create our model
        // aware replacement
        
        return new LayoutModelAwareContentProcessor(cp, 
                                                    modelManager,
                                                    webAppContext.getRequest());
    }
}
