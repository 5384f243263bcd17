/*
 * Publishes a draft order by sending a login token and an order id to the publishOrder endpoint.
 * getRequestContent signs the two-key JSON object, serializes it and encrypts it with DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderPublishResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 发布草稿订单
 *
 */
public class OrderPublishRequest extends BaseRequest implements
		ClientRequest<OrderPublishResponse> {
	private String token;					// 用户登录令牌
	private String orderId;					// 订单Id
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("token", token);
		// The order id is put unchecked; an unset id is put as a null value rather than rejected
		// here.
		json.put("orderId", orderId);
		String reqJson = JSON.toJSONString(super.doSign(json));
		return DesUtil.encrypt(reqJson, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderPublishResponse> getResponseClass() {
		return OrderPublishResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/publishOrder";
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
