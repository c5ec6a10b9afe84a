package com.hp.frameworks.wpa.layout;

/**
 * Unchecked, so LayoutModelFactory.createModel can declare it without callers having to catch it.
 * It propagates out of PageFilter.doFilter when a model cannot be created.
 */
public class LayoutException extends RuntimeException {

    /**
     * Construct an <code>LayoutException</code> with no detail message.
     */

    public LayoutException() {

        super();

    }

    /**
     * Construct an <code>LayoutException</code> with the specified detail
     * message.
     * 
     * @param msg the detail message
     */

    public LayoutException(String msg) {

        super(msg);

    }

    /**
     * Construct an <code>LayoutException</code> with the specified
     * <code>Exception</code>
     * 
     * @param e the source exception
     */

    public LayoutException(Exception e) {

        super(e);

    }

    /**
     * Construct an <code>LayoutException</code> with the specified detail
     * message and <code>Exception</code>
     * 
     * @param msg the detail message
     * @param e   the source exception
     */

    public LayoutException(String msg, Exception e) {

        super(msg, e);

    }
}
