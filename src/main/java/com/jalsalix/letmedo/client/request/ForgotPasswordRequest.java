/*
 * Builds the encrypted forgot-password body from mobile alone. The JSONObject goes through the
 * inherited doSign, is serialized by fastjson and is encrypted with DesUtil under a fixed key
 * string. The reply is read as ForgotPasswordResponse.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.ForgotPasswordResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 忘记密码
 */
public class ForgotPasswordRequest extends BaseRequest implements
                ClientRequest<ForgotPasswordResponse> {

    /**
     * 手机号
     */
    private String mobile;

	/**
	 * Each call rebuilds and re-encrypts from the current mobile value.
	 */
	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("mobile",mobile);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<ForgotPasswordResponse> getResponseClass() {
		return ForgotPasswordResponse.class;
	}
	public String getApiUrl() {
		return "user/info/forgotPassword";
	}
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
  	
}
