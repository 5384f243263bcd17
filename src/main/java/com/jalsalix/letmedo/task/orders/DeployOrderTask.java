/*
 * Publishes an existing order by id using the cached token, and passes the server's whole response
 * to the listener when ret is 0. Other ret values go to ClientResponseValidate without reaching
 * the listener.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderPublishRequest;
import com.jalsalix.letmedo.client.response.order.OrderPublishResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

public class DeployOrderTask implements MsgNetHandler<OrderPublishResponse> {
    private String orderId;
    private OnTaskCallBackListener<OrderPublishResponse> taskCallBackListener;

    public DeployOrderTask(String orderId, OnTaskCallBackListener<OrderPublishResponse> taskCallBackListener) {
        this.orderId = orderId;
        this.taskCallBackListener = taskCallBackListener;
    }

    @Override
    public OrderPublishResponse handleMsg() throws Exception {
        OrderPublishRequest request = new OrderPublishRequest();
        request.setOrderId(orderId);
        request.setToken(CacheManager.getInstance().getToken());
        // The order id is logged at error level before posting, so each publish attempt leaves a
        // trace even if the post throws.
        LogManager.e(this, "request orderId:" + orderId);
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(OrderPublishResponse t) {
        if (t.getRet() == 0) {
            // The listener gets the full response rather than a flag, so it can read whatever the
            // server returned with the publish.
            taskCallBackListener.taskCallBack(t);
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {
    }
}
