package com.jalsalix.letmedo.bkcim.nio.exception;

/**
 * <p><b>Title</b></p>: 描述： 网络不可用
 * <p>Class: NetWorkDisableException.java</p>    
 */
public class NetWorkDisableException extends Exception {
	/**
	 * A fixed serial version keeps the serialized form stable across builds.
	 */
	private static final long serialVersionUID = 1L;
	/**
     * <p>Description: </p>
     */
    public NetWorkDisableException() {
        super();
    }
    /**
     * <p>Description: </p>
     * @param arg0
     */
    public NetWorkDisableException(String arg0) {
        super(arg0);
    }
    
}
