/*
 * Declares nothing but a serialization identifier; the result lives in ClientResponse's fields.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 【查看问题】
 */
public class OrderHandleIssueResponse extends ClientResponse {
	private static final long serialVersionUID = -2370273927403797742L;

}
