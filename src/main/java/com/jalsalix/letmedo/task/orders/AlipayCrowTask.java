/*
 * Posts a member recharge request carrying the chosen recharge case, an optional recommender
 * mobile and the cached token. On a ret of 0 it shows a success toast and finishes the calling
 * screen with RESULT_OK. Any other ret is handed to ClientResponseValidate, and the screen stays
 * open.
 */
package com.jalsalix.letmedo.task.orders;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.AlipayCrowMemberRechargeRequest;
import com.jalsalix.letmedo.client.response.order.AlipayCrowMemberRechargeResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.ToastUtil;

public class AlipayCrowTask implements MsgNetHandler<AlipayCrowMemberRechargeResponse> {
    private String token;
    private String rechargeCase;
    private String recommendMobile;
    private Context context;

    /**
     * Both strings go into the request unchanged, with no null or empty check, so the server sees
     * exactly what the caller passed.
     */
    public AlipayCrowTask(Context context, String rechargeCase, String recommendMobile) {
        this.rechargeCase = rechargeCase;
        this.recommendMobile = recommendMobile;
        this.context = context;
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
        if (t.getRet() == 0) {
            ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.operation_success));
            // The result is set before finishing so that it is delivered to the activity that
            // started this screen.
            ContextUtil.getActivity(context).setResult(Activity.RESULT_OK);
            ContextUtil.finish(context);
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException e) {
    }
}
