/*
 * Posts an OrderStock together with the order number and the cached token, then hands the raw
 * response to the callback without looking at it. Nothing here shows a toast or validates the
 * reply. An exception during the request is swallowed, so the callback is then never called.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.client.bean.order.OrderStock;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderStockAddRequest;
import com.jalsalix.letmedo.client.response.order.OrderStockAddResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * Adds a stock (goods to prepare) to the service order. The callback gets every response and checks ret itself.
 */
public class OrderStockAddTask implements MsgNetHandler<OrderStockAddResponse> {
    private OrderStock orderStock;
    private String orderNo;

    private OnTaskCallBackListener<OrderStockAddResponse> callBack;

    /**
     * Note the argument order: stock, callback, then order number. The callback must be non-null
     * because handlerBack calls it unconditionally.
     */
    public OrderStockAddTask(OrderStock orderStock, OnTaskCallBackListener<OrderStockAddResponse> callBack, String orderNo) {
        this.orderStock = orderStock;
        this.orderNo = orderNo;
        this.callBack = callBack;
    }

    @Override
    public OrderStockAddResponse handleMsg() throws Exception {
        OrderStockAddRequest request = new OrderStockAddRequest();
        request.setOrderStock(orderStock);
        request.setOrderNo(orderNo);
        request.setToken(CacheManager.getInstance().getToken());
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(OrderStockAddResponse t) {
        callBack.taskCallBack(t);
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
