/*
 * Sends a token and a recommended value to "user/info/modifyUserInfo", and no other profile fields
 * are included. getRequestContent builds a fastjson object from the two fields and passes it
 * through the inherited doSign. It then serializes the result and encrypts the text with DesUtil
 * under a fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserModifyInfoResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 修改个人信息接口
 * 
 *
 */
public class UserModifyInfoRequest extends BaseRequest implements ClientRequest<UserModifyInfoResponse>{

	/** 用户登录token **/
	private String token;
	/** 推荐人 **/
	private String recommended;

	
	@Override
	public String getRequestContent() throws Exception { 
		
		JSONObject json = new JSONObject();
		json.put("token", token);
		// recommended is the only editable value carried, and leaving it unset still puts the
		// token into the object.
		json.put("recommended", recommended);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserModifyInfoResponse > getResponseClass() { 
		
		return UserModifyInfoResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/info/modifyUserInfo";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRecommended() {
		return recommended;
	}

	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}
}
