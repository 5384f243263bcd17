/*
 * Adds no fields, so everything a caller reads comes from ClientResponse; only the type marks the
 * call.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【需求方取消订单】
 */
public class OrderCancelByRequirerResponse extends ClientResponse {
	private static final long serialVersionUID = -5076446830849069911L;

}
