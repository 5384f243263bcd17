/*
 * Builds the encrypted request for a merchant's account from a token and a merchant id. Both are
 * put into a JSONObject, signed by the inherited doSign, serialized with fastjson and encrypted
 * with DesUtil under a fixed key string. Unlike the other account requests, its path sits under
 * merchant/operate rather than account/view.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.ViewMerchantAccountResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewMerchantAccountRequest extends BaseRequest implements ClientRequest<ViewMerchantAccountResponse> {
	
	private String token;
	
	private String merchantId;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("token", this.token);
		// merchantId is put unconditionally, so an unset id is sent as a null entry rather than
		// being left out.
		jo.put("merchantId", merchantId);
		String content = JSON.toJSONString(doSign(jo));
		return DesUtil.encrypt(content, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewMerchantAccountResponse> getResponseClass() {
		return ViewMerchantAccountResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "merchant/operate/findMerchantAccount";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

}
