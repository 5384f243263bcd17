/*
 * Removes one common address by id and, when the server confirms, ends the calling Activity with
 * RESULT_OK. handleMsg sends the token and the id. handlerBack finishes the screen on ret 0, or
 * hands the failed response to ClientResponseValidate and leaves the screen open.
 */
package com.jalsalix.letmedo.task.account;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserRemoveCommonAddrRequest;
import com.jalsalix.letmedo.client.response.UserRemoveCommonAddrResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

/**
 * Description:删除常用服务地址
 */
public class DeleteCommonAddrTask implements MsgNetHandler<UserRemoveCommonAddrResponse> {

    private String addressId;
    /**
     * Cast to Activity in handlerBack, so the task must be built with an Activity context.
     */
    private Context context;

    public DeleteCommonAddrTask(Context context, String addressId) {
        this.context=context;
        this.addressId=addressId;
    }

    @Override
    public UserRemoveCommonAddrResponse handleMsg() throws Exception {
        UserRemoveCommonAddrRequest request=new UserRemoveCommonAddrRequest();
        request.setToken(CacheManager.getInstance().getToken());
        request.setAddressId(addressId);
        LetMeDoClient client = new LetMeDoClient();
        return client.doPost(request);
    }

    @Override
    public void handlerException(MsgException e) {

    }

    @Override
    public void handlerBack(UserRemoveCommonAddrResponse response) {
        // The opener gets RESULT_OK only after the delete has succeeded; on any other outcome no
        // result is set here.
        if (response.getRet() == 0) {
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
        }else {
            ClientResponseValidate.validate(response);
        }
    }
}
