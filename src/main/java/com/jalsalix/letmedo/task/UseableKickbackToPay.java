/*
 * Loads the user's account and, if that succeeds, the red package list for the given goods,
 * merging both into one account response. handleMsg waits 1.5 seconds, posts the account request,
 * then posts the red package request with the same cached token. If the second call fails, its ret
 * and msg overwrite the account response, so handlerBack treats the whole load as failed.
 * handlerBack forwards only successful responses to the callback before marking the dialog loaded.
 * Otherwise it validates and marks the dialog failed, and handlerException also marks it failed.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewPersonalAccountRequest;
import com.jalsalix.letmedo.client.request.account.ViewRedPackageListRequest;
import com.jalsalix.letmedo.client.response.account.ViewPersonalAccountResponse;
import com.jalsalix.letmedo.client.response.account.ViewRedPackageListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;
import com.velvivio.core.util.GsonUtil;

public class UseableKickbackToPay implements MsgNetHandler<ViewPersonalAccountResponse> {

    private OnTaskCallBackListener<ViewPersonalAccountResponse> callBack;
    private InnerDialogPlug innerDialogPlug;
    private String goodsIds;
    /**
     * This constructor leaves goodsIds null, so the red package request is sent with no goods ids.
     */
    public UseableKickbackToPay(Context context, OnTaskCallBackListener<ViewPersonalAccountResponse> callBack, InnerDialogPlug innerDialogPlug) {
        this.callBack = callBack;
        this.innerDialogPlug = innerDialogPlug;
    }

    public UseableKickbackToPay(Context context, OnTaskCallBackListener<ViewPersonalAccountResponse> callBack, InnerDialogPlug innerDialogPlug,String goodsIds) {
        this.callBack = callBack;
        this.innerDialogPlug = innerDialogPlug;
        this.goodsIds = goodsIds;
    }


    @Override
    public ViewPersonalAccountResponse handleMsg() throws Exception {
        // Every run waits at least 1500 ms before any request is made.
        Thread.sleep(1500);
        ViewPersonalAccountRequest viewPersonalAccountRequest = new ViewPersonalAccountRequest();
        viewPersonalAccountRequest.setToken(CacheManager.getInstance().getToken());
        ViewPersonalAccountResponse viewPersonalAccountResponse = new LetMeDoClient().doPost(viewPersonalAccountRequest);
        // The red package list is requested only when the account call succeeded; otherwise the
        // account response is returned unchanged.
        if(viewPersonalAccountResponse.getRet() == 0){
            ViewRedPackageListRequest luckyMoney = new ViewRedPackageListRequest();
            luckyMoney.setToken(CacheManager.getInstance().getToken());
            luckyMoney.setGoodsIds(goodsIds);
            ViewRedPackageListResponse packageResponse = new LetMeDoClient().doPost(luckyMoney);
            GsonUtil.printJson(luckyMoney+"================"+packageResponse);
            if(packageResponse.getRet() == 0){
                // On success only the result list is copied over, so ret stays 0 from the account
                // call.
                viewPersonalAccountResponse.setResultList(packageResponse.getResultList());
            }else{
                // For example, account ret 0 and package ret nonzero gives a response carrying the
                // package's ret and msg with no result list, which handlerBack routes to the
                // failure branch.
                viewPersonalAccountResponse.setRet(packageResponse.getRet());
                viewPersonalAccountResponse.setMsg(packageResponse.getMsg());
            }
        }

        return viewPersonalAccountResponse;
    }

    @Override
    public void handlerBack(ViewPersonalAccountResponse t) {
        if (t.getRet() == 0) {
            // The callback receives the merged response before the dialog leaves its loading
            // state.
            callBack.taskCallBack(t);
            innerDialogPlug.loadSuccess();
        } else {
            ClientResponseValidate.validate(t);
            innerDialogPlug.loadFailed();
        }
    }

    @Override
    public void handlerException(MsgException exception) {
        innerDialogPlug.loadFailed();
    }

}
