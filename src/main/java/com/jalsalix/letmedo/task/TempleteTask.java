/*
 * Implements the three MsgNetHandler callbacks for an order-board list response with empty bodies:
 * handleMsg returns null without posting anything, and neither callback does work.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.client.response.order.ViewOrderBoardListResponse;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class TempleteTask implements MsgNetHandler<ViewOrderBoardListResponse> {

	public TempleteTask() {

	}

	@Override
	public ViewOrderBoardListResponse handleMsg() throws Exception {
		return null;
	}

	@Override
	public void handlerException(MsgException exception) {

	}

	@Override
	public void handlerBack(ViewOrderBoardListResponse response) {

	}
}
