/*
 * Builds the encrypted body for the orderCancelByService call. getRequestContent puts token and
 * orderId with no checks, signs the map with the inherited doSign, then serializes and encrypts
 * what doSign returns.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderCancelByServiceResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderCancelByServiceRequest extends BaseRequest implements ClientRequest<OrderCancelByServiceResponse> {

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// Both values are read here, when the method is called, not when the setters run.
		params.put("token", token);
		params.put("orderId", orderId);
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)), "YOUR_DES_KEY");
	}

	@Override
	public Class<OrderCancelByServiceResponse> getResponseClass() {
		return OrderCancelByServiceResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/orderCancelByService";
	}

	private String token;
	private String orderId;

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
