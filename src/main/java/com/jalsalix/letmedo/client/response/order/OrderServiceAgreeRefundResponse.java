/*
 * No own fields; everything a caller inspects is inherited from ClientResponse.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【申请退款】服务方同意需求方退款
 */
public class OrderServiceAgreeRefundResponse extends ClientResponse {
	private static final long serialVersionUID = 5903614208072482898L;

}
