/*
 * Builds the encrypted body for the orderEvaluationByRequire endpoint from a login token, an order
 * id, a holdUserId and four evaluation strings. getRequestContent puts all seven into a fastjson
 * object, passes it to the inherited doSign, serializes the result and encrypts that text with
 * DesUtil under the key literal given. Every setter must run before getRequestContent, because the
 * body reflects the field values at that moment.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderEvalByReuireResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 需求方评价订单
 *
 */
public class OrderEvalByRequireRequest extends BaseRequest implements
		ClientRequest<OrderEvalByReuireResponse> {
	private String token; // 用户登录令牌
	private String orderId;
	private String holdUserId;
	/**
	 * The four evaluation values are plain strings with no range or format check here, so whatever
	 * the caller sets is put unchanged.
	 */
	private String serviceEval1;
	private String serviceEval2;
	private String serviceEval3;
	private String serviceEval4;
	
	@Override
	public String getRequestContent() throws Exception {
		// Every key is put unconditionally, so a field whose setter was never called is put with a
		// null value rather than skipped.
		JSONObject json = new JSONObject();
		json.put("token", token);
		json.put("orderId", orderId);
		json.put("holdUserId", holdUserId);
		json.put("serviceEval1", serviceEval1);
		json.put("serviceEval2", serviceEval2);
		json.put("serviceEval3", serviceEval3);
		json.put("serviceEval4", serviceEval4);
		// Signing comes only after all seven puts; a key added after this call would not be in the
		// object doSign receives.
		String reqJson = JSON.toJSONString(super.doSign(json));
		return DesUtil.encrypt(reqJson, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderEvalByReuireResponse> getResponseClass() {
		return OrderEvalByReuireResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/orderEvaluationByRequire";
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

	public String getHoldUserId() {
		return holdUserId;
	}

	public void setHoldUserId(String holdUserId) {
		this.holdUserId = holdUserId;
	}

	public String getServiceEval1() {
		return serviceEval1;
	}

	public void setServiceEval1(String serviceEval1) {
		this.serviceEval1 = serviceEval1;
	}

	public String getServiceEval2() {
		return serviceEval2;
	}

	public void setServiceEval2(String serviceEval2) {
		this.serviceEval2 = serviceEval2;
	}

	public String getServiceEval3() {
		return serviceEval3;
	}

	public void setServiceEval3(String serviceEval3) {
		this.serviceEval3 = serviceEval3;
	}

	public String getServiceEval4() {
		return serviceEval4;
	}

	public void setServiceEval4(String serviceEval4) {
		this.serviceEval4 = serviceEval4;
	}
}
