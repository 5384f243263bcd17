/*
 * Adds nothing beyond ClientResponse, so only the type separates it from other results.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【完成】 服务方关闭订单
 */
public class OrderCloseByServiceResponse extends ClientResponse {
	private static final long serialVersionUID = 1380542020183732943L;

}
