/*
 * Pays for an order. handleMsg builds a payment request from the constructor values plus the
 * cached token, turning decimal amount strings into whole hundredths. On ret 0, handlerBack gives
 * the calling Activity RESULT_OK and finishes it. When an order number is present, it first opens
 * AfterGenerateFragment's page with the order id and number. Other ret codes go to
 * ClientResponseValidate. The context must be an Activity.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderUnionPayRequest;
import com.jalsalix.letmedo.client.response.order.OrderUnionPayResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.fragment.demond.AfterGenerateFragment;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.io.MD5Util;
import com.velvivio.core.util.math.Arith;

public class UnionPayTask implements MsgNetHandler<OrderUnionPayResponse> {
	private Context context;
	private String accountCash;
	private String goodsIds;
	private String orderCash;
	private String orderId;
	private String payType;
	private String redPackageCash;
	private String redPackageId;
	private String password;
	private int state;
	private String orderNo;

	public UnionPayTask(Context context, String accountCash, String goodsIds, String orderCash, String orderId, String payType, String redPackageCash, String redPackageId, String password, int state, String orderNo) {

		this.context = context;

		this.accountCash = accountCash;
		this.goodsIds = goodsIds;
		this.orderCash = orderCash;
		this.orderId = orderId;
		this.payType = payType;
		this.redPackageCash = redPackageCash;
		this.redPackageId = redPackageId;
		this.password = password;
		this.state = state;
		this.orderNo = orderNo;

	}

	@Override
	public OrderUnionPayResponse handleMsg() throws Exception {
		OrderUnionPayRequest orderUnionPayRequest = new OrderUnionPayRequest();
		orderUnionPayRequest.setToken(CacheManager.getInstance().getToken());
		// accountCash is passed on exactly as received, without the ×100 scaling applied to the
		// order and red-package amounts.
		orderUnionPayRequest.setAccountCash(accountCash);
		orderUnionPayRequest.setGoodsIds(goodsIds);
		// The amount is multiplied by 100 and cast to int, so "12.34" becomes "1234"; the cast
		// drops anything below a hundredth.
		orderUnionPayRequest.setOrderCash((int) Arith.mul(orderCash, 100.00) + "");
		orderUnionPayRequest.setOrderId(orderId);
		orderUnionPayRequest.setPayType(payType);
		// A null or empty red-package cash leaves that field unset rather than sending zero.
		if (redPackageCash == null || "".equals(redPackageCash)) {

		} else {
			orderUnionPayRequest.setRedPackageCash((int) Arith.mul(redPackageCash, 100.00) + "");
		}
		orderUnionPayRequest.setRedPackageId(redPackageId);
		// A null password leaves the field unset; otherwise only its MD5 digest is sent.
		if (password != null) {
			orderUnionPayRequest.setPassword(MD5Util.getMD5Str(password));

		}

		OrderUnionPayResponse response;
		LetMeDoClient client = new LetMeDoClient();
		response = client.doPost(orderUnionPayRequest);
		return response;
	}

	@Override
	public void handlerException(MsgException exception) {

	}

	@Override
	public void handlerBack(OrderUnionPayResponse t) {
		LogManager.e(this,"t.getRet()"+t.getRet()+"");
		if (t.getRet() == 0) {
			((Activity) context).setResult(Activity.RESULT_OK);

			LogManager.e(state, state + "");
			// With an order number, the follow-up page starts before this Activity finishes;
			// without one, the Activity only finishes.
			if (!StringUtil.isEmpty(orderNo)) {
				AfterGenerateFragment.startPage(context, orderId, orderNo);
				( (Activity) context).finish();
			} else {
				((Activity) context).finish();
			}

		} else {
			ClientResponseValidate.validate(t);

		}

	}

}
