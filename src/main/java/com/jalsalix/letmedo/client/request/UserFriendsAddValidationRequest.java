/*
 * Sends a token and a validation flag to "user/friends/addValidation". getRequestContent places
 * both in a fastjson object and runs it through the inherited doSign. It serializes the result and
 * encrypts it with DesUtil under a fixed key, while getResponseClass and getApiUrl supply the
 * reply type and the relative path.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserFriendsAddValidationResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * <p>user   请求好友无需验证设置与去除</p>
 * 
 *
 */
public class UserFriendsAddValidationRequest extends BaseRequest implements ClientRequest<UserFriendsAddValidationResponse> {

	/** 用户Token **/
	private String token;
	
	/** 添加好友验证标识 **/
	private String validationFlag;
	
	@Override
	public String getRequestContent() throws Exception {
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// validationFlag is an unchecked String, so any value, including null, is put into the
		// object as set.
		json.put("validationFlag", validationFlag);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserFriendsAddValidationResponse> getResponseClass() {
		
		return UserFriendsAddValidationResponse.class;
	}
	
	@Override
	public String getApiUrl(){
		return "user/friends/addValidation";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getValidationFlag() {
		return validationFlag;
	}

	public void setValidationFlag(String validationFlag) {
		this.validationFlag = validationFlag;
	}
	
	
}
