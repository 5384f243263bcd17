/*
 * Posts the id of the stock to remove with the order number and the cached token, then passes the
 * raw response to the callback. It shows no message itself and swallows request exceptions, so on
 * a network failure the callback is never invoked.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderStockRemoveRequest;
import com.jalsalix.letmedo.client.response.order.OrderStockRemoveResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * Removes a stock from the service order. The callback gets every response and checks ret itself.
 */
public class RemoveOrderStockTask implements MsgNetHandler<OrderStockRemoveResponse> {
    private String orderStockId;
    private String orderNo;

    private OnTaskCallBackListener<OrderStockRemoveResponse> callBack;

    /**
     * Arguments come as stock id, callback, order number. The callback must be non-null because
     * handlerBack always calls it.
     */
    public RemoveOrderStockTask(String orderStockId, OnTaskCallBackListener<OrderStockRemoveResponse> callBack, String orderNo) {
        this.orderStockId = orderStockId;
        this.orderNo = orderNo;
        this.callBack = callBack;
    }

    @Override
    public OrderStockRemoveResponse handleMsg() throws Exception {
        OrderStockRemoveRequest request = new OrderStockRemoveRequest();
        request.setOrderStockId(orderStockId);
        request.setOrderNo(orderNo);
        request.setToken(CacheManager.getInstance().getToken());
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(OrderStockRemoveResponse t) {
        callBack.taskCallBack(t);
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
