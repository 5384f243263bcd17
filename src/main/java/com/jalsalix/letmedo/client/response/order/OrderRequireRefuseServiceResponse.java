/*
 * Adds nothing beyond ClientResponse, so callers read the outcome from inherited members.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【服务方定向订单】需求方拒绝服务方
 */
public class OrderRequireRefuseServiceResponse extends ClientResponse {
	private static final long serialVersionUID = 103721249001312628L;

}
