package com.hp.frameworks.wpa.layout.taglib.functions;

import java.util.Map;

/**
 * <p>
 * Functions
 * </p>
 * 
 * This currently contains a single 
 * static utility method that looks up
 * a SiteMesh property value in a property
 * Map, trying the key prefixed by "meta."
 * first, then prefixed by "page.", and
 * finally the key without a prefix.
 */

public class Functions {

    /**
     * Returns null when no form of the key is present, and a null map throws NullPointerException.
     * For key "title", "meta.title" wins over "page.title", which wins over "title".
     */
    public static Object getSiteMeshPropertyValue(Map propertyMap, String key) {
      
        Object value = propertyMap.get("meta." + key);
        if (value == null) {
            value = propertyMap.get("page." + key);
            if (value == null) {
                value = propertyMap.get(key);
            }
        }
        return value;
    }
}
