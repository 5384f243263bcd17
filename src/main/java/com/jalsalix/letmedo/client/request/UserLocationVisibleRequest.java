/*
 * Sends a token and a visibility flag to "user/location/visible". The fields are set first, and
 * getRequestContent then wraps them in a fastjson object and applies the inherited doSign. It
 * serializes what doSign returns and encrypts the text with DesUtil and a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserLocationVisibleResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 设置位置是否可见接口
 * 
 *
 */
public class UserLocationVisibleRequest extends BaseRequest implements ClientRequest<UserLocationVisibleResponse>{

	/** 用户登录token **/
	private String token;
	/** 位置状态 **/
	private String visibleFlag;

	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// visibleFlag is forwarded unchecked, and if it is still null when serialized, fastjson's
		// default settings leave the key out rather than writing null.
		json.put("visibleFlag", visibleFlag);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserLocationVisibleResponse > getResponseClass() { 
		
		return UserLocationVisibleResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/location/visible";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getVisibleFlag() {
		return visibleFlag;
	}

	public void setVisibleFlag(String visibleFlag) {
		this.visibleFlag = visibleFlag;
	}
}
