/*
 * Checked exception with no behaviour beyond Exception's; callers must declare or catch it, and
 * the message constructor passes its text to the superclass.
 */
package com.jalsalix.letmedo.bkcim.nio.exception;

/**
 * <p><b>Title</b></p>    
 * <p>Class: CIMSessionDisableException.java</p>    
 */
public class CIMSessionDisableException extends Exception {
	private static final long serialVersionUID = 1L;
	
	/**
     * <p>Description: </p>
     */
    public CIMSessionDisableException() {
        super();
    }

    /**
     * <p>Description: </p>
     * @param arg0
     */
    public CIMSessionDisableException(String arg0) {
        super(arg0);
    }

}
