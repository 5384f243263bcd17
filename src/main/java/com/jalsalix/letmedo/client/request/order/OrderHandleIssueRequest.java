/*
 * Sends a login token and an order id to the orderHandleIssue endpoint by putting them in a JSON
 * object, signing it through the inherited doSign, serializing it and encrypting the text with
 * DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderHandleIssueResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 检验发布需求对象修改的订单点击跳转反馈
 *
 */
public class OrderHandleIssueRequest extends BaseRequest implements
		ClientRequest<OrderHandleIssueResponse> {
	private String token; // 用户登录令牌
	private String orderId;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("token", token);
		json.put("orderId", orderId);
		// Neither key is checked for null or empty before signing, so an unset orderId is put as a
		// null value.
		String reqJson = JSON.toJSONString(super.doSign(json));
		return DesUtil.encrypt(reqJson, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderHandleIssueResponse> getResponseClass() {
		return OrderHandleIssueResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/orderHandleIssue";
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
