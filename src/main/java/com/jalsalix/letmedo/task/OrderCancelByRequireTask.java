/*
 * Asks the server to cancel an order from the requirer side and closes the current screen when
 * that succeeds. handleMsg sets the order id and the cached token, posts the request and returns
 * the response. On ret 0, handlerBack finishes the Activity with RESULT_OK; otherwise it passes
 * the response to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderCancelByRequirerRequest;
import com.jalsalix.letmedo.client.response.order.OrderCancelByRequirerResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class OrderCancelByRequireTask implements
		MsgNetHandler<OrderCancelByRequirerResponse> {

	private String orderId;
	private Context context;

	public OrderCancelByRequireTask(Context context, String orderId) {
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	public OrderCancelByRequirerResponse handleMsg() throws Exception {
		OrderCancelByRequirerResponse response = new OrderCancelByRequirerResponse();
		OrderCancelByRequirerRequest request = new OrderCancelByRequirerRequest();
		request.setOrderId(orderId);
		request.setToken(CacheManager.getInstance().getToken());
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderCancelByRequirerResponse t) {
		if (t.getRet() == 0) {
			// The Intent carries no extras and only goes out with RESULT_OK. The casts below need
			// context to be an Activity, or a ClassCastException is thrown.
			Intent intent = new Intent();
			((Activity) context).setResult(Activity.RESULT_OK, intent);
			((Activity) context).finish();
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

}
