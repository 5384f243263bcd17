/*
 * Empty result type; only its serialization identifier is declared here.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 服务方确认需求方（服务方）
 */
public class OrderRobResponse extends ClientResponse {
	private static final long serialVersionUID = -2997013927958369142L;

}
