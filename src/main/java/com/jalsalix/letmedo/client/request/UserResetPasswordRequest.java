/*
 * Produces the encrypted body for "user/info/resetPassword" from mobile, newPassword and vcode,
 * with no token among its fields. getRequestContent puts them into a JSON object, passes it
 * through doSign, serializes it and returns the output of DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserResetPasswordResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserResetPasswordRequest extends BaseRequest implements ClientRequest<UserResetPasswordResponse> {

	private String mobile;
	private String newPassword;
	private String vcode;

	/**
	 * A null field is put as a null value rather than skipped at this step.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("mobile", mobile);
		json.put("newPassword", newPassword);
		json.put("vcode", vcode);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserResetPasswordResponse> getResponseClass() {
		return UserResetPasswordResponse.class;
	}

	public String getApiUrl() {
		return "user/info/resetPassword";
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
}
