/*
 * Carries an order id, a password and the session token to the serviceAgreeRefund path.
 * getRequestContent puts them in a JSON object and runs it through the inherited doSign. It then
 * serializes and encrypts the result with DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderServiceAgreeRefundResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderServiceAgreeRefundRequest extends BaseRequest implements ClientRequest<OrderServiceAgreeRefundResponse> {

	private String orderId;
	/**
	 * The password is placed in the JSON body as plain text and is encrypted only together with
	 * the whole body.
	 */
	private String password;
	private String token;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("orderId", orderId);
		json.put("password", password);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<OrderServiceAgreeRefundResponse> getResponseClass() {
		return OrderServiceAgreeRefundResponse.class;
	}

	public String getApiUrl() {
		return "order/operate/serviceAgreeRefund";
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
