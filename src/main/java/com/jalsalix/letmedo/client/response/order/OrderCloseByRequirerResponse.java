/*
 * Declares no fields of its own; callers use the status inherited from ClientResponse.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【完成】 需求方关闭订单
 */
public class OrderCloseByRequirerResponse extends ClientResponse {
	private static final long serialVersionUID = -5124946661166446669L;

}
