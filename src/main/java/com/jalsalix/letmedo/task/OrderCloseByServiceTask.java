/*
 * Closes an order from the service side. handleMsg sends the order id and the logged-in user's
 * token through LetMeDoClient and returns the response. When ret is 0, handlerBack removes the
 * order's messages via AsyncManager and then finishes the Activity in context with RESULT_OK.
 * Other codes are passed to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderCloseByServiceRequest;
import com.jalsalix.letmedo.client.response.order.OrderCloseByServiceResponse;
import com.jalsalix.letmedo.manager.AsyncManager;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class OrderCloseByServiceTask implements
		MsgNetHandler<OrderCloseByServiceResponse> {

	private Context context;
	private String orderId;

	public OrderCloseByServiceTask(Context context, String orderId) {
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	public OrderCloseByServiceResponse handleMsg() throws Exception {
		OrderCloseByServiceResponse response = new OrderCloseByServiceResponse();
		OrderCloseByServiceRequest request = new OrderCloseByServiceRequest();
		request.setOrderId(orderId);
		// The token comes from the logged-in user bean, so a null account or user bean throws
		// here, inside handleMsg.
		request.setToken(CacheManager.getInstance().getAccountData().getLoginUserBean()
				.getToken());
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderCloseByServiceResponse t) {
		if (t.getRet() == 0) {
			// The messages are deleted by this task's orderId before setResult and finish. context
			// must be an Activity for the casts.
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
