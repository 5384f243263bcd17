/*
 * Assembles mobile, newPassword, token and vcode into the encrypted body for
 * "account/operate/resetPayPassword", a path that differs from the class name. getRequestContent
 * builds the JSON object, passes it through doSign, serializes the result and returns what
 * DesUtil.encrypt produces.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.UserSubmitPayPasswordResetResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserSubmitPayPasswordResetRequest extends BaseRequest implements ClientRequest<UserSubmitPayPasswordResetResponse> {

	private String mobile;
	private String newPassword;
	private String token;
	private String vcode;

	/**
	 * token and vcode go into the same signed object, so they arrive together in one body. No old
	 * password is included.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("mobile", mobile);
		json.put("newPassword", newPassword);
		json.put("token", token);
		json.put("vcode", vcode);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserSubmitPayPasswordResetResponse> getResponseClass() {
		return UserSubmitPayPasswordResetResponse.class;
	}

	public String getApiUrl() {
		return "account/operate/resetPayPassword";
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
}
