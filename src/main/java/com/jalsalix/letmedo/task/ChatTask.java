/*
 * Loads the user's friend list into a ChatAdapter behind a pull-to-refresh list. A header pull
 * queues the task through MsgService. The response handler stops the refresh indicator and fills
 * the adapter on success.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.adapter.ChatAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.FriendListRequest;
import com.jalsalix.letmedo.client.response.FriendListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltorefreshMsg;

public class ChatTask extends PulltorefreshMsg<FriendListResponse> {
	private ChatAdapter adapter;

	public ChatTask(ChatAdapter adapter, PullToRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
		this.adapter = adapter;
	}

	@Override
	public FriendListResponse handleMsg() throws Exception {
		FriendListRequest friendListRequest = new FriendListRequest();
		friendListRequest.setToken(CacheManager.getInstance().getToken());
		FriendListResponse friendListResponse = new LetMeDoClient().doPost(friendListRequest);
		return friendListResponse;
	}

	@Override
	public void handlerBack(FriendListResponse t) {
		// The base handler runs before validation. ClientResponseValidate gets the response alone,
		// for failures and successes.
		super.handlerBack(t);
		ClientResponseValidate.validate(t);
		pullToRefreshListView.onRefreshComplete();
		if (t.getRet() == 0) {
			// Each successful refresh replaces what the adapter holds with the returned list.
			adapter.clear();
			adapter.addAll(t.getFriendList());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		// A thrown request only stops the indicator; the adapter keeps its current rows.
		pullToRefreshListView.onRefreshComplete();
	}

	/**
	 * Only the header pull is overridden here. Its request sets just the token, with no page.
	 */
	@Override
	public void onHeaderRefresh() {
		super.onHeaderRefresh();
		MsgService.sendMsg(new Msg(), this);
	}
}
