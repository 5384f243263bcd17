/*
 * Sends a token and a gender value to "user/info/modifyUserGender". getRequestContent copies both
 * fields into a fastjson object and runs it through the inherited doSign. It serializes what comes
 * back and encrypts it with DesUtil and a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserModifyGenderResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 修改性别
 * 
 *
 */
public class UserModifyGenderRequest extends BaseRequest implements ClientRequest<UserModifyGenderResponse>{

	/** 用户登录token **/
	private String token;
	/** 用户性别 **/
	private String gender;

	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// gender is an unchecked String, so whatever was passed to setGender is sent as is.
		json.put("gender", gender);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserModifyGenderResponse > getResponseClass() { 
		
		return UserModifyGenderResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/modifyUserGender";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
