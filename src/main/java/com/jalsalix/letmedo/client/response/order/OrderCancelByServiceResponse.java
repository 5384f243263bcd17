/*
 * Empty subclass of ClientResponse; the result type alone identifies which operation it answers.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【服务方发起取消订单】
 */
public class OrderCancelByServiceResponse extends ClientResponse {
	private static final long serialVersionUID = 5407670442607318734L;

}
