/*
 * Asks the server for a verification code to reset the payment password, sending the session token
 * and the given mobile number. handleMsg builds and posts the request. handlerBack passes the
 * response to the caller's OnTaskCallBackListener only when ret is 0, and otherwise hands it to
 * ClientResponseValidate.validate. The listener therefore never receives a response with a
 * non-zero ret.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserForgotPayPasswordVcodeRequest;
import com.jalsalix.letmedo.client.response.UserForgotPayPasswordVcodeResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * 
 * <p/>
 * 描述：获取忘记支付密码的动态验证码
 */
public class GetPayPasswordVcodeTask implements MsgNetHandler<UserForgotPayPasswordVcodeResponse>{
    private Context context;
    /**
     * This is called without a null check on every ret of 0, so it must be non-null by then.
     */
    private OnTaskCallBackListener<UserForgotPayPasswordVcodeResponse> callBack;
    private String mobile;
    
    public GetPayPasswordVcodeTask(Context context,String mobile,
            OnTaskCallBackListener<UserForgotPayPasswordVcodeResponse> callBack) {
        this.context = context;
        this.mobile=mobile;
        this.callBack=callBack;
    }
    
    @Override
    public UserForgotPayPasswordVcodeResponse handleMsg() throws Exception {
        UserForgotPayPasswordVcodeResponse userForgotPayPasswordVcodeResponse=new UserForgotPayPasswordVcodeResponse();
        UserForgotPayPasswordVcodeRequest userForgotPayPasswordVcodeRequest=new UserForgotPayPasswordVcodeRequest();
        // Unlike the registration code request in GetVcodeTask, this request carries the cached
        // session token as well as the mobile number.
        userForgotPayPasswordVcodeRequest.setToken(CacheManager.getInstance().getToken());
        userForgotPayPasswordVcodeRequest.setMobile(mobile);
        userForgotPayPasswordVcodeResponse=new LetMeDoClient().doPost(userForgotPayPasswordVcodeRequest);
        return userForgotPayPasswordVcodeResponse;
    }

    @Override
    public void handlerBack(UserForgotPayPasswordVcodeResponse userForgotPayPasswordVcodeResponse) {
        // Only a ret of 0 reaches the callback; for example, a ret of 1 goes to validate and the
        // caller hears nothing.
        if (userForgotPayPasswordVcodeResponse.getRet()==0) {
            LogManager.e(this, "========="+userForgotPayPasswordVcodeResponse.getRet());                      
            callBack.taskCallBack(userForgotPayPasswordVcodeResponse);
        }else{
            ClientResponseValidate.validate(userForgotPayPasswordVcodeResponse);
        }
    }

    @Override
    public void handlerException(MsgException e) {
        
    }

}
