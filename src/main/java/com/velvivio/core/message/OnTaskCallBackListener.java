package com.velvivio.core.message;

import java.io.Serializable;

/** Reports a task's result onwards; Serializable because callers put it in Intent extras. */
public interface OnTaskCallBackListener<T> extends Serializable {

	void taskCallBack(T t);
}
