/*
 * Declares no data, so the refusal result is read from ClientResponse's inherited members.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【申请退款】服务方拒绝需求方退款
 */
public class OrderServiceRefuseRefundResponse extends ClientResponse {
	private static final long serialVersionUID = 5903614208072482898L;

}
