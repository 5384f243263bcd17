/*
 * Empty result type for the combined pay-and-publish call; all data comes from ClientResponse.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【现金支付】 【发布】 【加入订单队列】
 */
public class OrderPayCashAndPublishResponse extends ClientResponse {
	private static final long serialVersionUID = -5023383186717882234L;

}
