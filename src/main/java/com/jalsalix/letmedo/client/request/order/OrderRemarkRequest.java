/*
 * Attaches a free-text remark to an order. The order id, remark and token are packed into a JSON
 * object and processed by the inherited doSign. The result is then serialized and encrypted with
 * DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderRemarkResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderRemarkRequest extends BaseRequest implements ClientRequest<OrderRemarkResponse> {

	private String orderId;
	private String remark;
	private String token;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("orderId", orderId);
		// The remark is put as given; an unset remark goes in as null, and nothing here limits its
		// length.
		json.put("remark", remark);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<OrderRemarkResponse> getResponseClass() {
		return OrderRemarkResponse.class;
	}

	public String getApiUrl() {
		return "order/operate/orderRemark";
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
