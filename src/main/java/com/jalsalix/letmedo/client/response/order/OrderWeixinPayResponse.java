/*
 * Wraps one WeiXinPay object in a ClientResponse, stored and read back as the same reference.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.WeiXinPay;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【发布】 获取需求方微信支付信息
 */
public class OrderWeixinPayResponse extends ClientResponse {
	/**
	 * Stays null unless setWeixinPay is called.
	 */
	@ApiField(needDecrypt = true)
	private WeiXinPay weixinPay;

	public WeiXinPay getWeixinPay() {
		return weixinPay;
	}

	public void setWeixinPay(WeiXinPay weixinPay) {
		this.weixinPay = weixinPay;
	}

}
