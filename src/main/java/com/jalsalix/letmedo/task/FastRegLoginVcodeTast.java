/*
 * Requests a login verification code for a mobile number. When ret is zero and Constant.online is
 * false, the returned code is shown in a toast. The callback is then invoked only when ret is
 * zero. A failure reaches only the validator.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.FastRegLoginVcodeRequest;
import com.jalsalix.letmedo.client.response.FastRegLoginVcodeResponse;
import com.jalsalix.letmedo.client.util.Constant;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ToastUtil;

public class FastRegLoginVcodeTast implements MsgNetHandler<FastRegLoginVcodeResponse> {
  
  private String mobile;
  
  private OnTaskCallBackListener<FastRegLoginVcodeResponse> callback;
  
  public FastRegLoginVcodeTast(String mobile, OnTaskCallBackListener<FastRegLoginVcodeResponse> callback) {
    this.mobile = mobile;
    this.callback = callback;
  }
  
  @Override
  public FastRegLoginVcodeResponse handleMsg() throws Exception {
    FastRegLoginVcodeRequest reqInfo = new FastRegLoginVcodeRequest();
    reqInfo.setMobile(mobile);
    return new LetMeDoClient().doPost(reqInfo);
  }

  @Override
  public void handlerBack(FastRegLoginVcodeResponse t) {
    if (t.getRet() == 0) {
      //如果为线上环境不显示验证码提示
      if(!Constant.online)
    	  ToastUtil.toast("验证码："+t.getVcode());
      // The callback is never invoked on failure, so callers get no notification when a request
      // fails.
      callback.taskCallBack(t);
    } else {
      //获取失败
      ClientResponseValidate.validate(t);
    }
  }

  @Override
  public void handlerException(MsgException exception) {
    
  }

}
