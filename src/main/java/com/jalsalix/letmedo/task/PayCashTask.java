/*
 * Submits a cash payment request for an order. handleMsg hashes the password with MD5Util, turns
 * the useLuckyMoney amount and the price into whole-number strings, adds holdUserId, redPackageId,
 * goodsId, the token and the isBargain value, and posts the request. On ret 0, if state is 3,
 * handlerBack only shows a toast and sets RESULT_OK. Any other state opens PaySuccessActivity with
 * the order id. Both paths then finish the current screen.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderPayCashAndPublishRequest;
import com.jalsalix.letmedo.client.response.order.OrderPayCashAndPublishResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.PaySuccessActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.io.MD5Util;
import com.velvivio.core.util.math.Arith;

/**
 * 提交至现金支付
 * 
 */
public class PayCashTask implements
		MsgNetHandler<OrderPayCashAndPublishResponse> {

	private Context context;
	private String orderId;
	private String useLuckyMoney;
	private String password;
	private String holdUserId;
	private String redPackageId;
	private String price;
	private int state;
	private String isBargain;
	private String goodsId;

	public PayCashTask(Context context, String orderId,String password, String holdUserId, String useLuckyMoney,String redPackageId,
			String price, int state,String isBargain,String goodsId) {
		this.context = context;
		this.orderId = orderId;
		this.password = password;
		this.holdUserId = holdUserId;
		this.useLuckyMoney = useLuckyMoney;
		this.redPackageId = redPackageId;
		this.price = price;
		this.state = state;
		this.isBargain=isBargain;
		this.goodsId=goodsId;
	}

	@Override
	public OrderPayCashAndPublishResponse handleMsg() throws Exception {
		OrderPayCashAndPublishRequest request = new OrderPayCashAndPublishRequest();
		request.setOrderId(orderId);
		request.setPassword(MD5Util.getMD5Str(password));
		request.setHoldUserId(holdUserId);
		String reaPackageCash = "";
		// A null or blank useLuckyMoney leaves the amount as an empty string instead of zero.
		// Otherwise Double.valueOf parses it, and a non-numeric value throws out of handleMsg.
		if (useLuckyMoney != null && !useLuckyMoney.trim().equals("")) {
			// The int cast drops any fraction of the Arith.mul result, so a result of 350.0
			// becomes "350".
			reaPackageCash = "" + (int) Arith.mul(Double.valueOf(useLuckyMoney).doubleValue(), 100.0);
		}
		request.setReadPackageCash(reaPackageCash);
		request.setRedPackageId(redPackageId);
		request.setGoodsId(goodsId);
		request.setToken(CacheManager.getInstance().getToken());
		// Unlike useLuckyMoney, price is parsed without a blank check. A null or non-numeric price
		// throws from Double.valueOf, and the request is never posted.
		request.setPrice("" + (int) Arith.mul(Double.valueOf(price).doubleValue(), 100.0));
		request.setIfPremiumOrder(isBargain);
		GsonUtil.printJson(request);
		OrderPayCashAndPublishResponse response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(OrderPayCashAndPublishResponse t) {
		LogManager.e(this, "t.getRet()" + t.getRet());
		if (t.getRet() == 0) {
			if (state == 3) {
				ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.title_activity_pay_success));
				((Activity) context).setResult(Activity.RESULT_OK);
			} else {
				Intent intent = new Intent(context,PaySuccessActivity.class);
				// PaySuccessActivity receives the order id under the "data" extra.
				intent.putExtra("data", orderId);
				((Activity) context).startActivity(intent);
				((Activity) context).setResult(Activity.RESULT_OK);
			}

			((Activity) context).finish();

		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
	}
}
