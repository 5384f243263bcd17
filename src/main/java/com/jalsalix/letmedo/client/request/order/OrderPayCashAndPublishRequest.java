/*
 * Builds the encrypted body for the payCashAndPublish endpoint, which pays an order and can also
 * publish it to a chosen server user. getRequestContent always puts token, price, orderId and
 * password, and adds the five other fields only when they are non-empty. It then signs the object
 * through the inherited doSign, serializes it and encrypts it with DesUtil. The fields and the
 * assembly match OrderPayCashRequest; only the endpoint path and the response type differ.
 */
package com.jalsalix.letmedo.client.request.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.order.OrderPayCashAndPublishResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 支付订单费用和直接定向发布订单
 *
 */
public class OrderPayCashAndPublishRequest extends BaseRequest implements
		ClientRequest<OrderPayCashAndPublishResponse> {
	private String token;							// 用户登录令牌
	private String orderId;							// 订单Id
	/**
	 * The trade password travels inside the signed, encrypted body rather than in the URL path.
	 */
	private String password;						// 交易密码
	private String holdUserId; 						// 指定服务人对象Id（如果订单为直接发布状态时，传该参数为指定服务人对象）
	private String redPackageId; 					// 红包Id
	/**
	 * The discount amount and the price are strings; no arithmetic or format check is done on them
	 * here, so their format is up to the caller.
	 */
	private String readPackageCash;					// 红包优惠金额
	private String price; 							// 该订单需要支付的费用
	private String ifPremiumOrder;                 //是价格约定了还是优惠大的
	private String goodsId;                //权益
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		// These four keys are put even when their fields are null, unlike the optional keys below.
		json.put("token", this.token);
		json.put("price", this.price);
		json.put("orderId", this.orderId);
		json.put("password", this.password);
		// StringUtils.isEmpty is true for both null and "", so setHoldUserId("") leaves holdUserId
		// out of the JSON entirely instead of putting an empty id.
		if (!StringUtils.isEmpty(holdUserId)) {
			json.put("holdUserId", this.holdUserId);
		}
		if (!StringUtils.isEmpty(redPackageId)) {
			json.put("redPackageId", this.redPackageId);
		}
		if (!StringUtils.isEmpty(readPackageCash)) {
			json.put("readPackageCash", this.readPackageCash);
		}
		// ifPremiumOrder and goodsId follow the same rule; the order of these puts does not matter
		// because each writes its own key.
		if (!StringUtils.isEmpty(ifPremiumOrder)) {
			json.put("ifPremiumOrder", this.ifPremiumOrder);
		}
		if (!StringUtils.isEmpty(goodsId)) {
			json.put("goodsId", this.goodsId);
		}
		
		// Signing happens after every conditional put, so only the keys actually present are
		// handed to doSign.
		String reqJson = JSON.toJSONString(super.doSign(json));
		return DesUtil.encrypt(reqJson, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<OrderPayCashAndPublishResponse> getResponseClass() {
		return OrderPayCashAndPublishResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/payCashAndPublish";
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHoldUserId() {
		return holdUserId;
	}

	public void setHoldUserId(String holdUserId) {
		this.holdUserId = holdUserId;
	}

	public String getRedPackageId() {
		return redPackageId;
	}

	public void setRedPackageId(String redPackageId) {
		this.redPackageId = redPackageId;
	}

	public String getReadPackageCash() {
		return readPackageCash;
	}

	public void setReadPackageCash(String readPackageCash) {
		this.readPackageCash = readPackageCash;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIfPremiumOrder() {
		return ifPremiumOrder;
	}

	public void setIfPremiumOrder(String ifPremiumOrder) {
		this.ifPremiumOrder = ifPremiumOrder;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
}
