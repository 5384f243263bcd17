/*
 * Sends a login token and an order id to the orderRequireRefuseOtherService endpoint, which
 * refuses a requester's help order. getRequestContent builds, signs, serializes and encrypts the
 * two-key JSON.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderRequireRefuseOtherServiceResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 拒绝需求人求助订单
 *
 */
public class OrderRequireRefuseOtherServiceRequest extends BaseRequest implements
		ClientRequest<OrderRequireRefuseOtherServiceResponse> {
	private String token; // 用户登录令牌
	private String orderId;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("token", token);
		json.put("orderId", orderId);
		// The content is built from the fields' current values, so setters called after
		// getRequestContent do not change a body already produced.
		String reqJson = JSON.toJSONString(super.doSign(json));
		return DesUtil.encrypt(reqJson, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderRequireRefuseOtherServiceResponse> getResponseClass() {
		return OrderRequireRefuseOtherServiceResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/orderRequireRefuseOtherService";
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
