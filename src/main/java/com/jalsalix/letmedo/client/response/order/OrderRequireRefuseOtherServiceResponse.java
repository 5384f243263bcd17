/*
 * Carries no data of its own; the type alone marks this result among ClientResponse subclasses.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【服务方开放式订单】需求方拒绝其他服务方（其他标客）
 */
public class OrderRequireRefuseOtherServiceResponse extends ClientResponse {
	private static final long serialVersionUID = -7429537412410038660L;

}
