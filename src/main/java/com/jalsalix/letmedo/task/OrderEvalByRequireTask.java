/*
 * Sends the requirer's four evaluation values for an order, together with the user who held it,
 * and then closes the evaluation screen. handleMsg copies the constructor arguments into the
 * request with the logged-in user's token, posts it and returns the response. handlerBack shows a
 * toast and finishes on ret 0, and hands other codes to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderEvalByRequireRequest;
import com.jalsalix.letmedo.client.response.order.OrderEvalByReuireResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;

public class OrderEvalByRequireTask implements
		MsgNetHandler<OrderEvalByReuireResponse> {

	private String orderId;
	private String holdUserId;
	/**
	 * The four values map in order to serviceEval1 through serviceEval4 of the request and are
	 * sent as given, with no check here.
	 */
	private String eval1;
	private String eval2;
	private String eval3;
	private String eval4;

	private Context context;

	public OrderEvalByRequireTask(Context context, String orderId,
			String holdUserId, String eval1, String eval2,
			String eval3, String eval4) {
		this.context = context;
		this.orderId = orderId;
		this.holdUserId = holdUserId;
		this.eval1 = eval1;
		this.eval2 = eval2;
		this.eval3 = eval3;
		this.eval4 = eval4;
	}

	@Override
	public OrderEvalByReuireResponse handleMsg() throws Exception {
		OrderEvalByRequireRequest request = new OrderEvalByRequireRequest();
		OrderEvalByReuireResponse response = new OrderEvalByReuireResponse();
		request.setToken(CacheManager.getInstance().getAccountData().getLoginUserBean()
				.getToken());
		request.setOrderId(orderId);
		request.setHoldUserId(holdUserId);
		request.setServiceEval1(eval1);
		request.setServiceEval2(eval2);
		request.setServiceEval3(eval3);
		request.setServiceEval4(eval4);
		LetMeDoClient client = new LetMeDoClient();
		response = client.doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderEvalByReuireResponse t) {
		if (t.getRet() == 0) {
			// finish is called without setResult, so the opening screen gets the default
			// RESULT_CANCELED rather than RESULT_OK. context must still be an Activity.
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.operation_success));
			((Activity) context).finish();
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

}
