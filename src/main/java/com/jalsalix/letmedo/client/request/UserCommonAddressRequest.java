/*
 * Sends the login token to "user/location/findCommonAddr", with no other parameters.
 * getRequestContent builds a one-key fastjson object and passes it through the inherited doSign.
 * It then serializes the result and encrypts the text with DesUtil and a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserCommonAddressResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 常用地址明细接口
 * 
 *
 */
public class UserCommonAddressRequest extends BaseRequest implements ClientRequest<UserCommonAddressResponse>{

	/** 用户登录token **/
	private String token;

	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserCommonAddressResponse > getResponseClass() { 
		
		// The class literal matches the ClientRequest type argument, so a caller holding only the
		// interface can name the reply type at runtime.
		return UserCommonAddressResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/location/findCommonAddr";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
