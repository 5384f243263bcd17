/*
 * Builds the body for fetching one requiring-side order by orderId. getRequestContent puts token
 * and orderId into a JSONObject, signs it with doSign, serializes the result and returns the
 * output of DesUtil.encrypt for a fixed key string.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.ViewRequireOrderInfoResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * @className：ViewRequireOrderInfoRequest
 */

public class ViewRequireOrderInfoRequest extends BaseRequest implements ClientRequest<ViewRequireOrderInfoResponse> {
	private String	token;
	private String	orderId;

	@Override
	public String getRequestContent() throws Exception {
		JSONObject requestJsonObject = new JSONObject();
		// Both keys are put without checks, so setToken and setOrderId must be called first or the
		// keys carry null.
		requestJsonObject.put("token", this.token);
		requestJsonObject.put("orderId", this.orderId);
		String content = DesUtil.encrypt(JSON.toJSONString(this.doSign(requestJsonObject)), "DES_KEY_PLACEHOLDER");
		return content;
	}

	public Class<ViewRequireOrderInfoResponse> getResponseClass() {
		return ViewRequireOrderInfoResponse.class;
	}

	/**
	 * This path and the reply type are all that set it apart from ViewServiceOrderInfoRequest,
	 * which builds the same two-key body.
	 */
	public String getApiUrl() {
		return "order/view/getOrderInfo";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
