/*
 * Requests the verification code used to reset the login password for a mobile number. The
 * callback runs only when ret is zero, and any other ret is passed to the validator.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.ForgotPasswordRequest;
import com.jalsalix.letmedo.client.response.ForgotPasswordResponse;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;

/**
 * 功能：获取登录密码验证码
 */
public class ForgetLoginPWCaptchaTask implements MsgNetHandler<ForgotPasswordResponse> {
  
  private Context context;

  private String mobile;

  private OnTaskCallBackListener<ForgotPasswordResponse> callBack;

  public ForgetLoginPWCaptchaTask(Context context,String mobile, OnTaskCallBackListener<ForgotPasswordResponse> callBack) {
    this.context=context;
    this.mobile = mobile;
    this.callBack = callBack;
  }

  @Override
  public ForgotPasswordResponse handleMsg() throws Exception {
    ForgotPasswordRequest reqInfo = new ForgotPasswordRequest();
    ForgotPasswordResponse respInfo = new ForgotPasswordResponse();
    reqInfo.setMobile(mobile);
    // The empty response created above is discarded and replaced by the result of the post.
    respInfo = new LetMeDoClient().doPost(reqInfo);
    return respInfo;
  }

  @Override
  public void handlerBack(ForgotPasswordResponse t) {
    if (t.getRet() == 0) {
      LogManager.e(this, "=========" + t.getRet());
      callBack.taskCallBack(t);
    } else {
      // On failure the callback is not invoked, so the caller learns nothing from it.
      ClientResponseValidate.validate(t);
    }
  }

  @Override
  public void handlerException(MsgException exception) {
  }
}
