/*
 * Empty subclass; every value a caller reads here comes from ClientResponse.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 服务方点击点评
 */
public class OrderEvalByServiceResponse extends ClientResponse {
	private static final long serialVersionUID = -3497689958331509240L;

}
