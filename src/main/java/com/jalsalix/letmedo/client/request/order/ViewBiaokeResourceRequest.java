/*
 * Builds the encrypted body for order/view/findResourceByBiaokeId from a token and a biaokeId.
 * getRequestContent puts both without checks, passes the object through the inherited doSign, and
 * encrypts the resulting JSON text with DesUtil under a fixed key. getResponseClass and getApiUrl
 * fix the response type and path for the call.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewBiaokeResourceResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewBiaokeResourceRequest extends BaseRequest implements ClientRequest<ViewBiaokeResourceResponse> {

	private String token;
	private String biaokeId;
	
	/**
	 * Neither key is optional; a field left null goes in as a null entry rather than being
	 * omitted.
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", this.token);
		jsonObject.put("biaokeId", this.biaokeId);
		jsonObject = this.doSign(jsonObject);
		return DesUtil.encrypt(JSON.toJSONString(jsonObject), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewBiaokeResourceResponse> getResponseClass() {
		return ViewBiaokeResourceResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/view/findResourceByBiaokeId";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getBiaokeId() {
		return biaokeId;
	}

	public void setBiaokeId(String biaokeId) {
		this.biaokeId = biaokeId;
	}
	
}
