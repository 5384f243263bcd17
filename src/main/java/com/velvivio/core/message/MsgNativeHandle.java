package com.velvivio.core.message;

/** A background-only task, without a callback. */
public interface MsgNativeHandle<T> {

	void handleMsg();
}
