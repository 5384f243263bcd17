package com.velvivio.core.message;

import java.io.IOException;

/** Wraps whatever a task's handleMsg threw; the type is the error category. */
public class MsgException extends Exception {

	public static final int TYPE_NET = 100;
	public static final int TYPE_OTHER = 101;

	private final int type;

	public MsgException(Throwable cause) {
		super(cause);
		this.type = cause instanceof IOException ? TYPE_NET : TYPE_OTHER;
	}

	public int getType() {
		return type;
	}
}
