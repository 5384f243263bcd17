/*
 * Sends only the login token to "user/info/getPersonalInfomation". getRequestContent wraps it in a
 * one-key fastjson object, applies the inherited doSign, serializes the result and encrypts it
 * with DesUtil under a fixed key. getResponseClass names the type the reply is read into.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserPersonalInformationResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 个人信息接口
 * 
 *
 */
public class UserPersonalInformationRequest extends BaseRequest implements ClientRequest<UserPersonalInformationResponse>{

	/** 用户登录token **/
	private String token;
	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// Exceptions from doSign or the encryption are not caught here and reach the caller
		// through the throws clause.
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserPersonalInformationResponse > getResponseClass() { 
		
		return UserPersonalInformationResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/getPersonalInfomation";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
