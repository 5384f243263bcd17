/*
 * Posts only the login token to "user/info/clearUserCache". getRequestContent puts it in a
 * fastjson object, runs it through the inherited doSign, serializes the result and encrypts it
 * with DesUtil under a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserClearCacheResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 清除用户缓存接口
 * 
 *
 */
public class UserClearCacheRequest extends BaseRequest implements ClientRequest<UserClearCacheResponse>{

	/** 用户登录token **/
	private String token;

	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// Any exception from doSign or the encryption propagates to the caller, since nothing here
		// catches it.
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserClearCacheResponse > getResponseClass() { 
		
		return UserClearCacheResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/clearUserCache";
	}
	

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	
}
