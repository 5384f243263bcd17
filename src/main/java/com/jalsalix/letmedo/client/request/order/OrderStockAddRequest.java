/*
 * Builds the encrypted body that adds a stock line to an order, keyed by order number rather than
 * order id. getRequestContent puts the token and order number in directly. It serializes the
 * OrderStock bean to its own JSON string, runs the whole object through the inherited doSign, and
 * DES-encrypts the final text with a fixed key.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.bean.order.OrderStock;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderStockAddResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderStockAddRequest extends BaseRequest implements ClientRequest<OrderStockAddResponse> {

	private String token;
	private String orderNo;
	private OrderStock orderStock;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", this.token);
		jsonObject.put("orderNo", this.orderNo);
		// The bean is turned into a string before it is put, so the outer JSON holds it as one
		// escaped string value, not a nested object. For example: {"orderStock":"{\"a\":1}"}
		// rather than {"orderStock":{"a":1}}.
		jsonObject.put("orderStock", JSON.toJSONString(this.orderStock));
		jsonObject = this.doSign(jsonObject);
		return DesUtil.encrypt(JSON.toJSONString(jsonObject), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderStockAddResponse> getResponseClass() {
		return OrderStockAddResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/saveOrderStock";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public OrderStock getOrderStock() {
		return orderStock;
	}

	public void setOrderStock(OrderStock orderStock) {
		this.orderStock = orderStock;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
}
