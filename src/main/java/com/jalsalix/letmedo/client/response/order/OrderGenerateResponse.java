/*
 * A reply to generating an order, holding two separate identifier strings, orderId and orderNo,
 * each flagged needDecrypt, as well as the inherited ret and msg.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

public class OrderGenerateResponse extends ClientResponse {

	@ApiField(needDecrypt = true)
	private String orderId;
	@ApiField(needDecrypt = true)
	private String orderNo;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
