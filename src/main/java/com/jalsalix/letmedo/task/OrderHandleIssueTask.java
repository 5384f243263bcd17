/*
 * Posts an OrderHandleIssueRequest for one order and, when the server answers with ret 0, moves
 * the user from the current screen to RefundActivity. handleMsg builds the request from the cached
 * token and the order id and posts it through LetMeDoClient. handlerBack then receives that
 * response. Any nonzero ret goes to ClientResponseValidate instead of navigating.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderHandleIssueRequest;
import com.jalsalix.letmedo.client.response.order.OrderHandleIssueResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.RefundActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class OrderHandleIssueTask implements
		MsgNetHandler<OrderHandleIssueResponse> {

	private Context context;
	private String orderId;

	public OrderHandleIssueTask(Context context, String orderId) {
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	public OrderHandleIssueResponse handleMsg() throws Exception {
		OrderHandleIssueRequest request = new OrderHandleIssueRequest();
		OrderHandleIssueResponse response = new OrderHandleIssueResponse();
		request.setToken(CacheManager.getInstance().getToken());
		request.setOrderId(orderId);
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderHandleIssueResponse t) {
		// The context is cast to Activity here, so the task must be created with an Activity.
		// RefundActivity is started before the current screen is finished.
		if (t.getRet() == 0) {
			Intent intent = new Intent(context,RefundActivity.class);
			((Activity)context).startActivity(intent);
			((Activity) context).finish();
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}

}
