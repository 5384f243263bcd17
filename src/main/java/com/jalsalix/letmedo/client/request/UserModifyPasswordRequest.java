/*
 * Carries oldPassword, newPassword and token for "user/info/modifyPassword". getRequestContent
 * collects them in a JSON object, signs it through doSign, serializes the result and encrypts the
 * text with DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserModifyPasswordResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserModifyPasswordRequest extends BaseRequest implements ClientRequest<UserModifyPasswordResponse> {

	private String newPassword;
	private String oldPassword;
	private String token;

	/**
	 * Nothing here checks the two passwords, so an empty or identical pair is sent exactly as set.
	 * An exception from signing or encryption reaches the caller.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("newPassword", newPassword);
		json.put("oldPassword", oldPassword);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserModifyPasswordResponse> getResponseClass() {
		return UserModifyPasswordResponse.class;
	}

	public String getApiUrl() {
		return "user/info/modifyPassword";
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
