/*
 * Builds the encrypted refund application body for the applyRefund endpoint from a login token, an
 * order id, a reason and an amount. getRequestContent puts all four into a JSON object, signs it
 * through the inherited doSign, serializes the result with fastjson and encrypts it with DesUtil.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderRequireApplyRefundResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 申请退款
 *
 */
public class OrderRequireApplyRefundRequest extends BaseRequest implements
		ClientRequest<OrderRequireApplyRefundResponse> {
	private String token; // 用户登录令牌
	private String orderId; // 申请退款的订单Id
	private String drawbackReason; // 退款原因
	/**
	 * The refund amount is a string that this class neither parses nor compares with what was
	 * paid.
	 */
	private String drawbackAmount; // 退款金额
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		// All four keys are put unconditionally, so an unset reason or amount is put as a null
		// value.
		json.put("token", token);
		json.put("orderId", orderId);
		json.put("drawbackReason", drawbackReason);
		json.put("drawbackAmount", drawbackAmount);
		// Signing follows the last put, so every refund field is in the object handed to doSign.
		String reqJson = JSON.toJSONString(super.doSign(json));
		return DesUtil.encrypt(reqJson, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderRequireApplyRefundResponse> getResponseClass() {
		return OrderRequireApplyRefundResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/applyRefund";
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

	public String getDrawbackReason() {
		return drawbackReason;
	}

	public void setDrawbackReason(String drawbackReason) {
		this.drawbackReason = drawbackReason;
	}

	public String getDrawbackAmount() {
		return drawbackAmount;
	}

	public void setDrawbackAmount(String drawbackAmount) {
		this.drawbackAmount = drawbackAmount;
	}
}
