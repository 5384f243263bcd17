/*
 * Builds the encrypted body for the order/operate/unionPayOrder call. Fields are set on the
 * instance, and getRequestContent copies them into a fastjson object, signs it through the
 * inherited doSign, and encrypts the JSON text with DesUtil under a fixed key. The token, order id
 * and pay type are always put. Each of the six remaining fields is sent only when it holds a
 * non-empty string, so one request class can carry whichever subset a payment needs.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderUnionPayResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class OrderUnionPayRequest extends BaseRequest implements ClientRequest<OrderUnionPayResponse> {

	private String token;
	private String orderId;
	private String payType;
	private String redPackageId;
	/**
	 * The amount fields are plain strings and are never parsed or checked here, so a value such as
	 * "12.50" is sent exactly as given.
	 */
	private String redPackageCash;
	private String orderCash;
	private String accountCash;
	private String goodsIds;
	private String password;

	/**
	 * The first three keys are put even when null. The later ones go through
	 * StringUtils.isNotEmpty, which skips both null and "" but keeps whitespace.
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", this.token);
		jsonObject.put("orderId", this.orderId);
		jsonObject.put("payType", this.payType);
		// Example: a null redPackageId or "" leaves the key out entirely, while " " is still sent
		// as a one-space value.
		if (StringUtils.isNotEmpty(this.redPackageId)) {
			jsonObject.put("redPackageId", this.redPackageId);
		}
		if (StringUtils.isNotEmpty(this.redPackageCash)) {
			jsonObject.put("redPackageCash", this.redPackageCash);
		}
		if (StringUtils.isNotEmpty(this.orderCash)) {
			jsonObject.put("orderCash", this.orderCash);
		}
		if (StringUtils.isNotEmpty(this.accountCash)) {
			jsonObject.put("accountCash", this.accountCash);
		}
		if (StringUtils.isNotEmpty(this.goodsIds)) {
			jsonObject.put("goodsIds", this.goodsIds);
		}
		if (StringUtils.isNotEmpty(this.password)) {
			jsonObject.put("password", this.password);
		}
		// Signing happens after every optional key has been decided, so doSign sees exactly the
		// keys that will be encrypted.
		jsonObject = this.doSign(jsonObject);
		return DesUtil.encrypt(JSON.toJSONString(jsonObject), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderUnionPayResponse> getResponseClass() {
		return OrderUnionPayResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/unionPayOrder";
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

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getRedPackageId() {
		return redPackageId;
	}

	public void setRedPackageId(String redPackageId) {
		this.redPackageId = redPackageId;
	}

	public String getRedPackageCash() {
		return redPackageCash;
	}

	public void setRedPackageCash(String redPackageCash) {
		this.redPackageCash = redPackageCash;
	}

	public String getOrderCash() {
		return orderCash;
	}

	public void setOrderCash(String orderCash) {
		this.orderCash = orderCash;
	}

	public String getAccountCash() {
		return accountCash;
	}

	public void setAccountCash(String accountCash) {
		this.accountCash = accountCash;
	}

	public String getGoodsIds() {
		return goodsIds;
	}

	public void setGoodsIds(String goodsIds) {
		this.goodsIds = goodsIds;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
