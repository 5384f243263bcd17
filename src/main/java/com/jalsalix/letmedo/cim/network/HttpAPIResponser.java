/*
 * Callback contract for an asynchronous HTTP request tied to a Message: it supplies the request
 * parameters and receives start, success and failure notifications.
 */
package com.jalsalix.letmedo.cim.network;

import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.cim.app.MessageReturn;

import java.util.Map;

/**
 * 异步请求网络监听
 */
public interface HttpAPIResponser {

	public Map<String, Object> getRequestParams();
	
	public void onRequest();

	/**
	 * ChatHttpAPIResponser acts only when t's code equals CODE_200.
	 */
	public void onSuccess(MessageReturn t, Message msg);

	public void onFailed(Exception ex, Message msg);

}
