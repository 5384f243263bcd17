/*
 * Loads the blacklist into a BackListAdapter behind a pull-to-refresh list. Header and footer
 * pulls both queue this task through MsgService. The response either replaces the adapter contents
 * or marks the refresh as failed through PulltoRefreshState.
 */
package com.jalsalix.letmedo.task;

import com.google.gson.Gson;
import com.jalsalix.letmedo.adapter.BackListAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserBlackListRequest;
import com.jalsalix.letmedo.client.response.UserBlackListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltoRefreshState;
import com.velvivio.core.view.pulltorefresh.PulltorefreshMsg;

/**
 * 获取黑名单列表
 */
public class BlackListTask extends PulltorefreshMsg<UserBlackListResponse> {
	private BackListAdapter adapter;

	public BlackListTask(BackListAdapter adapter, PullToRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
		this.adapter = adapter;
	}

	@Override
	public UserBlackListResponse handleMsg() throws Exception {
		UserBlackListRequest userBlackListRequest = new UserBlackListRequest();
		UserBlackListResponse response = new UserBlackListResponse();
		// 用户识别号
		userBlackListRequest.setToken(CacheManager.getInstance().getToken());
		// 页标
		userBlackListRequest.setPage("0");
		
		// The page is fixed at "0", so a footer pull fetches the same first page, and its result
		// replaces the list rather than extending it.
		Gson gson = new Gson();
		LogManager.d(this, "request:" + gson.toJson(userBlackListRequest));
		response = new LetMeDoClient().doPost(userBlackListRequest);
		return response;
	}

	@Override
	public void handlerBack(UserBlackListResponse t) {
		LogManager.e(this, "userBlackListResponse=========="+t.getRet());
		// Validation runs for every response, success included, and is given no context.
		ClientResponseValidate.validate(t,null);
		// The refresh indicator is stopped before the state update, on both outcomes.
		pullToRefreshListView.onRefreshComplete();
		if (t.getRet() == 0) {
			// On success the adapter is cleared and refilled, so rows left from any earlier load
			// disappear.
			PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
			adapter.clear();
			adapter.addAll(t.getBlackList());
			adapter.notifyDataSetChanged();
		} else {
			PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		LogManager.e(this, "userBlackListRequest failed: " + exception);
		PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
	}

	@Override
	public void onHeaderRefresh() {
		super.onHeaderRefresh();
		MsgService.sendMsg(new Msg(), this);
	}

	/**
	 * Both pulls run the base class's handler first and then queue the same request.
	 */
	@Override
	public void onFooterRefresh() {
		super.onFooterRefresh();
		MsgService.sendMsg(new Msg(), this);
	}
}
