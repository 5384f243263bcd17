/*
 * Sends the biaoke id with the cached token and passes every reply, success or not, straight to
 * the callback. There is no validation or message here. Request exceptions are swallowed, so the
 * callback is the only signal the caller ever receives.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewBiaokeResourceRequest;
import com.jalsalix.letmedo.client.response.order.ViewBiaokeResourceResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * Lists the stores of a merchant (biaoke) for the stock form. The callback gets every response and checks ret itself.
 */
public class ServceOrderResourceTask implements MsgNetHandler<ViewBiaokeResourceResponse> {
    private String biaokeId;

    private OnTaskCallBackListener<ViewBiaokeResourceResponse> callBack;

    /**
     * callBack must be non-null because handlerBack calls it without a check.
     */
    public ServceOrderResourceTask(String biaokeId, OnTaskCallBackListener<ViewBiaokeResourceResponse> callBack) {
        this.biaokeId = biaokeId;
        this.callBack = callBack;
    }

    @Override
    public ViewBiaokeResourceResponse handleMsg() throws Exception {
        ViewBiaokeResourceRequest request = new ViewBiaokeResourceRequest();
        request.setBiaokeId(biaokeId);
        request.setToken(CacheManager.getInstance().getToken());
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(ViewBiaokeResourceResponse t) {
        callBack.taskCallBack(t);
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
