/*
 * Tries to claim, for the current user, an order shown in a spread item. On ret 0 it toasts the
 * order number, marks the item invalid and notifies the order-update observable held by
 * CacheManager. On failure, ClientResponseValidate handles the response first, and two specific
 * codes then open a follow-up screen.
 */
package com.jalsalix.letmedo.task.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderRobRequest;
import com.jalsalix.letmedo.client.response.order.OrderRobResponse;
import com.jalsalix.letmedo.listener.MyObservable;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.jalsalix.letmedo.ui.activity.DepositActivity;
import com.jalsalix.letmedo.ui.activity.account.AuthenticationActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;

/**
 * 抢单
 */
public class GrabOrderTask implements MsgNetHandler<OrderRobResponse> {

    private OrderInfoSpread orderInfoSpread;
    private Context context;

    /**
     * context must be an Activity, because the failure handling casts it in order to start
     * screens.
     */
    public GrabOrderTask(Context context, OrderInfoSpread orderInfoSpread) {
        this.orderInfoSpread = orderInfoSpread;
        this.context = context;
    }


    @Override
    public OrderRobResponse handleMsg() throws Exception {
        OrderRobRequest request = new OrderRobRequest();
        // The order id is read through the nested message bean and turned into a string by
        // concatenation.
        request.setOrderId(orderInfoSpread.getOrderPeripheral().getMessageContent().getBean().getId() + "");
        request.setToken(CacheManager.getInstance().getToken());
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(OrderRobResponse t) {

        if (t.getRet() == 0) {
            ToastUtil.toast("恭喜您，订单" +
                    orderInfoSpread.getOrderPeripheral().getMessageContent()
                            .getBean().getOrderNo() + "抢单成功!");
            // The item is marked invalid before observers are notified, so they see it in its
            // claimed state.
            orderInfoSpread.setValid(false);
            //通知订单更新的观察者
            MyObservable observable = CacheManager.getInstance().getOrderUpdateObserver();
            observable.notifyObservers();
        } else {

            ClientResponseValidate.validate(t);
            // -3042 opens AuthenticationActivity with the extra status set to 1, and -3043 opens
            // DepositActivity. Any other failure code only goes through ClientResponseValidate.
            if (-3042 == t.getRet()) {
                Intent intent = new Intent(context, AuthenticationActivity.class);
                intent.putExtra("status", 1);
                ((Activity) context).startActivity(intent);
            } else if (-3043 == t.getRet()) {
                Intent intent = new Intent(context, DepositActivity.class);
                ((Activity) context).startActivity(intent);
            }

        }
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
