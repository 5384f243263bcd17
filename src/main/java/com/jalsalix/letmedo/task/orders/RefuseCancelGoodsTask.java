/*
 * Sends the order id with the cached token after printing the request as JSON. The reply decides
 * between the callback and ClientResponseValidate. Request exceptions are swallowed, so the caller
 * then gets no signal at all.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.CODOrderCancelRefuseRequest;
import com.jalsalix.letmedo.client.response.order.CODOrderCancelRefuseResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;

/**
 * Refuses a cash-on-delivery order cancellation. The callback only ever receives true, and only
 * when ret is 0. Errors go to ClientResponseValidate instead.
 */
public class RefuseCancelGoodsTask implements MsgNetHandler<CODOrderCancelRefuseResponse> {
    private String orderId;
    private OnTaskCallBackListener<Boolean> callBack;

    /**
     * callBack must be non-null whenever a reply with ret 0 can arrive.
     */
    public RefuseCancelGoodsTask(String orderId, OnTaskCallBackListener<Boolean> callBack) {
        this.orderId = orderId;
        this.callBack = callBack;
    }

    @Override
    public CODOrderCancelRefuseResponse handleMsg() throws Exception {
        CODOrderCancelRefuseRequest request = new CODOrderCancelRefuseRequest();
        request.setOrderId(orderId);
        // The token is read from the cache at send time.
        request.setToken(CacheManager.getInstance().getToken());
        // Prints the whole request as JSON, token included, before posting it.
        GsonUtil.printJson(request);
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(CODOrderCancelRefuseResponse t) {
        if (t.getRet() == 0) {
            callBack.taskCallBack(true);
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
