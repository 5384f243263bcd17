/*
 * Adds no fields; whether the agreement succeeded is read from the inherited ClientResponse
 * members.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【服务方开放式订单】需求方同意其他服务方（其他标客）
 */
public class OrderRequireAgreeOtherServiceResponse extends ClientResponse {
	private static final long serialVersionUID = 8484523559077058280L;

}
