/*
 * Sends idCardNo, realName and token to the identityVerify path: each getRequestContent call
 * builds a fresh JSONObject, signs it with doSign and encrypts the JSON text through
 * DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserIdentityVerifyResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserIdentityVerifyRequest extends BaseRequest implements ClientRequest<UserIdentityVerifyResponse> {

	private String idCardNo;
	private String realName;
	private String token;

	/**
	 * Fields never set are still put, with null values, so setters must run before this call for
	 * their values to be sent.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("idCardNo", idCardNo);
		json.put("realName", realName);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserIdentityVerifyResponse> getResponseClass() {
		return UserIdentityVerifyResponse.class;
	}

	public String getApiUrl() {
		return "user/info/identityVerify";
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
