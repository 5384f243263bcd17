/*
 * Builds the encrypted body for the order/operate/wxinPayOrder call. It is the widest payload of
 * these requests: three keys are always present and ten more are optional. The caller sets fields,
 * then getRequestContent copies them into a fastjson object, keeping each optional value only when
 * StringUtils.isNotEmpty accepts it. It then passes the object through the inherited doSign and
 * encrypts its JSON text with DesUtil under a fixed key. Unlike OrderUnionPayRequest, orderId is
 * optional here, and the body also carries membership-level and recharge fields.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderWeixinPayResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class OrderWeixinPayRequest extends BaseRequest implements ClientRequest<OrderWeixinPayResponse>{

	private String token;
	private String payType;
	private String orderId;
	private String redPackageId;
	private String redPackageCash;
	private String orderCash;
	private String accountCash;
	private String goodsIds;
	private String memberShipLevelId;
	private String rechargeType;
	/**
	 * cash and rechargeCash are separate fields, each forwarded under its own key; nothing here
	 * relates or checks the two amounts.
	 */
	private String cash;
	private String rechargeCash;
	/**
	 * Sent on every request, even when unset, unlike every other field except token and payType.
	 */
	private String clientIp;

	/**
	 * The keys token, payType and clientIp are put as they are. Each of the ten optional keys is
	 * skipped when null or "", but a whitespace-only value still passes. Example: with only token
	 * "t", payType "1" and clientIp set, the signed object carries just those three keys.
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", this.token);
		jsonObject.put("payType", this.payType);
		jsonObject.put("clientIp", this.clientIp);
		// orderId is optional here, so a request without an order (for example one that only sets
		// rechargeType and rechargeCash) still builds a body.
		if (StringUtils.isNotEmpty(this.orderId)) {
			jsonObject.put("orderId", this.orderId);
		}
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
		if (StringUtils.isNotEmpty(this.memberShipLevelId)) {
			jsonObject.put("memberShipLevelId", this.memberShipLevelId);
		}
		if (StringUtils.isNotEmpty(this.rechargeType)) {
			jsonObject.put("rechargeType", this.rechargeType);
		}
		if (StringUtils.isNotEmpty(this.cash)) {
			jsonObject.put("cash", this.cash);
		}
		if (StringUtils.isNotEmpty(this.rechargeCash)) {
			jsonObject.put("rechargeCash", this.rechargeCash);
		}
		// Every optional key is settled before signing, so doSign works on the final key set.
		jsonObject = this.doSign(jsonObject);
		return DesUtil.encrypt(JSON.toJSONString(jsonObject), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderWeixinPayResponse> getResponseClass() {
		return OrderWeixinPayResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/wxinPayOrder";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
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
	
	public String getMemberShipLevelId() {
		return memberShipLevelId;
	}

	public void setMemberShipLevelId(String memberShipLevelId) {
		this.memberShipLevelId = memberShipLevelId;
	}
	
	public String getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}
	
	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}
	
	public String getRechargeCash() {
		return rechargeCash;
	}

	public void setRechargeCash(String rechargeCash) {
		this.rechargeCash = rechargeCash;
	}
	
	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

}
