/*
 * Sends only the login token to "user/info/logout". getRequestContent builds a one-key fastjson
 * object, passes it through the inherited doSign, serializes the result and encrypts it with
 * DesUtil under a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserLogoutResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 退出登陆接口
 * 
 *
 */
public class UserLogoutRequest extends BaseRequest implements ClientRequest<UserLogoutResponse>{

	/** 用户登录token **/
	private String token;

	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		// The token is read when this method runs, so setToken must come first.
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserLogoutResponse > getResponseClass() { 
		
		return UserLogoutResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/logout";
	}
	

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	
}
