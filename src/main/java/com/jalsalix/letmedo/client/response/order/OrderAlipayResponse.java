/*
 * Wraps one Alipay object in a ClientResponse; the getter and setter pass that single reference
 * through without copying.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.account.Alipay;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【发布】 获取需求方支付宝支付信息
 */
public class OrderAlipayResponse extends ClientResponse {
	/**
	 * Fixed serialization version identifier for this class.
	 */
	private static final long serialVersionUID = -5023383186717882234L;

	@ApiField(needDecrypt = true)
	private Alipay alipay;

	public Alipay getAlipay() {
		return alipay;
	}

	public void setAlipay(Alipay alipay) {
		this.alipay = alipay;
	}


}
