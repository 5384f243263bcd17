/*
 * Loads the merchant's frozen-funds cash-flow entries page by page into a pull-to-refresh list. A
 * header or footer pull calls the superclass handler, then sends this task through MsgService.
 * handleMsg posts the current page number and page size from the shared refreshInfo. handlerBack
 * works out the page total from totalCount, updates the list's pull state, and either replaces or
 * appends the adapter rows. Failures and exceptions only reset the pull state.
 */
package com.jalsalix.letmedo.task;

import com.google.gson.Gson;
import com.jalsalix.letmedo.adapter.MerchantFrozenDetailAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewMerchantFrozenCashFlowRequest;
import com.jalsalix.letmedo.client.response.account.ViewMerchantFrozenCashFlowResponse;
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
 * 商家冻结流水查询
 */
public class MerchantFrozenDetailTask extends PulltorefreshMsg<ViewMerchantFrozenCashFlowResponse>  {

	/**
	 * Owned by the caller. Its rows are cleared on a refresh and added to otherwise, and it is
	 * notified after every successful page.
	 */
	private MerchantFrozenDetailAdapter adapter;

	public MerchantFrozenDetailTask(MerchantFrozenDetailAdapter adapter, PullToRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
		// Ten rows per page; this is the page size sent with every request.
		refreshInfo.pageSize = 10;
		this.adapter = adapter;
		this.pullToRefreshListView = pullToRefreshListView;
	}

	@Override
	public ViewMerchantFrozenCashFlowResponse handleMsg() throws Exception {
		ViewMerchantFrozenCashFlowRequest  viewMerchantFrozenCashFlowRequest  = new ViewMerchantFrozenCashFlowRequest();
		viewMerchantFrozenCashFlowRequest.setToken(CacheManager.getInstance().getToken());
		viewMerchantFrozenCashFlowRequest.setMerchantId(CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getMerchantId()+"");
		// currentPage is read when the request is built, so it reflects whatever the header or
		// footer refresh that came before it set.
		viewMerchantFrozenCashFlowRequest.setPageNum(String.valueOf(refreshInfo.currentPage));
		viewMerchantFrozenCashFlowRequest.setPageSize(String.valueOf(refreshInfo.pageSize));
		Gson gson = new Gson();
		LogManager.d(this, "request:" + gson.toJson(viewMerchantFrozenCashFlowRequest));
		return new LetMeDoClient().doPost(viewMerchantFrozenCashFlowRequest);
	}

	@Override
	public void handlerBack(ViewMerchantFrozenCashFlowResponse t) {
		// The superclass handler runs before the ret check, on success and failure alike.
		super.handlerBack(t);
		if (t.getRet().intValue() == 0) { // 成功
			
			LogManager.e(this, "000000000" + t.getTotalCount());
			// A missing totalCount counts as 0, and "25" becomes 25. A non-numeric string would
			// make parseInt throw before the list is updated.
			PulltoRefreshState.calcuateTotalPage(refreshInfo, t.getTotalCount() != null ? Integer.parseInt(t.getTotalCount()) : 0);
			PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
			// When refreshInfo.refresh is set, the old rows are dropped so this page starts the
			// list afresh; otherwise its rows follow the ones already shown.
			if (refreshInfo.refresh) {
				adapter.clear();
				adapter.addAll(t.getDetailList());
			}else{
				adapter.addAll(t.getDetailList());
			}
			LogManager.e(this, "111111111" + t.getDetailList());
			// Called once after either branch, so the list redraws with the final row set.
			adapter.notifyDataSetChanged();
		} else { // 失败
			ClientResponseValidate.validate(t);
			// On a non-zero ret the adapter is left as it was and only the pull state is closed as
			// failed.
			PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		// An exception leaves the rows shown untouched and only ends the pull animation state.
		PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
	}

	@Override
	public void onHeaderRefresh() {
		super.onHeaderRefresh();
		// A new empty Msg is enough, because this task itself supplies handleMsg and handlerBack.
		MsgService.sendMsg(new Msg(), this);
	}

	@Override
	public void onFooterRefresh() {
		super.onFooterRefresh();
		// Same sending path as the header pull; what differs is how the superclass handler adjusts
		// refreshInfo.
		MsgService.sendMsg(new Msg(), this);
	}

}
