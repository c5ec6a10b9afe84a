package com.hp.frameworks.wpa.layout.filter;

/**
 * Unchecked, so configuration errors can escape the LayoutModelManager constructor, and therefore
 * PageFilter.init, without a throws clause. These errors are unreadable property files and missing
 * or non-instantiable factory classes.
 */
public class LayoutManagerException extends RuntimeException {

    /**
     * Construct an <code>LayoutManagerException</code> with no detail message.
     */

    public LayoutManagerException() {

        super();

    }

    /**
     * Construct an <code>LayoutManagerException</code> with the specified detail
     * message.
     * 
     * @param msg the detail message
     */

    public LayoutManagerException(String msg) {

        super(msg);

    }

    /**
     * Construct an <code>LayoutManagerException</code> with the specified
     * <code>Exception</code>
     * 
     * @param e the source exception
     */

    public LayoutManagerException(Exception e) {

        super(e);

    }

    /**
     * Construct an <code>LayoutManagerException</code> with the specified detail
     * message and <code>Exception</code>
     * 
     * @param msg the detail message
     * @param e   the source exception
     */

    public LayoutManagerException(String msg, Exception e) {

        super(msg, e);

    }

}
