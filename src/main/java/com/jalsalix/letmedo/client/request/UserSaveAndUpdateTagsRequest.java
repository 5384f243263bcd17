/*
 * Builds the request for saving a user's tags. The token and tags go into a JSON object, which is
 * passed through the inherited doSign and serialized with fastjson. DesUtil then encrypts it with
 * a fixed key literal. getApiUrl and getResponseClass give the path and the response type that go
 * with this body.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserSaveAndUpdateTagsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 用户保存认识标签请求
 * 
 */
public class UserSaveAndUpdateTagsRequest extends BaseRequest implements
        ClientRequest<UserSaveAndUpdateTagsResponse> {

	private String token;

	private String tags;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject a_requestBody = new JSONObject();
		a_requestBody.put("token", this.token);
		// tags is sent as one string exactly as set. This class does not split or check it.
		a_requestBody.put("tags", this.tags);
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	@Override
	public Class<UserSaveAndUpdateTagsResponse> getResponseClass() {
		return UserSaveAndUpdateTagsResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "user/info/saveUserTags";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

}
