/*
 * Empty subclass of ClientResponse whose only member is its serialization version identifier.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【申请退款】
 */
public class OrderRequireApplyRefundResponse extends ClientResponse {
	private static final long serialVersionUID = -4168406392621856462L;

}
