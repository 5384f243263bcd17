package com.velvivio.core.message;

/** A task: handleMsg runs on a worker thread, handlerBack/handlerException on the UI thread. */
public interface MsgNetHandler<T> {

	T handleMsg() throws Exception;

	void handlerBack(T t);

	void handlerException(MsgException e);
}
