/*
 * Builds the encrypted body for the alipayOrder payment call. Only token and payType are always
 * put. Each of the ten other fields is added only when it is not null and not empty, so the body's
 * key set depends on which setters were called. The map is signed with the inherited doSign,
 * serialized with fastjson and encrypted with a fixed key.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderAlipayResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class OrderAlipayRequest extends BaseRequest implements ClientRequest<OrderAlipayResponse> {

	@Override
	public String getRequestContent() throws Exception {
		JSONObject params = new JSONObject();
		// token and payType are put without checks, so null values for them still reach doSign.
		params.put("token", token);
		params.put("payType", payType);
		// Example: with only orderId "12" and orderCash "30.00" set besides the two fixed keys,
		// the map holds four keys. An orderCash of "" is treated like null and dropped.
		if (StringUtils.isNotEmpty(orderId))
			params.put("orderId", orderId);
		if (StringUtils.isNotEmpty(redPackageId))
			params.put("redPackageId", redPackageId);
		if (StringUtils.isNotEmpty(redPackageCash))
			params.put("redPackageCash", redPackageCash);
		if (StringUtils.isNotEmpty(orderCash))
			params.put("orderCash", orderCash);
		if (StringUtils.isNotEmpty(accountCash))
			params.put("accountCash", accountCash);
		// goodsIds is a single String, not a List, so whatever list format it carries is built
		// before setGoodsIds is called.
		if (StringUtils.isNotEmpty(goodsIds))
			params.put("goodsIds", goodsIds);
		if (StringUtils.isNotEmpty(memberShipLevelId))
			params.put("memberShipLevelId", memberShipLevelId);
		if (StringUtils.isNotEmpty(rechargeType))
			params.put("rechargeType", rechargeType);
		if (StringUtils.isNotEmpty(cash))
			params.put("cash", cash);
		if (StringUtils.isNotEmpty(rechargeCash))
			params.put("rechargeCash", rechargeCash);
		// Each call builds a fresh JSONObject, so calling getRequestContent again after changing a
		// setter picks up the new value.
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)), "YOUR_DES_KEY");
	}

	@Override
	public Class<OrderAlipayResponse> getResponseClass() {
		return OrderAlipayResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/alipayOrder";
	}

	/**
	 * The amounts redPackageCash, orderCash, accountCash, cash and rechargeCash are kept as
	 * strings and sent exactly as set, with no parsing or rounding.
	 */
	private String token;
	private String orderId;
	private String payType;
	private String redPackageId;
	private String redPackageCash;
	private String orderCash;
	private String accountCash;
	private String goodsIds;
	private String memberShipLevelId;
	private String rechargeType;
	private String cash;
	private String rechargeCash;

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

}
