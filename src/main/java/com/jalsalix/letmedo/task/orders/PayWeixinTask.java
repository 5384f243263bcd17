/*
 * Builds the prepay request once in the constructor from eleven caller-supplied fields, adds the
 * cached token only when handleMsg runs, and posts it. On ret 0 the whole response goes to
 * PayTool.startWeixinPay with the stored context. Other ret values go to ClientResponseValidate,
 * and request exceptions are dropped silently.
 */
package com.jalsalix.letmedo.task.orders;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderWeixinPayRequest;
import com.jalsalix.letmedo.client.response.order.OrderWeixinPayResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.PayTool;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

/**
 * Asks the server for a WeChat prepay order (payType "1" charge/deposit, "3" VIP, else an order payment;
 * amounts in fen) and, on ret 0, starts WeChat pay with it.
 */
public class PayWeixinTask implements MsgNetHandler<OrderWeixinPayResponse> {
    private Context context;
    /**
     * One request object per task; because the token is set at send time, running the same task
     * twice sends the same fields with the token current at that moment.
     */
    private OrderWeixinPayRequest request = new OrderWeixinPayRequest();

    /**
     * Every value is a string copied into the request as given, with no check or conversion, so
     * amounts must already be in the unit named in the class comment.
     */
    public PayWeixinTask(Context context, String accountCash, String rechargeCash, String goodsIds,
                         String orderCash, String payType, String orderId, String cash,
                         String memberShipLevelId, String redPackageCash, String rechargeType,
                         String redPackageId) {
        this.context = context;
        request.setAccountCash(accountCash);
        request.setRechargeCash(rechargeCash);
        request.setGoodsIds(goodsIds);
        request.setOrderCash(orderCash);
        request.setPayType(payType);
        request.setOrderId(orderId);
        request.setCash(cash);
        request.setMemberShipLevelId(memberShipLevelId);
        request.setRedPackageCash(redPackageCash);
        request.setRechargeType(rechargeType);
        request.setRedPackageId(redPackageId);
    }

    @Override
    public OrderWeixinPayResponse handleMsg() throws Exception {
        request.setToken(CacheManager.getInstance().getToken());
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(OrderWeixinPayResponse t) {
        if (t.getRet() == 0) {
            PayTool.startWeixinPay(context, t);
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
