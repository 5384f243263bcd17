/*
 * No own fields, so only the type distinguishes this result from other ClientResponse subclasses.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【举报】
 */
public class OrderReportResponse extends ClientResponse {
	private static final long serialVersionUID = -8258534644527125043L;

}
