/*
 * Builds the encrypted body for a login call: the two setters fill fields, and getRequestContent
 * packs them into a JSON object, passes it through the inherited doSign, serializes the result
 * with fastjson and hands the text to DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserLoginResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserLoginRequest extends BaseRequest implements ClientRequest<UserLoginResponse> {

	private String mobile;
	private String password;

	/**
	 * Any exception from doSign or DesUtil.encrypt propagates unchanged to the caller.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("mobile", mobile);
		json.put("password", password);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserLoginResponse> getResponseClass() {
		return UserLoginResponse.class;
	}

	public String getApiUrl() {
		return "user/info/login";
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
