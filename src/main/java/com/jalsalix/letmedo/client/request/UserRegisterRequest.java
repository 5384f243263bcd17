/*
 * Gathers mobile, password, passwordConfirm, recommended and vcode and turns them into an
 * encrypted body for "user/info/register". The body passes through doSign, fastjson serialization
 * and DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserRegisterResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserRegisterRequest extends BaseRequest implements ClientRequest<UserRegisterResponse> {

	private String mobile;
	private String password;
	private String passwordConfirm;
	private String recommended;
	private String vcode;

	/**
	 * No comparison of password and passwordConfirm happens here; both are placed in the JSON
	 * object as given. An unset recommended goes in as null.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("mobile", mobile);
		json.put("password", password);
		json.put("passwordConfirm", passwordConfirm);
		json.put("recommended", recommended);
		json.put("vcode", vcode);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserRegisterResponse> getResponseClass() {
		return UserRegisterResponse.class;
	}

	public String getApiUrl() {
		return "user/info/register";
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPasswordConfirm(String passwordConfirm) {
		this.passwordConfirm = passwordConfirm;
	}

	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}

	/**
	 * Stores vcode as given; it becomes the "vcode" key on the next getRequestContent call.
	 */
	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
}
