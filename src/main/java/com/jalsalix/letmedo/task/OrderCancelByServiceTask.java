/*
 * Cancels an order from the service side. handleMsg posts the order id with the token from
 * CacheManager.getToken() and returns the response. On ret 0, handlerBack finishes the calling
 * Activity with RESULT_OK; any other code goes to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderCancelByServiceRequest;
import com.jalsalix.letmedo.client.response.order.OrderCancelByServiceResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class OrderCancelByServiceTask implements
		MsgNetHandler<OrderCancelByServiceResponse> {
	private Context context;
	private String orderId;

	public OrderCancelByServiceTask(Context context, String orderId) {
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	public OrderCancelByServiceResponse handleMsg() throws Exception {
		OrderCancelByServiceResponse response = new OrderCancelByServiceResponse();
		OrderCancelByServiceRequest request = new OrderCancelByServiceRequest();
		request.setToken(CacheManager.getInstance().getToken());
		request.setOrderId(orderId);
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderCancelByServiceResponse t) {
		// Only ret 0 counts as success. The casts that follow need context to be an Activity, or a
		// ClassCastException is thrown before the screen closes.
		if (t.getRet() == 0) {
			((Activity) context).setResult(Activity.RESULT_OK);
			((Activity) context).finish();
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

}
