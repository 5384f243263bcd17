/*
 * Pages the nearby-users list into a NearByPeopleAdapter, driven by pull-to-refresh gestures.
 * onHeaderRefresh and onFooterRefresh let the base class update refreshInfo, then resend this task
 * through MsgService. handleMsg builds the request from that shared state, with the page index,
 * page size and a fixed role type. handlerBack recomputes the total pages from totalCount, updates
 * the list view's state, and then replaces or appends the adapter rows. Server errors and
 * exceptions mark the refresh as failed.
 */
package com.jalsalix.letmedo.task;

import com.google.gson.Gson;
import com.jalsalix.letmedo.adapter.NearByPeopleAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserViewServiceRequest;
import com.jalsalix.letmedo.client.response.UserViewServiceResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltoRefreshState;
import com.velvivio.core.view.pulltorefresh.PulltorefreshMsg;

public class UserViewServiceTask extends PulltorefreshMsg<UserViewServiceResponse> {

	private NearByPeopleAdapter adapter;

	public UserViewServiceTask(NearByPeopleAdapter adapter,
			PullToRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
		// Twenty rows are requested per page and used to derive the page count from totalCount.
		refreshInfo.pageSize = 20;// 定义每一页的数据量
		this.adapter = adapter;
	}

	@Override
	public UserViewServiceResponse handleMsg() throws Exception {
		UserViewServiceRequest request = new UserViewServiceRequest();
		request.setToken(CacheManager.getInstance().getToken());
		// Every page request sends role type "2", whatever the page.
		request.setRoleType("2");
		request.setPageIndex(String.valueOf(refreshInfo.currentPage));
		request.setRowCount(String.valueOf(refreshInfo.pageSize));

		Gson gson = new Gson();
		LogManager.d(this, "request:" + gson.toJson(request));
		UserViewServiceResponse response = new LetMeDoClient()
				.doPost(request);

		return response;
	}

	@Override
	public void handlerException(MsgException exception) {
		PulltoRefreshState.updateState(false, pullToRefreshListView,
				refreshInfo);
	}

	@Override
	public void handlerBack(UserViewServiceResponse t) {
		super.handlerBack(t);

		if (t.getRet() == 0) {
			PulltoRefreshState.calcuateTotalPage(refreshInfo,
					Integer.parseInt(t.getTotalCount()));
			PulltoRefreshState.updateState(true, pullToRefreshListView,
					refreshInfo);

			// A refresh reload clears the adapter first; a next-page load appends, keeping earlier
			// pages.
			if (refreshInfo.refresh) {
				adapter.clear();
				adapter.addAll(t.getNearbyUserList());
			} else {
				adapter.addAll(t.getNearbyUserList());
			}
			adapter.notifyDataSetChanged();
		} else {
			ClientResponseValidate.validate(t);
			PulltoRefreshState.updateState(false, pullToRefreshListView,
					refreshInfo);
		}

	}

	@Override
	public void onHeaderRefresh() {
		super.onHeaderRefresh();
		// Resending this instance keeps refreshInfo shared between the gesture and the next
		// handleMsg.
		MsgService.sendMsg(new Msg(), this);
	}

	@Override
	public void onFooterRefresh() {
		super.onFooterRefresh();
		MsgService.sendMsg(new Msg(), this);
	}

}
