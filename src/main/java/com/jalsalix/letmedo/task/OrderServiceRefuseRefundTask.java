/*
 * Refuses a refund on one order. handleMsg posts the cached token and the order id. On ret 0,
 * handlerBack shows the operation-success toast, sets RESULT_OK and finishes the screen so the
 * caller can react to the result. Otherwise it hands the response to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderServiceRefuseRefundRequest;
import com.jalsalix.letmedo.client.response.order.OrderServiceRefuseRefundResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;

/**
 * 拒绝退款
 * 
 */
public class OrderServiceRefuseRefundTask implements
		MsgNetHandler<OrderServiceRefuseRefundResponse> {
	private Context context;
	private String orderId;

	/**
	 * The context must be an Activity, because handlerBack casts it to set a result and to finish.
	 */
	public OrderServiceRefuseRefundTask(Context context, String orderId) {
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	public OrderServiceRefuseRefundResponse handleMsg() throws Exception {
		OrderServiceRefuseRefundRequest request = new OrderServiceRefuseRefundRequest();
		OrderServiceRefuseRefundResponse response = new OrderServiceRefuseRefundResponse();
		request.setToken(CacheManager.getInstance().getToken());
		request.setOrderId(orderId);
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderServiceRefuseRefundResponse t) {
		if (t.getRet() == 0) {
			// setResult comes before finish so that the result reaches the caller. Only the result
			// code is returned, with no data intent attached.
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.operation_success));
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
