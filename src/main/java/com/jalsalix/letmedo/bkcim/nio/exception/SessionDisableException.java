package com.jalsalix.letmedo.bkcim.nio.exception;

/**
 * <p><b>Title</b></p>    
 * <p>Class: SessionDisableException.java</p>    
 */
public class SessionDisableException extends Exception {
	/**
	 * A fixed serial version keeps the serialized form stable across builds.
	 */
	private static final long serialVersionUID = 1L;
	/**
     * <p>Description: </p>
     */
    public SessionDisableException() {
        super();
    }

    /**
     * <p>Description: </p>
     * @param arg0
     */
    public SessionDisableException(String arg0) {
        super(arg0);
    }

}
