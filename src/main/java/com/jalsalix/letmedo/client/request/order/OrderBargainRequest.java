/*
 * Builds the encrypted body for "order/operate/orderBargain" from goodsPrice, orderId, price and
 * token. getRequestContent puts them into a JSON object, runs it through doSign, serializes the
 * result and returns the output of DesUtil.encrypt.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderBargainResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderBargainRequest extends BaseRequest implements ClientRequest<OrderBargainResponse> {

	private String goodsPrice;
	private String orderId;
	private String price;
	private String token;

	/**
	 * price and goodsPrice are separate string keys, and neither is parsed or compared here.
	 * Values such as "99.90" and "100" are sent as text exactly as set.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("goodsPrice", goodsPrice);
		json.put("orderId", orderId);
		json.put("price", price);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<OrderBargainResponse> getResponseClass() {
		return OrderBargainResponse.class;
	}

	public String getApiUrl() {
		return "order/operate/orderBargain";
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
