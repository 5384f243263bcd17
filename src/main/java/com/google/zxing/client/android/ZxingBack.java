/*
 * Keeps one app-wide Boolean task callback listener in a singleton that is created on first use,
 * so separate screens can store the listener and read it back.
 */
package com.google.zxing.client.android;

import com.velvivio.core.message.OnTaskCallBackListener;

public class ZxingBack {
	
	private OnTaskCallBackListener<Boolean> listener;
	private static ZxingBack instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ZxingBack getInstance() {
		if (instance == null) {
			instance = new ZxingBack();
		}
		return instance;
	}
	
	public OnTaskCallBackListener<Boolean> getListener() {
		return listener;
	}
	
	public void setListener(OnTaskCallBackListener<Boolean> listener){
		this.listener = listener;
	}

}
