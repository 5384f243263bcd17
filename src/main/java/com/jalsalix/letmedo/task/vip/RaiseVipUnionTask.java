/*
 * Starts a UnionPay membership recharge: the server creates an order, and the UnionPay plugin is
 * opened with its trade number. handleMsg posts rechargeCase, the recommender's mobile and the
 * cached token. On ret 0, handlerBack sets RESULT_OK on the Activity resolved from the context and
 * calls UPPayAssistEx.startPayByJAR with PayActivity and Constants.BANK_MODE. Any other ret goes
 * to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.vip;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.UnionCrowMemberRechargeRequest;
import com.jalsalix.letmedo.client.response.account.UnionCrowMemberRechargeResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.Constants;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ContextUtil;

public class RaiseVipUnionTask implements MsgNetHandler<UnionCrowMemberRechargeResponse> {

	private Context context;
	private String rechargeCase,recommendMobile;

	public RaiseVipUnionTask(Context context,String rechargeCase,String recommendMobile) {
		this.context = context;
		this.rechargeCase=rechargeCase;
		this.recommendMobile=recommendMobile;
	}

	@Override
	public UnionCrowMemberRechargeResponse handleMsg() throws Exception {
		UnionCrowMemberRechargeRequest request = new UnionCrowMemberRechargeRequest();
		// rechargeCase is sent to the server exactly as given, unlike VipChargeTask, which
		// multiplies it by 100 first.
		request.setRechargeCase(rechargeCase);
		request.setRecommendMobile(recommendMobile);
		request.setToken(CacheManager.getInstance().getToken());
		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerBack(UnionCrowMemberRechargeResponse t) {
		if (t.getRet() == 0) {
			// RESULT_OK is set before the payment screen opens, so it is already in place when
			// this Activity finishes.
			ContextUtil.getActivity(context).setResult(Activity.RESULT_OK);
			UPPayAssistEx.startPayByJAR(ContextUtil.getActivity(context),
					PayActivity.class, null, null, t.getTradeNo(),
					Constants.BANK_MODE);
		} else {
			ClientResponseValidate.validate(t);
		}

	}

	@Override
	public void handlerException(MsgException e) {
	}

}
