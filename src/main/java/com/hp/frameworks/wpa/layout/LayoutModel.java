/*
 * Exposes properties merged into each request's page property map.
 */
package com.hp.frameworks.wpa.layout;

import java.util.Map;

public interface LayoutModel {

    public Map getPropertyMap();
}
