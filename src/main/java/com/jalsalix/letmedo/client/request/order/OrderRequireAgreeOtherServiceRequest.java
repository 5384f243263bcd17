/*
 * Sends a login token and an order id to the orderRequireAgreeOtherService endpoint, which agrees
 * to a requester's help order. getRequestContent builds the JSON, signs it through the inherited
 * doSign, serializes and encrypts it.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderRequireAgreeOtherServiceResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 同意需求人求助订单（直接完成订单）
 *
 */
public class OrderRequireAgreeOtherServiceRequest extends BaseRequest implements
		ClientRequest<OrderRequireAgreeOtherServiceResponse> {
	private String token; // 用户登录令牌
	private String orderId;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("token", token);
		json.put("orderId", orderId);
		// Both keys must be put before doSign runs, since the object is signed and then serialized
		// as it stands at this line.
		String reqJson = JSON.toJSONString(super.doSign(json));
		return DesUtil.encrypt(reqJson, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderRequireAgreeOtherServiceResponse> getResponseClass() {
		return OrderRequireAgreeOtherServiceResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/orderRequireAgreeOtherService";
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
