/*
 * Sends a new price and service fee for one order. getRequestContent places orderId, orderPrice,
 * serviceFee and token into a JSON object and passes it to the inherited doSign. It then
 * serializes the result and encrypts it with DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderPriceAndFeeUpdateResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderPriceAndFeeUpdateRequest extends BaseRequest implements ClientRequest<OrderPriceAndFeeUpdateResponse> {

	private String orderId;
	/**
	 * Both amounts are plain strings passed through untouched. For example, "12.50" goes out as
	 * the text "12.50", with no rounding or check here.
	 */
	private String orderPrice;
	private String serviceFee;
	private String token;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("orderId", orderId);
		json.put("orderPrice", orderPrice);
		json.put("serviceFee", serviceFee);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<OrderPriceAndFeeUpdateResponse> getResponseClass() {
		return OrderPriceAndFeeUpdateResponse.class;
	}

	public String getApiUrl() {
		return "order/operate/orderPriceAndFeeUpdate";
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
