/*
 * Builds the encrypted body for "merchant/operate/installPassword" from merchantId, token and
 * password. getRequestContent places them in a JSON object, runs it through doSign, serializes the
 * result with fastjson and passes the text to DesUtil.encrypt together with a fixed key string.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.MerchantInstallPasswordResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class MerchantInstallPasswordRequest extends BaseRequest implements ClientRequest<MerchantInstallPasswordResponse> {

	private String merchantId;
	private String token;
	private String password;

	/**
	 * It carries a single password with no confirmation or old value. Whatever string was set,
	 * including an empty one, is sent.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("merchantId", merchantId);
		json.put("token", token);
		json.put("password", password);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<MerchantInstallPasswordResponse> getResponseClass() {
		return MerchantInstallPasswordResponse.class;
	}

	public String getApiUrl() {
		return "merchant/operate/installPassword";
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
