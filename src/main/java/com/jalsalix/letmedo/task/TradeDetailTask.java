/*
 * Loads the user's account transaction history into a pull-to-refresh list, one page at a time.
 * PulltorefreshMsg supplies refreshInfo, which holds the current page, page size, total pages and
 * whether this load is a refresh. onHeaderRefresh and onFooterRefresh let the parent adjust that
 * state, then queue this task through MsgService. handleMsg turns refreshInfo into a paged
 * request. handlerBack either replaces or appends the adapter rows and takes the list out of its
 * loading state.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.adapter.TradeDetailAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewUserAccountDetailsRequest;
import com.jalsalix.letmedo.client.response.account.ViewUserAccountDetailsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltoRefreshState;
import com.velvivio.core.view.pulltorefresh.PulltorefreshMsg;

public class TradeDetailTask extends PulltorefreshMsg<ViewUserAccountDetailsResponse> {
	private TradeDetailAdapter adapter;

	public TradeDetailTask(TradeDetailAdapter adapter, PullToRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
		// Ten rows per request; the same pageSize is sent to the server and used by
		// calcuateTotalPage.
		this.refreshInfo.pageSize = 10;
		this.adapter = adapter;
		this.pullToRefreshListView = pullToRefreshListView;
	}

	@Override
	public ViewUserAccountDetailsResponse handleMsg() throws Exception {
		ViewUserAccountDetailsResponse rsp;

		ViewUserAccountDetailsRequest req = new ViewUserAccountDetailsRequest();

		req.setToken(CacheManager.getInstance().getToken());
		req.setAccountId(CacheManager.getInstance().getAccountId());
		// The trade type is fixed at "0" for every page this task requests.
		req.setTradeType("0");
		// currentPage is read as the parent left it after the last header or footer refresh.
		req.setPageNum(String.valueOf(refreshInfo.currentPage));
		req.setPageSize(String.valueOf(refreshInfo.pageSize));
		req.setUserId("" + CacheManager.getInstance().getUser().getId());

		LetMeDoClient client = new LetMeDoClient();
		rsp = client.doPost(req);
		return rsp;
	}

	@Override
	public void handlerException(MsgException exception) {
		PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
	}

	@Override
	public void handlerBack(ViewUserAccountDetailsResponse response) {
		super.handlerBack(response);
		if (response.getRet() == 0) {
			// A null or empty total count skips the recalculation, so the previous total page
			// count stays in refreshInfo.
			if (response.getTotalCount() != null && !"".equals(response.getTotalCount())) {
				PulltoRefreshState.calcuateTotalPage(refreshInfo, Integer.parseInt(response.getTotalCount()));
			}
			PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
			// A header refresh clears the old rows before adding the returned page, so the list
			// restarts; a footer load appends the next page below the existing rows.
			if (refreshInfo.refresh) {
				adapter.clear();
				adapter.addAll(response.getDetailList());
			} else {
				adapter.addAll(response.getDetailList());
			}
			LogManager.e(this, "111111111" + response.getDetailList());

			// Without this notify call the ListView would keep drawing the old rows even though
			// the adapter's data changed.
			adapter.notifyDataSetChanged();

		} else {
			ClientResponseValidate.validate(response);
			// handlerException makes the same updateState(false) call, so the list leaves its
			// loading state on server errors and on failed requests alike.
			PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);

		}

	}

	@Override
	public void onHeaderRefresh() {

		super.onHeaderRefresh();
		// The parent runs first so that refreshInfo already points at the right page when
		// handleMsg reads it.
		MsgService.sendMsg(new Msg(), this);
	}

	@Override
	public void onFooterRefresh() {

		super.onFooterRefresh();
		MsgService.sendMsg(new Msg(), this);
	}

}
