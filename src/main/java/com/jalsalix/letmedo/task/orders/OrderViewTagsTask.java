/*
 * Always requests page 1 with a size of 20 plus the cached token; this task has no way to ask for
 * later pages. A non-zero ret goes to ClientResponseValidate. A failed request raises neither a
 * callback nor a message, since handlerException is empty.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderViewTagsRequest;
import com.jalsalix.letmedo.client.response.order.OrderViewTagsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * Fetches the suggested order tags (first page). Only a ret 0 reaches the callback.
 */
public class OrderViewTagsTask implements MsgNetHandler<OrderViewTagsResponse> {
    private OnTaskCallBackListener<OrderViewTagsResponse> callBack;

    /**
     * callBack must be non-null for any reply with ret 0.
     */
    public OrderViewTagsTask(OnTaskCallBackListener<OrderViewTagsResponse> callBack) {
        this.callBack = callBack;
    }

    @Override
    public OrderViewTagsResponse handleMsg() throws Exception {
        OrderViewTagsRequest request = new OrderViewTagsRequest();
        // Page number and size are sent as strings, the form the request setters take.
        request.setPageNum("1");
        request.setPageSize("20");
        request.setToken(CacheManager.getInstance().getToken());
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(OrderViewTagsResponse t) {
        if (t.getRet() == 0) {
            callBack.taskCallBack(t);
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
