/*
 * Fetches the details of one service order by id and drives an InnerDialogPlug's loading state
 * from the result. handleMsg logs the request as JSON and then posts the order id with the cached
 * token. handlerBack gives a successful response to the callback before marking the dialog loaded.
 * On a server error it marks the dialog failed and then validates, and handlerException marks it
 * failed too. The stored context is never read.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewServiceOrderInfoRequest;
import com.jalsalix.letmedo.client.response.order.ViewServiceOrderInfoResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;
import com.velvivio.core.util.GsonUtil;

public class ViewServiceOrderTask implements
        MsgNetHandler<ViewServiceOrderInfoResponse> {
    private Context context;
    private String orderId;

    private OnTaskCallBackListener<ViewServiceOrderInfoResponse> callback;
    private InnerDialogPlug innerDialogPlug;

    public ViewServiceOrderTask(Context context, String orderId,
                                OnTaskCallBackListener<ViewServiceOrderInfoResponse> callback, InnerDialogPlug innerDialogPlug) {
        this.context = context;
        this.orderId = orderId;
        this.callback = callback;
        this.innerDialogPlug = innerDialogPlug;
    }

    @Override
    public ViewServiceOrderInfoResponse handleMsg() throws Exception {
        ViewServiceOrderInfoRequest viewServiceOrderInfoRequest = new ViewServiceOrderInfoRequest();
        // The response built here is replaced by the one doPost returns.
        ViewServiceOrderInfoResponse viewServiceOrderInfoResponse = new ViewServiceOrderInfoResponse();

        viewServiceOrderInfoRequest.setToken(CacheManager.getInstance()
                .getToken());
        viewServiceOrderInfoRequest.setOrderId(orderId);
        // The printed request includes the cached token.
        GsonUtil.printJson(viewServiceOrderInfoRequest);
        viewServiceOrderInfoResponse = new LetMeDoClient()
                .doPost(viewServiceOrderInfoRequest);
        return viewServiceOrderInfoResponse;
    }

    @Override
    public void handlerException(MsgException exception) {
        innerDialogPlug.loadFailed();
    }

    @Override
    public void handlerBack(ViewServiceOrderInfoResponse t) {
        // Any ret other than 0 is a failure, and the callback is not called.
        if (t.getRet() == 0) {
            // The callback sees the response while the dialog still shows loading; loadSuccess
            // follows it.
            callback.taskCallBack(t);
            innerDialogPlug.loadSuccess();
        } else {
            // Unlike the success path, the dialog state changes before ClientResponseValidate
            // runs.
            innerDialogPlug.loadFailed();
            ClientResponseValidate.validate(t);
        }

    }

}
