/*
 * Starts an Alipay membership recharge in two steps: the server creates an order, and then the
 * AliPay helper is launched with that order's trade number. handleMsg posts rechargeCase, the
 * recommender's mobile and the cached token. handlerBack, on ret 0, marks the calling Activity's
 * result as OK and opens payment for an amount equal to rechargeCase divided by 100. Any other ret
 * is sent to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.vip;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.pay.demo.AliPay;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.AlipayCrowMemberRechargeRequest;
import com.jalsalix.letmedo.client.response.order.AlipayCrowMemberRechargeResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.math.Arith;

public class RaiseVipAliTask implements MsgNetHandler<AlipayCrowMemberRechargeResponse> {
	private String rechargeCase,recommendMobile;
	private Context  context;
	public RaiseVipAliTask(Context context,String rechargeCase,String recommendMobile) {
	this.context=context;
	this.rechargeCase=rechargeCase;
	this.recommendMobile=recommendMobile;
	}
	@Override
	public AlipayCrowMemberRechargeResponse handleMsg() throws Exception {
		AlipayCrowMemberRechargeRequest request = new AlipayCrowMemberRechargeRequest();
		request.setRechargeCase(rechargeCase);
		request.setRecommendMobile(recommendMobile);
		request.setToken(CacheManager.getInstance().getToken());
		return new LetMeDoClient().doPost(request);
	}


	@Override
	public void handlerBack(AlipayCrowMemberRechargeResponse t) {
		LogManager.e(this, "t.getRet()" + t.getRet());
		if (t.getRet() == 0) {
			LogManager.e(this, "t.getRet()" + t.getTradeNo());
			((Activity)context).setResult(Activity.RESULT_OK);
			AliPay aliPay=new AliPay(context);
			// rechargeCase must parse as a number: for example, "1500" is shown to Alipay as 15.0,
			// and a null value throws here.
			aliPay.pay(t.getTradeNo(), null, null, ""+Arith.div(Double.valueOf(rechargeCase), 100.0,2), null);
			
			
		}else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException e) {

	}

}
