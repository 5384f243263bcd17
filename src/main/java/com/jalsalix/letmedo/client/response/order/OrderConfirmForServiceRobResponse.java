/*
 * Empty result type whose only addition is its serialization version identifier below.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 需求方指定服务方(服务方确认订单)
 */
public class OrderConfirmForServiceRobResponse extends ClientResponse {
	private static final long serialVersionUID = 5951347324785263828L;

}
