/*
 * Turns the firstChar, name and token fields into the encrypted payload for
 * "user/info/modifyNickName". It goes through doSign, fastjson serialization and DesUtil.encrypt,
 * in that order.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserModifyNickNameResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserModifyNickNameRequest extends BaseRequest implements ClientRequest<UserModifyNickNameResponse> {

	private String firstChar;
	private String name;
	private String token;

	/**
	 * The JSON key strings here are what the server receives. Renaming a field or setter leaves
	 * them unchanged, while editing a literal changes the wire format.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("firstChar", firstChar);
		json.put("name", name);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserModifyNickNameResponse> getResponseClass() {
		return UserModifyNickNameResponse.class;
	}

	public String getApiUrl() {
		return "user/info/modifyNickName";
	}

	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
