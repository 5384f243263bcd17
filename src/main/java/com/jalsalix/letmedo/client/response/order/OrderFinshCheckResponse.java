/*
 * Adds no fields, so the check's outcome is read from ClientResponse's inherited members.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【需求方】订单完成前检查
 */
public class OrderFinshCheckResponse extends ClientResponse {
	private static final long serialVersionUID = 2133012277089505902L;

}
