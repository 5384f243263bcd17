/*
 * Creates a membership recharge order for a chosen level and opens the UnionPay plugin to pay it.
 * handleMsg posts the level id, the recharge type, an optional amount scaled by 100 and the cached
 * token. On ret 0, handlerBack sets RESULT_OK on the Activity taken from the context and starts
 * payment with the returned trade number. Any other ret is handed to ClientResponseValidate.
 */
package com.jalsalix.letmedo.task.vip;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.MemberRechargeRequest;
import com.jalsalix.letmedo.client.response.account.MemberRechargeResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.Constants;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.math.Arith;

public class VipChargeTask implements MsgNetHandler<MemberRechargeResponse> {
	private String rechargeType;
	private String rechargeCase;
	private String memberShipLevelId;
	private Context context;

	public VipChargeTask(Context context,String memberShipLevelId,String rechargeType,String rechargeCase
			) {
	
		this.memberShipLevelId=memberShipLevelId;
		this.rechargeType=rechargeType;
		this.context=context;
		this.rechargeCase=rechargeCase;
	}

	@Override
	public MemberRechargeResponse handleMsg() throws Exception {
		MemberRechargeRequest request = new MemberRechargeRequest();
		request.setMemberShipLevelId(memberShipLevelId);
		request.setRechargeType(rechargeType);
		// A null or empty rechargeCase leaves the amount unset on the request, so the amount can
		// be left out entirely.
		if (rechargeCase!=null&&!"".equals(rechargeCase)) {
			// The amount is multiplied by 100 and then truncated by the int cast; for example,
			// "12.5" becomes "1250". Non-numeric text throws NumberFormatException before anything
			// is posted.
			request.setRechargeCase(""+ (int) Arith.mul(Double.valueOf(rechargeCase), 100.0));
		}
		request.setToken(CacheManager.getInstance().getToken());
		GsonUtil.printJson(request);
		return new LetMeDoClient().doPost(request);
	}

	@Override
	public void handlerBack(MemberRechargeResponse t) {
		if (t.getRet() == 0) {
			ContextUtil.getActivity(context).setResult(Activity.RESULT_OK);
			UPPayAssistEx.startPayByJAR(ContextUtil.getActivity(context),
					PayActivity.class, null, null, t.getTradeNo(),
					Constants.BANK_MODE);
		} else {
			ClientResponseValidate.validate(t);
		}
	}

	@Override
	public void handlerException(MsgException exception) {

	}

}
