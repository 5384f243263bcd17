/*
 * Builds an encrypted report about an order. It carries report text, a mobile number, both the
 * order id and order number, and the session token. getRequestContent gathers them into JSON,
 * passes it through the inherited doSign and encrypts the serialized result with DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderReportResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderReportRequest extends BaseRequest implements ClientRequest<OrderReportResponse> {

	private String content;
	private String mobile;
	/**
	 * orderId and orderNo are sent side by side and neither is derived from the other here, so a
	 * caller sets each one separately.
	 */
	private String orderId;
	private String orderNo;
	private String token;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("content", content);
		json.put("mobile", mobile);
		json.put("orderId", orderId);
		json.put("orderNo", orderNo);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<OrderReportResponse> getResponseClass() {
		return OrderReportResponse.class;
	}

	public String getApiUrl() {
		return "order/operate/orderReport";
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
