/*
 * Loads a paged list of frozen-detail entries for the cached account into a FrozenDetailAdapter
 * inside a pull-to-refresh list. onHeaderRefresh and onFooterRefresh first let the base class
 * update refreshInfo, then queue this object with MsgService. handleMsg sends the token, the
 * account id, the current page and the page size. handlerBack recalculates paging from totalCount,
 * reports success to PulltoRefreshState, and either replaces or appends the adapter rows. A
 * non-zero ret or an exception passes false to PulltoRefreshState.updateState.
 */
package com.jalsalix.letmedo.task;

import com.google.gson.Gson;
import com.jalsalix.letmedo.adapter.FrozenDetailAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewFrozenDetailRequest;
import com.jalsalix.letmedo.client.response.account.ViewFrozenDetailResponse;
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
 * 
 * <p/>
 * 描述：冻结明细列表（分页）
 */
public class FrozenDetailTask extends PulltorefreshMsg<ViewFrozenDetailResponse>{
    private FrozenDetailAdapter adapter;
    public FrozenDetailTask(FrozenDetailAdapter adapter,PullToRefreshListView pullToRefreshListView){
    	this.pullToRefreshListView = pullToRefreshListView;
    	// The page size is fixed at 10 and is sent as a string with every request. The same
    	// refreshInfo is later handed to calcuateTotalPage.
    	refreshInfo.pageSize = 10;
		this.adapter = adapter;
		this.pullToRefreshListView = pullToRefreshListView;
    }
	@Override
	public ViewFrozenDetailResponse handleMsg() throws Exception {
		ViewFrozenDetailRequest request = new ViewFrozenDetailRequest();
		request.setToken(CacheManager.getInstance().getToken());
		request.setAccountId(CacheManager.getInstance().getAccountId());
		// currentPage is whatever the base class left in refreshInfo, so the refresh callbacks
		// must run their super call before the message is sent.
		request.setPageNum(String.valueOf(refreshInfo.currentPage));
       	request.setPageSize(String.valueOf(refreshInfo.pageSize));
		Gson gson=new Gson();
		LogManager.d(this, "request:"+gson.toJson(request));
		ViewFrozenDetailResponse response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(ViewFrozenDetailResponse t) {
		super.handlerBack(t);
		if (t.getRet().intValue() == 0) {
        	// totalCount arrives as a string, and Integer.parseInt throws NumberFormatException if
        	// it is null or not numeric.
        	PulltoRefreshState.calcuateTotalPage(refreshInfo, Integer.parseInt(t.getTotalCount()));
            PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
        	//清空数据
        	if(refreshInfo.refresh){
        		adapter.clear();
        		adapter.addAll(t.getDetailList());
        	}else{
        		adapter.addAll(t.getDetailList());
        	}
			LogManager.e(this, "111111111"+t.getDetailList());
			adapter.notifyDataSetChanged();
		}else{
			ClientResponseValidate.validate(t);
            PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
		}
	}

	@Override
	public void handlerException(MsgException e) {
		LogManager.e(this, "exception:" + e);
		PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
	}
	@Override
	public void onHeaderRefresh() {
		super.onHeaderRefresh();
		// super runs before sendMsg, so refreshInfo already holds the new paging values when
		// handleMsg reads them.
		MsgService.sendMsg(new Msg(), this);
	}
	@Override
	public void onFooterRefresh() {
		super.onFooterRefresh();
		MsgService.sendMsg(new Msg(), this);
	}
}
