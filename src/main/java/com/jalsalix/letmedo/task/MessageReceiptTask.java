/*
 * Sends the server a receipt for a message, with the message id, content and cached token.
 * handleMsg builds and posts the request. Neither handlerBack nor the exception path changes any
 * local state, whatever the outcome.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.cim.MessageReceiptRequest;
import com.jalsalix.letmedo.client.response.cim.MessageReceiptResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class MessageReceiptTask implements MsgNetHandler<MessageReceiptResponse>{
	
	//消息id
	private String mid;
	
	/**
	 * Passed through to the receipt request unchanged.
	 */
	private String content;
	
	public MessageReceiptTask(String mid, String content) {
		this.mid = mid;
		this.content = content;
	}
	
	@Override
	public MessageReceiptResponse handleMsg() throws Exception {
		MessageReceiptRequest request = new MessageReceiptRequest();
		request.setMid(mid);
		request.setContent(content);
		request.setToken(CacheManager.getInstance().getToken());
		MessageReceiptResponse response = new LetMeDoClient().doPost(request);
		return response;

	}
	
	@Override
	public void handlerBack(MessageReceiptResponse t) {
		if (t.getRet().intValue() == 0) {
			//消息回执成功
		}else {
			//消息回执-失败
		}
	}

	
	@Override
	public void handlerException(MsgException exception) {
		// Every exception goes through sendFailed, which currently does nothing.
		sendFailed();
	}
	
	private void sendFailed() {
		
	}

}
