/*
 * Marks an order as done by the service side. handleMsg posts the order id with the logged-in
 * user's token and returns the response. When ret is 0, handlerBack shows a success toast, sets
 * RESULT_OK and finishes the Activity in context. Any other code goes to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderDoneByServiceRequest;
import com.jalsalix.letmedo.client.response.order.OrderDoneByServiceResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;

public class OrderDoneByServiceTask implements
		MsgNetHandler<OrderDoneByServiceResponse> {

	private Context context;
	private String orderId;

	public OrderDoneByServiceTask(Context context, String orderId) {
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	public OrderDoneByServiceResponse handleMsg() throws Exception {
		OrderDoneByServiceResponse response = new OrderDoneByServiceResponse();
		OrderDoneByServiceRequest request = new OrderDoneByServiceRequest();
		request.setOrderId(orderId);
		request.setToken(CacheManager.getInstance().getAccountData().getLoginUserBean()
				.getToken());
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderDoneByServiceResponse t) {
		if (t.getRet() == 0) {
			// The toast text is read from context, which must also be an Activity for the casts
			// that follow. The toast is shown before the screen finishes.
			ToastUtil.toast(context.getString(R.string.operation_success));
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
