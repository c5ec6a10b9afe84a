/*
 * Wraps another SiteMesh content processor: building content delegates to it, then copies every
 * SiteMesh property of the result plus each layout model's properties into one map, stored as a
 * request attribute under PAGE_PROPS_KEY. Model properties are added second, so they override
 * SiteMesh properties with the same key. Both handles checks pass straight through to the wrapped
 * processor.
 */
package com.hp.frameworks.wpa.layout.filter;

import com.opensymphony.sitemesh.Content;
import com.opensymphony.sitemesh.ContentProcessor;
import com.opensymphony.sitemesh.SiteMeshContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletRequest;

public class LayoutModelAwareContentProcessor 
       implements ContentProcessor {

    public final static String PAGE_PROPS_KEY = "wpaPageProps";
    
    private ContentProcessor cp;
    private LayoutModelManager modelManager;
    /**
     * The request captured at construction; build always writes to this object, not to one taken
     * from the context.
     */
    private ServletRequest request;
    
    public LayoutModelAwareContentProcessor(ContentProcessor cp,
                                            LayoutModelManager modelManager,
                                            ServletRequest request) {
        
        this.cp = cp;
        this.modelManager = modelManager;
        this.request = request;
    }
    
    /**
     * This just decorates the ContentProcessor passed into the 
     * constructor, but the main purpose is to modify the request
     * with a Map containing the SiteMesh properties along with
     * the properties from the layout models.
     */
    
    public Content build(char[] data, 
                         SiteMeshContext context) throws IOException {
       
        Map map = new HashMap();
        Content content = cp.build(data, context);
        String[] smPropKeys = content.getPropertyKeys();
        for(int i = 0 ; i < smPropKeys.length ; i++) {
            String smPropKey = smPropKeys[i];
            map.put(smPropKey, content.getProperty(smPropKey));
        }
        // Requires addModelsToRequest to have run for this same request first, since the manager
        // reads each model back from the request attributes.
        map.putAll(modelManager.getModelPropertyMap(request));
        request.setAttribute(PAGE_PROPS_KEY, map);
        return content;
    }

    public boolean handles(SiteMeshContext context) {
        
        return cp.handles(context);
    }

    public boolean handles(String contentType) {
        
        return cp.handles(contentType);
    }

}
