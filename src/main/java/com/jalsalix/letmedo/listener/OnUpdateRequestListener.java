package com.jalsalix.letmedo.listener;

import com.jalsalix.letmedo.client.request.order.OrderGenerateAndPublicRequest;

/**
 * 发单刷新监听
 */
public interface OnUpdateRequestListener {
	
	/**
	 * 刷新
	 */
	OrderGenerateAndPublicRequest updateRequest();
}
