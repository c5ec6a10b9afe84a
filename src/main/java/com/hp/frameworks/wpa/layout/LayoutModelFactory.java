/*
 * Creates one layout model per request; failures surface as LayoutException.
 */
package com.hp.frameworks.wpa.layout;

public interface LayoutModelFactory {

    public LayoutModel createModel() throws LayoutException;

}
