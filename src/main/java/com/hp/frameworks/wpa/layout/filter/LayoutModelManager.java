/*
 * Discovers layout model factories listed in properties files on the class path, then for each
 * request stores one model per factory as a request attribute and later merges their property
 * maps. The constructor loads the configuration once: every copy of the properties resource found
 * is read, the first value seen for a key is kept, and each value is treated as a factory class
 * name to instantiate. addModelsToRequest must run before getModelPropertyMap for the same
 * request, because the latter reads the models back by the same keys. Read and instantiation
 * problems are thrown as LayoutManagerException.
 */
package com.hp.frameworks.wpa.layout.filter;

import com.hp.frameworks.wpa.layout.LayoutModel;
import com.hp.frameworks.wpa.layout.LayoutModelFactory;
import com.opensymphony.module.sitemesh.util.ClassLoaderUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletRequest;

public class LayoutModelManager {

    private static final String LAYOUT_MODEL_PROPS = "META-INF/com/hp/frameworks/wpa/layout/LayoutModel.properties";

    /**
     * Maps each configured key, which is also the request attribute name, to its factory; filled
     * only by the constructor.
     */
    protected Map modelMap = new HashMap();
    
    /**
     * Default Constructor
     */
    
    public LayoutModelManager() {

        loadModelConfig();
    }
    
    public void addModelsToRequest(ServletRequest request) {
        
        Iterator i = modelMap.keySet().iterator();
        while(i.hasNext()) {
            String key = (String) i.next();
            LayoutModelFactory factory = (LayoutModelFactory) 
                                         modelMap.get(key);
            LayoutModel model = factory.createModel();
            request.setAttribute(key, model);
        }
    }
    
    public Map getModelPropertyMap(ServletRequest request) {
        
        Map propertyMap = new HashMap();
        Iterator i = modelMap.keySet().iterator();
        while(i.hasNext()) {
            String modelKey = (String) i.next();
            LayoutModel model = (LayoutModel) request.getAttribute(modelKey);
            // Later models overwrite earlier ones on shared property keys, and the hash map's
            // iteration order decides which one wins.
            propertyMap.putAll(model.getPropertyMap());
        }
        return propertyMap;
    }
    
    private void loadModelConfig() {

        Map modelNames = getRegisteredModels();

        Iterator keys = modelNames.keySet().iterator();
        while (keys.hasNext()) {

            String key = (String) keys.next();
            String className = (String) modelNames.get(key);
            LayoutModelFactory factory = (LayoutModelFactory)
                                         instantiateClass(className);
            if (factory != null) {
                modelMap.put(key, factory);
            }
        }

    }

    private Map getRegisteredModels() {
        
        Properties props = new Properties();
        Enumeration configFileEnum = getResources(LAYOUT_MODEL_PROPS);

        while (configFileEnum.hasMoreElements()) {

            URL configFile = (URL) configFileEnum.nextElement();
            Properties tempProps = new Properties();
            // try-with-resources closes each stream even when loading fails; the first unreadable
            // file aborts the whole load.
            try (InputStream in = configFile.openStream()) {
                tempProps.load(in);
            }
            catch (IOException e) {
                throw new LayoutManagerException("Error reading " +
                      "resource " + configFile.toString(), e);
            }

            // First registration of a key wins
            Iterator i = tempProps.keySet().iterator();
            while (i.hasNext()) {
                String key = (String) i.next();
                if (!props.containsKey(key)) {
                    props.put(key, tempProps.get(key));
                }
            }
        }
        return props;
    }

    private Enumeration getResources(String name) {

        try {
            Enumeration configFileEnum = Thread.currentThread()
                    .getContextClassLoader().getResources(name);

            // Falls back to the SiteMesh utility class's loader, then this class's loader, only
            // when the previous loader finds no copy at all; matches are never combined across
            // loaders.
            if (!configFileEnum.hasMoreElements()) {

                configFileEnum = ClassLoaderUtil.class.getClassLoader()
                                 .getResources(name);

                if (!configFileEnum.hasMoreElements()) {

                    configFileEnum = getClass().getClassLoader().getResources(name);
                }
            }
            return configFileEnum;

        }
        catch (IOException e) {
            throw new LayoutManagerException("Error loading resource " +
                  name, e);
        }
    }
    
    private Object instantiateClass(String className) {
        
        Object o = null;
        try {
            Class clazz = ClassLoaderUtil.loadClass(className, 
                          getClass());
            // Needs a public no-argument constructor, and the class must implement
            // LayoutModelFactory or the cast in loadModelConfig fails.
            o = clazz.newInstance();
         }
         catch (ClassNotFoundException e) {
            throw new LayoutManagerException("Error locating " +
                  className, e);
         }
         catch (InstantiationException e) {
            throw new LayoutManagerException("Error instantiating " +
                  className, e);
         }
         catch (IllegalAccessException e) {
            throw new LayoutManagerException("Error accessing " +
                  className, e);
         }
         return o;
    }
}
