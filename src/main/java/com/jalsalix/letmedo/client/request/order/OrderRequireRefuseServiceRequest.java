/*
 * Sends an order id and a service id with the session token to the order-operate path returned by
 * getApiUrl. The three string fields go into a JSON object that the inherited doSign processes
 * before it is serialized and encrypted with DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderRequireRefuseServiceResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderRequireRefuseServiceRequest extends BaseRequest implements ClientRequest<OrderRequireRefuseServiceResponse> {

	private String orderId;
	private String serviceId;
	private String token;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("orderId", orderId);
		json.put("serviceId", serviceId);
		json.put("token", token);
		// Signing comes before serialization and encryption, so whatever doSign returns is what
		// gets encrypted. Failures in any step surface through the declared Exception.
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<OrderRequireRefuseServiceResponse> getResponseClass() {
		return OrderRequireRefuseServiceResponse.class;
	}

	public String getApiUrl() {
		return "order/operate/orderRequireRefuseService";
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
