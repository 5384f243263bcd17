/*
 * Builds the request for the user's filter tags, with the token as its only field. The token goes
 * through doSign, fastjson serialization and DES encryption with a fixed key literal, and the path
 * is user/info/findFilterTags.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserViewFilterTagsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 获取用户认识标签列表请求
 * 
 */
public class UserViewFilterTagsRequest extends BaseRequest implements
        ClientRequest<UserViewFilterTagsResponse> {

	private String token;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject a_requestBody = new JSONObject();
		a_requestBody.put("token", this.token);
		// With only one field, any other keys in the sent body can only come from doSign.
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	@Override
	public Class<UserViewFilterTagsResponse> getResponseClass() {
		return UserViewFilterTagsResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "user/info/findFilterTags";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
