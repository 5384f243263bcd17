/*
 * Asks the server to cancel a cash-on-delivery order by id using the cached token, and reports
 * true to the listener only when ret is 0. Any other ret goes to ClientResponseValidate and the
 * listener is not called, so it never sees false.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.CODOrderCancelRequest;
import com.jalsalix.letmedo.client.response.order.CODOrderCancelResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;

public class CancelGoodsTask implements MsgNetHandler<CODOrderCancelResponse> {
    private String orderId;
    private OnTaskCallBackListener<Boolean> callBack;

    /**
     * orderId is sent as given. The listener must be non-null, because it is called without a
     * check on success.
     */
    public CancelGoodsTask(String orderId, OnTaskCallBackListener<Boolean> callBack) {
        this.orderId = orderId;
        this.callBack = callBack;
    }

    @Override
    public CODOrderCancelResponse handleMsg() throws Exception {
        CODOrderCancelRequest request = new CODOrderCancelRequest();
        request.setOrderId(orderId);
        request.setToken(CacheManager.getInstance().getToken());
        GsonUtil.printJson(request);
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(CODOrderCancelResponse t) {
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
