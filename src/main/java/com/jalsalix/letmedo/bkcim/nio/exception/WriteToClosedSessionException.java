/*
 * Checked exception with an optional message; Exception is already Serializable, and the fixed
 * serialVersionUID keeps the serialized form stable.
 */
package com.jalsalix.letmedo.bkcim.nio.exception;

import java.io.Serializable;

/**
 * <p><b>Title</b></p>    
 * <p>Class: WriteToClosedSessionException.java</p>    
 */
public class WriteToClosedSessionException extends Exception implements Serializable {
	private static final long serialVersionUID = 1L;

	public WriteToClosedSessionException() {
        super();
    }

    public WriteToClosedSessionException(String msg) {
        super(msg);
    }
}
