/*
 * Packs an order's evaluation values into an encrypted request body. getRequestContent puts the
 * seven string fields into a JSON object and passes it to the inherited doSign. It then serializes
 * the result and encrypts it with DesUtil under a fixed key string. The setters only store values,
 * and nothing is read until getRequestContent runs.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderEvalByServiceResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class OrderEvalByServiceRequest extends BaseRequest implements ClientRequest<OrderEvalByServiceResponse> {

	/**
	 * The four eval fields are opaque strings passed through as given; nothing here checks their
	 * format or range.
	 */
	private String eval1;
	private String eval2;
	private String eval3;
	private String eval4;
	private String orderId;
	private String publicUserId;
	private String token;

	/**
	 * Any field left unset is still put, as a null value, because every field is copied whether or
	 * not its setter was called.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("eval1", eval1);
		json.put("eval2", eval2);
		json.put("eval3", eval3);
		json.put("eval4", eval4);
		json.put("orderId", orderId);
		json.put("publicUserId", publicUserId);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<OrderEvalByServiceResponse> getResponseClass() {
		return OrderEvalByServiceResponse.class;
	}

	public String getApiUrl() {
		return "order/operate/orderEvaluationByService";
	}

	public void setEval1(String eval1) {
		this.eval1 = eval1;
	}

	public void setEval2(String eval2) {
		this.eval2 = eval2;
	}

	public void setEval3(String eval3) {
		this.eval3 = eval3;
	}

	public void setEval4(String eval4) {
		this.eval4 = eval4;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPublicUserId(String publicUserId) {
		this.publicUserId = publicUserId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
