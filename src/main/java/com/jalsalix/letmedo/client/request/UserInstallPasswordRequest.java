/*
 * Sends token, password and passwordConfirm to the installPassword path, signed by doSign and then
 * encrypted through DesUtil.encrypt with a fixed key literal.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserInstallPasswordResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserInstallPasswordRequest extends BaseRequest implements ClientRequest<UserInstallPasswordResponse> {

	private String token;
	private String password;
	/**
	 * Both values are sent as given; this class does not compare them.
	 */
	private String passwordConfirm;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("token", token);
		json.put("password", password);
		json.put("passwordConfirm", passwordConfirm);
		// In the sign input the fields sort as password, passwordConfirm, token, since "password"
		// is a prefix of "passwordConfirm", and the signed JSON is then encrypted.
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserInstallPasswordResponse> getResponseClass() {
		return UserInstallPasswordResponse.class;
	}

	public String getApiUrl() {
		return "user/info/installPassword";
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPasswordConfirm(String passwordConfirm) {
		this.passwordConfirm = passwordConfirm;
	}
}
