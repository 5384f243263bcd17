/*
 * Builds the request for searching users by a condition. The token and condition are put into a
 * JSON object, which goes through doSign, is serialized with fastjson and is DES-encrypted with a
 * fixed key literal. The path and the response type come from getApiUrl and getResponseClass.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserSearchByConditionResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 根据条件搜索用户
 * 
 */
public class UserSearchByConditionRequest extends BaseRequest implements
        ClientRequest<UserSearchByConditionResponse> {

	private String token;// 用户身份识别标志

	/**
	 * The condition is passed through as one opaque string, and its format is not checked before
	 * sending.
	 */
	private String condition;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject a_requestBody = new JSONObject();
		a_requestBody.put("token", this.token);
		a_requestBody.put("condition", this.condition);
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	@Override
	public Class<UserSearchByConditionResponse> getResponseClass() {
		return UserSearchByConditionResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "user/location/searchUsers";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

}
