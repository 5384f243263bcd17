/*
 * Loads the merchant's trade cash-flow entries in pages into a pull-to-refresh list. Header and
 * footer pulls call the superclass handler and then resend this task through MsgService. handleMsg
 * posts the token, merchant id, current page and page size. On ret 0, handlerBack works out the
 * page total, updates the pull state, and clears then fills or simply appends the adapter rows. A
 * failure or an exception only marks the pull state as failed.
 */
package com.jalsalix.letmedo.task;

import com.google.gson.Gson;
import com.jalsalix.letmedo.adapter.MerchantTradeDetailAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewMerchantCashFlowRequest;
import com.jalsalix.letmedo.client.response.account.ViewMerchantCashFlowResponse;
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
 * 商家交易流水查询
 */
public class MerchantTradeDetailTask extends PulltorefreshMsg<ViewMerchantCashFlowResponse> {

	/**
	 * Caller-owned list adapter: refilled on a refresh, extended on a footer load.
	 */
	private MerchantTradeDetailAdapter adapter;

	public MerchantTradeDetailTask(MerchantTradeDetailAdapter adapter, PullToRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
		// Fixed at ten rows per request; both this and currentPage come from refreshInfo, which
		// the superclass holds.
		refreshInfo.pageSize = 10;
		this.adapter = adapter;
		this.pullToRefreshListView = pullToRefreshListView;
	}

	@Override
	public ViewMerchantCashFlowResponse handleMsg() throws Exception {
		LogManager.e(this, "------------");
		ViewMerchantCashFlowRequest  viewMerchantTradeDetailRequest  = new ViewMerchantCashFlowRequest();
		viewMerchantTradeDetailRequest.setToken(CacheManager.getInstance().getToken());
		viewMerchantTradeDetailRequest.setMerchantId(CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getMerchantId()+"");
		// Paging values are turned into strings because the request takes them as text, for
		// example page 2 and size 10 become "2" and "10".
		viewMerchantTradeDetailRequest.setPageNum(String.valueOf(refreshInfo.currentPage));
		viewMerchantTradeDetailRequest.setPageSize(String.valueOf(refreshInfo.pageSize));
		Gson gson = new Gson();
		LogManager.d(this, "request:" + gson.toJson(viewMerchantTradeDetailRequest));
		return new LetMeDoClient().doPost(viewMerchantTradeDetailRequest);

		
	}

	@Override
	public void handlerBack(ViewMerchantCashFlowResponse t) {
		// The superclass handler sees every response before this class checks ret.
		super.handlerBack(t);
		if (t.getRet().intValue() == 0) { // 成功
			LogManager.e(this, "55555555555555555" + t.getTotalCount());
			// A null totalCount is treated as zero entries; a value such as "37" is parsed to 37,
			// and a non-numeric value would throw from parseInt.
			PulltoRefreshState.calcuateTotalPage(refreshInfo, t.getTotalCount() != null ? Integer.parseInt(t.getTotalCount()) : 0);
			PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
			// refresh decides whether the page replaces the list or is added after its current
			// rows.
			if (refreshInfo.refresh) {
				adapter.clear();
				adapter.addAll(t.getDetailList());
			}else{
				adapter.addAll(t.getDetailList());
			}
			LogManager.e(this, "111111111" + t.getDetailList());
			// The list is notified only after its contents are final for this page.
			adapter.notifyDataSetChanged();
		} else { // 失败
			ClientResponseValidate.validate(t);
			// Failed responses leave existing rows in place and close the pull state as failed.
			PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		// Same failed-state handling as a non-zero ret, but without ClientResponseValidate.
		PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
	}

	@Override
	public void onHeaderRefresh() {
		super.onHeaderRefresh();
		// Sends an empty Msg; the task's own handleMsg builds the real request.
		MsgService.sendMsg(new Msg(), this);
	}

	@Override
	public void onFooterRefresh() {
		super.onFooterRefresh();
		MsgService.sendMsg(new Msg(), this);
	}

}
