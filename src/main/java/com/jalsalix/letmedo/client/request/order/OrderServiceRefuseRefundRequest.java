/*
 * Builds the encrypted body for order/operate/serviceRefuseRefund, with the same
 * token-and-order-id shape as the rob request. getRequestContent collects both values, hands the
 * object to the inherited doSign, and then encrypts the serialized result with DesUtil under a
 * fixed key. getResponseClass and getApiUrl only pair the call with its response type and path.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderServiceRefuseRefundResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderServiceRefuseRefundRequest extends BaseRequest implements ClientRequest<OrderServiceRefuseRefundResponse>{

	private String token;
	private String orderId;

	/**
	 * The reassignment matters: the object doSign returns is the one encrypted, not the one built
	 * here.
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", this.token);
		jsonObject.put("orderId", this.orderId);
		jsonObject = this.doSign(jsonObject);
		return DesUtil.encrypt(JSON.toJSONString(jsonObject), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderServiceRefuseRefundResponse> getResponseClass() {
		return OrderServiceRefuseRefundResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/serviceRefuseRefund";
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
