/*
 * Asks the server to generate a red package for one rule type by posting that rule type with the
 * cached token, then shows a toast with the outcome. A return code of 0 shows a fixed success
 * text, and any other code shows the message text from the response. handleMsg produces the
 * response that handlerBack then reads.
 */
package com.jalsalix.letmedo.task.activity;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.GenerateRedPackageRequest;
import com.jalsalix.letmedo.client.response.account.GenerateRedPackageResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ToastUtil;

public class GetRedPackageTask implements MsgNetHandler<GenerateRedPackageResponse> {
    private String ruleType;
    private OnTaskCallBackListener<Boolean> taskCallBackListener;

    public GetRedPackageTask(String ruleType, OnTaskCallBackListener<Boolean> taskCallBackListener) {
        this.ruleType = ruleType;
        this.taskCallBackListener = taskCallBackListener;
    }

    @Override
    public GenerateRedPackageResponse handleMsg() throws Exception {
        GenerateRedPackageRequest request = new GenerateRedPackageRequest();
        request.setRuleType(ruleType);
        request.setToken(CacheManager.getInstance().getToken());
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerException(MsgException exception) {

    }

    @Override
    public void handlerBack(GenerateRedPackageResponse t) {
        // Every non-zero code shows the server's own message, so the wording of a failure depends
        // on the response.
        if (t.getRet() == 0) {
            ToastUtil.toast("领取红包成功，你可以抢购优惠商品了~");
        } else {
            ToastUtil.toast(t.getMsg());
        }
    }
}
