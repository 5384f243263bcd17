/*
 * Posts the edited OrderStock with its order number and the cached token through the update
 * request, then passes the reply to the callback as it is. No toast or validation happens here. A
 * request exception is swallowed, leaving the callback uncalled.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.bean.order.OrderStock;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderStockUpdateRequest;
import com.jalsalix.letmedo.client.response.order.OrderStockUpdateResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * Saves an edited stock of the service order. The callback gets every response and checks ret itself.
 */
public class OrderStockEditTask implements MsgNetHandler<OrderStockUpdateResponse> {
    private OrderStock orderStock;
    private String orderNo;

    private OnTaskCallBackListener<OrderStockUpdateResponse> callBack;

    /**
     * Arguments come as stock, callback, order number. The callback must be non-null because
     * handlerBack always calls it.
     */
    public OrderStockEditTask(OrderStock orderStock, OnTaskCallBackListener<OrderStockUpdateResponse> callBack, String orderNo) {
        this.orderStock = orderStock;
        this.orderNo = orderNo;
        this.callBack = callBack;
    }

    @Override
    public OrderStockUpdateResponse handleMsg() throws Exception {
        OrderStockUpdateRequest request = new OrderStockUpdateRequest();
        request.setOrderStock(orderStock);
        request.setOrderNo(orderNo);
        request.setToken(CacheManager.getInstance().getToken());
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(OrderStockUpdateResponse t) {
        callBack.taskCallBack(t);
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
