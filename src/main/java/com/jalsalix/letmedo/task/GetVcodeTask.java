/*
 * Requests a registration verification code for one mobile number. handleMsg sends only the
 * mobile, with no token, and returns what LetMeDoClient.doPost gives back. handlerBack forwards a
 * response with ret 0 to the listener, and gives any other value to
 * ClientResponseValidate.validate.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.RegisterVcodeRequest;
import com.jalsalix.letmedo.client.response.RegisterVcodeResponse;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * 
 * <p/>
 * 描述：获取注册的动态验证码
 */
public class GetVcodeTask implements MsgNetHandler<RegisterVcodeResponse>{
    private Context context;
    /**
     * Receives successful responses only and is invoked without a null check.
     */
    private OnTaskCallBackListener<RegisterVcodeResponse> callBack;
    private String mobile;
    
    public GetVcodeTask(Context context,String mobile,
            OnTaskCallBackListener<RegisterVcodeResponse> callBack) {
        this.context = context;
        this.mobile=mobile;
        this.callBack=callBack;
    }

    @Override
    public RegisterVcodeResponse handleMsg() throws Exception {
        RegisterVcodeRequest registerVcodeRequest=new RegisterVcodeRequest();
        RegisterVcodeResponse registerVcodeResponse=new RegisterVcodeResponse();
        // The mobile is the only field set on the request; it is passed through as given, with no
        // format check here.
        registerVcodeRequest.setMobile(mobile);
        registerVcodeResponse=new LetMeDoClient().doPost(registerVcodeRequest);
        return registerVcodeResponse;
    }

    @Override
    public void handlerBack(RegisterVcodeResponse registerVcodeResponse) {
        // 0 is the only ret treated as success.
        if (registerVcodeResponse.getRet()==0) {
            LogManager.e(this, "========="+registerVcodeResponse.getRet());                      
            callBack.taskCallBack(registerVcodeResponse);
        }else{
            ClientResponseValidate.validate(registerVcodeResponse);
        }
    }

    @Override
    public void handlerException(MsgException e) {
        
    }

}
