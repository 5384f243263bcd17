/*
 * Fetches the details of one store by id and delivers them to a listener, closing the screen when
 * the lookup fails. handleMsg posts only the store id, with no session token, through
 * LetMeDoClient. When ret is 0, handlerBack gives the full response to the listener. Otherwise it
 * runs ClientResponseValidate and then finishes the Activity, so the screen does not stay open
 * empty after a rejected lookup.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewStoreInformationRequest;
import com.jalsalix.letmedo.client.response.order.ViewStoreInformationResponse;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

public class StoreInfoTask implements MsgNetHandler<ViewStoreInformationResponse> {
    private Context context;
    private OnTaskCallBackListener<ViewStoreInformationResponse> callBack;
    private String storeId;

    /**
     * The context must be an Activity, because the failure path casts it in order to finish it.
     */
    public StoreInfoTask(Context context,OnTaskCallBackListener<ViewStoreInformationResponse> callBack,String storeId) {
        this.callBack = callBack;
        this.storeId = storeId;
        this.context=context;
    }

    @Override
    public ViewStoreInformationResponse handleMsg() throws Exception {
        ViewStoreInformationRequest viewStoreInformationRequest = new ViewStoreInformationRequest();
        ViewStoreInformationResponse viewStoreInformationResponse = new ViewStoreInformationResponse();
        viewStoreInformationRequest.setStoreId(this.storeId);
        viewStoreInformationResponse = new LetMeDoClient().doPost(viewStoreInformationRequest);
        return viewStoreInformationResponse;
    }

    @Override
    public void handlerBack(ViewStoreInformationResponse t) {
        if (t.getRet() == 0) {
            callBack.taskCallBack(t);
        } else {
            ClientResponseValidate.validate(t);
            ((Activity) context).finish();
        }
    }

    @Override
    public void handlerException(MsgException exception) {
    }
}
