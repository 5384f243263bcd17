/*
 * No own fields; the inherited ClientResponse data is the whole result of this call.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【提交】 服务方点击完成订单
 */
public class OrderDoneByServiceResponse extends ClientResponse {
	private static final long serialVersionUID = 2179180341095791629L;

}
