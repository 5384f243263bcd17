/*
 * Prepares the encrypted body for "order/operate/orderConfirmForServiceRob" from ifAutoContact,
 * orderId, serviceId and token. getRequestContent puts each in a JSON object, passes it through
 * doSign from BaseRequest, serializes the result with fastjson and encrypts it with
 * DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderConfirmForServiceRobResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderConfirmForServiceRobRequest extends BaseRequest implements ClientRequest<OrderConfirmForServiceRobResponse> {

	private String ifAutoContact;
	private String orderId;
	private String serviceId;
	private String token;

	/**
	 * ifAutoContact is a String, not a boolean, so it appears in the JSON as a quoted value such
	 * as "1" or "true", whatever text the caller set.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("ifAutoContact", ifAutoContact);
		json.put("orderId", orderId);
		json.put("serviceId", serviceId);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<OrderConfirmForServiceRobResponse> getResponseClass() {
		return OrderConfirmForServiceRobResponse.class;
	}

	public String getApiUrl() {
		return "order/operate/orderConfirmForServiceRob";
	}

	public void setIfAutoContact(String ifAutoContact) {
		this.ifAutoContact = ifAutoContact;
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
