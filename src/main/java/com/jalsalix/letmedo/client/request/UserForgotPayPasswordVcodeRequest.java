/*
 * Sends the token and a mobile number to "user/info/getPayPasswordVcode". Setters fill both
 * fields, and getRequestContent then builds a fastjson object and passes it through the inherited
 * doSign. It serializes the result and encrypts the text with DesUtil under a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserForgotPayPasswordVcodeResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 发送短信忘记密码接口
 * 
 *
 */
public class UserForgotPayPasswordVcodeRequest extends BaseRequest implements ClientRequest<UserForgotPayPasswordVcodeResponse>{

	/** 用户登录token **/
	private String token;
	/** 手机号码 **/
	private String mobile;
	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// mobile is sent exactly as set, with no format check here, so a number containing spaces
		// or a country prefix goes out unchanged.
		json.put("mobile", mobile);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserForgotPayPasswordVcodeResponse > getResponseClass() { 
		
		return UserForgotPayPasswordVcodeResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/getPayPasswordVcode";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
