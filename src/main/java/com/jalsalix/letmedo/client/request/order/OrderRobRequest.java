/*
 * Builds the encrypted request body for the order/operate/orderRob call from a session token and
 * an order id. The caller sets both fields and then calls getRequestContent. That method puts the
 * two values into a fastjson object, passes it through the inherited doSign, and encrypts the JSON
 * text of the object doSign returns with DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderRobResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderRobRequest extends BaseRequest implements ClientRequest<OrderRobResponse>{

	private String token;
	private String orderId;

	/**
	 * Both keys are put without any emptiness check, so a field left unset goes in as a null entry
	 * instead of being skipped.
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", this.token);
		jsonObject.put("orderId", this.orderId);
		jsonObject = this.doSign(jsonObject);
		return DesUtil.encrypt(JSON.toJSONString(jsonObject), "DES_KEY_PLACEHOLDER");
	}

	/**
	 * The return type must match the type argument given to ClientRequest, and the compiler checks
	 * that for the implemented interface.
	 */
	@Override
	public Class<OrderRobResponse> getResponseClass() {
		return OrderRobResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/orderRob";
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
