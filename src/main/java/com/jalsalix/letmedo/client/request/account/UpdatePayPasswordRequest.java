/*
 * Holds oldPassword, newPassword and token for "account/operate/updatePayPassword" and turns them
 * into one encrypted body. The steps are a JSON object, then doSign, fastjson serialization and
 * DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.UpdatePayPasswordResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UpdatePayPasswordRequest extends BaseRequest implements ClientRequest<UpdatePayPasswordResponse> {

	private String newPassword;
	private String oldPassword;
	private String token;

	/**
	 * Only these three keys are written, and a field left unset is put as null. Exceptions from
	 * signing or encryption propagate to the caller, as the throws Exception clause declares.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("newPassword", newPassword);
		json.put("oldPassword", oldPassword);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UpdatePayPasswordResponse> getResponseClass() {
		return UpdatePayPasswordResponse.class;
	}

	public String getApiUrl() {
		return "account/operate/updatePayPassword";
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
