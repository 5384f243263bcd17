/*
 * Runs a finish check for one order on the server and reports success through a callback.
 * handleMsg posts the order id and the cached token and returns the response. On ret 0,
 * handlerBack calls the callback with true; otherwise it passes the response to
 * ClientResponseValidate. The callback is never called with false.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderFinshCheckRequest;
import com.jalsalix.letmedo.client.response.order.OrderFinshCheckResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

public class OrderFinshCheckTask implements
		MsgNetHandler<OrderFinshCheckResponse> {

	/**
	 * This callback is only ever given true. On an error code no call is made, so callers must
	 * treat silence as a failed check.
	 */
	private OnTaskCallBackListener<Boolean> callback;
	private String orderId;
	private Context context;

	public OrderFinshCheckTask(Context context, String orderId,
			OnTaskCallBackListener<Boolean> callback) {
		this.context = context;
		this.orderId = orderId;
		this.callback = callback;
	}

	@Override
	public OrderFinshCheckResponse handleMsg() throws Exception {
		OrderFinshCheckResponse response = new OrderFinshCheckResponse();
		OrderFinshCheckRequest request = new OrderFinshCheckRequest();
		request.setOrderId(orderId);
		request.setToken(CacheManager.getInstance().getToken());
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderFinshCheckResponse t) {
		if (t.getRet() == 0) {
			callback.taskCallBack(true);
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}
}
