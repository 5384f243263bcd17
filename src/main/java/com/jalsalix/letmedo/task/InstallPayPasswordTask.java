/*
 * Sets the payment password, sending its MD5 hash with the session token. On a ret of 0,
 * handlerBack sets the Activity result, marks the cached login user with isSetPassword 1, calls
 * DBUtil.updateAccountData and finishes the Activity. Any other value goes to
 * ClientResponseValidate.validate. The Context must be an Activity, because it is cast for
 * setResult and finish.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.InstallPayPasswordRequest;
import com.jalsalix.letmedo.client.response.account.InstallPayPasswordResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.io.MD5Util;

/**
 * 
 * <p/>
 * 描述：设置支付密码
 */
public class InstallPayPasswordTask implements MsgNetHandler<InstallPayPasswordResponse>{
    private Context context;
    private String password;
    public InstallPayPasswordTask(Context context,String password) {
        this.context = context;
        this.password=password;
    }

    @Override
    public InstallPayPasswordResponse handleMsg() throws Exception {
        InstallPayPasswordResponse installPayPasswordResponse=new InstallPayPasswordResponse();
        InstallPayPasswordRequest installPayPasswordRequest=new InstallPayPasswordRequest();
        installPayPasswordRequest.setToken(CacheManager.getInstance().getToken());
        // Only one hashed password is sent, with no confirmation field, unlike
        // InstallPassWordTask.
        installPayPasswordRequest.setPassword(MD5Util.getMD5Str(password));
        installPayPasswordResponse=new LetMeDoClient().doPost(installPayPasswordRequest);
        return installPayPasswordResponse;
    }

    @Override
    public void handlerBack(InstallPayPasswordResponse installPayPasswordResponse) {
        // Within this branch, -1 is the value of Activity.RESULT_OK. It is set before finish so
        // the screen that started this one receives it.
        if (installPayPasswordResponse.getRet()==0) {
            ((Activity)context).setResult(-1);
            CacheManager.getInstance().getAccountData().getLoginUserBean().setIsSetPassword(1);
            DBUtil.updateAccountData();
            ((Activity)context).finish();
        }else{
            ClientResponseValidate.validate(installPayPasswordResponse);
        }
    }

    @Override
    public void handlerException(MsgException e) {
        
    }

}
