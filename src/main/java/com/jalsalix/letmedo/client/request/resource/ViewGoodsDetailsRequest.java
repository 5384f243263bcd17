/*
 * Builds the encrypted request body for the "order/operate/findGoodsDetail" endpoint, where the
 * token is the only parameter, and getResponseClass names the reply type.
 */
package com.jalsalix.letmedo.client.request.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.resource.ViewGoodsDetailsResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class ViewGoodsDetailsRequest extends BaseRequest implements
		ClientRequest<ViewGoodsDetailsResponse> {

	private String token;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// The token is put with no emptiness check, so an empty string is still sent under
		// "token".
		params.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)),"DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewGoodsDetailsResponse> getResponseClass() {
		return ViewGoodsDetailsResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/findGoodsDetail";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
