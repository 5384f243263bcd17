/*
 * Asks the server to create an Alipay payment, then launches the Alipay client with the returned
 * trade details. Three constructors cover a recharge or membership purchase, an order payment with
 * optional balance and red-package parts, and a plain cash amount. Each constructor sets only its
 * own fields and leaves the rest null. handleMsg copies every field into one OrderAlipayRequest,
 * converting the amounts that are present into whole hundredths, and posts it. handlerBack, on ret
 * code 0, marks the activity RESULT_OK, turns the returned total fee back into a two-decimal
 * amount and starts AliPay.pay; other codes go to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.pay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.pay.demo.AliPay;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderAlipayRequest;
import com.jalsalix.letmedo.client.response.order.OrderAlipayResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.math.Arith;

public class AlipayTask implements MsgNetHandler<OrderAlipayResponse> {
	private Context context;
	private String payType;
	private String cash;
	private String rechargeCash;
	private String rechargeType;
	private String memberShipLevelId;
	private String accountCash;
	private String goodsIds;
	private String orderCash;
	private String orderId;
	private String redPackageCash;
	private String redPackageId;
	public AlipayTask(Context context,String payType,String rechargeType,String rechargeCash,String memberShipLevelId) {
		this.context = context;
		this.payType = payType;
		this.rechargeCash = rechargeCash;
		this.rechargeType = rechargeType;
		this.memberShipLevelId = memberShipLevelId;
	}
	public AlipayTask(Context context,String accountCash,String goodsIds,String orderCash,String orderId,String payType,String redPackageCash,String redPackageId) {
		this.context = context;
		this.accountCash = accountCash;
		this.goodsIds = goodsIds;
		this.orderCash = orderCash;
		this.orderId = orderId;
		this.payType = payType;
		this.redPackageCash = redPackageCash;
		this.redPackageId = redPackageId;
	}
	public AlipayTask(Context context,String payType,String cash) {
		this.context = context;
		this.payType = payType;
		this.cash = cash;
	}
	@Override
	public OrderAlipayResponse handleMsg() throws Exception {
		LogManager.e(this, "===========AlipayTask=============");
		OrderAlipayRequest orderAlipayRequest = new OrderAlipayRequest();
		orderAlipayRequest.setToken(CacheManager.getInstance().getToken());
		orderAlipayRequest.setAccountCash(accountCash);
		orderAlipayRequest.setGoodsIds(goodsIds);
		// An amount is converted only when it is present; null or empty strings stay unset on the
		// request instead of being parsed. For example "3.5" becomes "350".
		if(orderCash != null && !"".equals(orderCash)){
			orderAlipayRequest.setOrderCash(""+(int)Arith.mul(orderCash, 100));
		}
		orderAlipayRequest.setOrderId(orderId);
		orderAlipayRequest.setPayType(payType);
		if(redPackageCash != null && !"".equals(redPackageCash)){
			orderAlipayRequest.setRedPackageCash(""+(int)Arith.mul(redPackageCash, 100));
		}
		if(cash != null && !"".equals(cash)){
			orderAlipayRequest.setCash(""+(int)Arith.mul(cash, 100));
		}
		if(rechargeCash != null && !"".equals(rechargeCash)){
			orderAlipayRequest.setRechargeCash(""+(int)Arith.mul(rechargeCash, 100));
		}
		// Non-amount fields are copied as they are, so anything the chosen constructor did not set
		// is sent as null.
		orderAlipayRequest.setRedPackageId(redPackageId);
		orderAlipayRequest.setRechargeType(rechargeType);
		orderAlipayRequest.setMemberShipLevelId(memberShipLevelId);
		GsonUtil.printJson(orderAlipayRequest);
		LetMeDoClient client = new LetMeDoClient();
		return client.doPost(orderAlipayRequest);
	}

	@Override
	public void handlerBack(OrderAlipayResponse t) {
		LogManager.e(this, "t.getRet()"+t.getRet());
		if(t.getRet().intValue()==0){
			// On success the context is cast to Activity, so this task must be built with an
			// Activity context.
			LogManager.e(this, "t.getRet()"+t.getAlipay().getOutTradeNo());
			((Activity) context).setResult(Activity.RESULT_OK);
			AliPay aliPay = new AliPay(context);
			// The total fee comes back in hundredths: dividing by 100 with scale 2 turns 1250 into
			// 12.5. That value is passed as a string along with the trade number, subject, body
			// and notify URL.
			double money = Arith.div(Double.valueOf(""+t.getAlipay().getTotalFee()), 100, 2);
			aliPay.pay(t.getAlipay().getOutTradeNo(), t.getAlipay().getSubject(), t.getAlipay().getBody(), ""+money, t.getAlipay().getNotifyUrl());				
		}else{
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

}
