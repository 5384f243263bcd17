/*
 * Builds the body for a store detail request. getRequestContent adds the token if present, always
 * adds storeId, signs the JSONObject with doSign, serializes it and returns the output of
 * DesUtil.encrypt for a fixed key string.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewStoreInformationResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * @className：ViewStoreInformationRequest
 */

public class ViewStoreInformationRequest extends BaseRequest implements
		ClientRequest<ViewStoreInformationResponse> {

	private String	token;
	private String	storeId;

	public String getRequestContent() throws Exception {
		JSONObject requestJsonObject = new JSONObject();
		// With no token set, the object holds storeId alone. storeId is put even when null, so it
		// is the one key always present before signing.
		if (!StringUtils.isEmpty(this.token)) {
			requestJsonObject.put("token", this.token);
		}
		requestJsonObject.put("storeId", this.storeId);
		String content = DesUtil.encrypt(JSON.toJSONString(this.doSign(requestJsonObject)),
				"DES_KEY_PLACEHOLDER");
		return content;
	}

	public Class<ViewStoreInformationResponse> getResponseClass() {
		return ViewStoreInformationResponse.class;
	}

	public String getApiUrl() {
		return "order/view/queryStoreDetail";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

}
