/*
 * Submits a report about an order, identified by both its id and its number, with the user's
 * written content, then shows the report feedback screen. handleMsg takes the session token and
 * the mobile number from CacheManager's cached user, adds the order fields and content, and posts
 * the request. handlerBack replaces the current activity with ReportFeedbackActivity when ret is
 * 0. Otherwise it lets ClientResponseValidate deal with the error.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.OrderReportRequest;
import com.jalsalix.letmedo.client.response.order.OrderReportResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.orders.ReportFeedbackActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;

public class ReportTask implements MsgNetHandler<OrderReportResponse>{
    private Context context;
    private String orderId;
    private String orderNo;
    private String content;
    public ReportTask(Context context,String orderId,String orderNo,String content){
        this.context=context;
        this.orderId=orderId;
        this.orderNo=orderNo;
        this.content=content;
    }
    @Override
    public OrderReportResponse handleMsg() throws Exception {
        OrderReportResponse orderReportResponse=new OrderReportResponse();
        OrderReportRequest orderReportRequest=new OrderReportRequest();
        orderReportRequest.setToken(CacheManager.getInstance().getToken());
        // This step needs a user in the cache: getUser() is dereferenced directly, so a missing
        // user throws here before anything is sent.
        orderReportRequest.setMobile(CacheManager.getInstance().getUser().getMobile());
        orderReportRequest.setOrderId(this.orderId);
        orderReportRequest.setOrderNo(this.orderNo);
        orderReportRequest.setContent(this.content);
        orderReportResponse= new LetMeDoClient().doPost(orderReportRequest);
        GsonUtil.printJson(orderReportRequest);
        return orderReportResponse;
    }

    @Override
    public void handlerBack(OrderReportResponse t) {
        // Starting the feedback screen and then finishing this one keeps the report form off the
        // back stack. The context must be an Activity for the cast.
        if(t.getRet()==0){
            Intent intent=new Intent(context,ReportFeedbackActivity.class);
            ((Activity)context).startActivity(intent);
            ((Activity)context).finish();
        }else{
            ClientResponseValidate.validate(t);
        }
    }

    @Override
    public void handlerException(MsgException exception) {

    }
}
