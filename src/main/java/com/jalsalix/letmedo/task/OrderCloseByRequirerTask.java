/*
 * Closes an order as the requirer. handleMsg posts the order id with the logged-in user's token
 * and returns the response. On ret 0, handlerBack deletes that order's messages through
 * AsyncManager, then sets RESULT_OK and finishes the Activity held in context. Any other code goes
 * to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderCloseByRequirerRequest;
import com.jalsalix.letmedo.client.response.order.OrderCloseByRequirerResponse;
import com.jalsalix.letmedo.manager.AsyncManager;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class OrderCloseByRequirerTask implements
		MsgNetHandler<OrderCloseByRequirerResponse> {

	private Context context;
	private String orderId;

	public OrderCloseByRequirerTask(Context context, String orderId) {
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	public OrderCloseByRequirerResponse handleMsg() throws Exception {
		OrderCloseByRequirerResponse response = new OrderCloseByRequirerResponse();
		OrderCloseByRequirerRequest request = new OrderCloseByRequirerRequest();
		request.setOrderId(orderId);
		// The token is read through the account data chain, so a null account or user bean throws
		// here, before any request is sent.
		request.setToken(CacheManager.getInstance().getAccountData().getLoginUserBean()
				.getToken());
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderCloseByRequirerResponse t) {
		if (t.getRet() == 0) {
			// The deletion is keyed by the same orderId the request carried, and it is started
			// before the screen finishes.
			AsyncManager.deleteMsgOrdersById(orderId);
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
