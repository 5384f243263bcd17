/*
 * Builds the body for the rob-goods list request, whose only input is the token. getRequestContent
 * adds the token when present, signs the JSONObject with doSign, serializes it and returns the
 * output of DesUtil.encrypt for a fixed key string.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewRobGoodsListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * @className：ViewRobGoodsListRequest
 */

public class ViewRobGoodsListRequest extends BaseRequest implements
		ClientRequest<ViewRobGoodsListResponse> {

	private String	token;

	public String getRequestContent() throws Exception {
		JSONObject requestJsonObject = new JSONObject();
		// With a null or empty token, the object reaches doSign with no keys at all.
		if (!StringUtils.isEmpty(this.token)) {
			requestJsonObject.put("token", this.token);
		}

		String content = DesUtil.encrypt(JSON.toJSONString(this.doSign(requestJsonObject)),
				"DES_KEY_PLACEHOLDER");
		return content;
	}

	public Class<ViewRobGoodsListResponse> getResponseClass() {
		return ViewRobGoodsListResponse.class;
	}

	public String getApiUrl() {
		return "order/view/queryRobGoodsList";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
