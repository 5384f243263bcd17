/*
 * Carries only what ClientResponse carries, distinguished from other responses by its type alone.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 【执行】 需求方点击评论
 */
public class OrderEvalByReuireResponse extends ClientResponse {
	private static final long serialVersionUID = -6266001621692507327L;

}
