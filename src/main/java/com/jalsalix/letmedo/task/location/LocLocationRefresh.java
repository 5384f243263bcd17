/*
 * Ties location to pull-to-refresh paging. A header pull resets to page 1 and restarts location,
 * so the next handleMsg waits for the result. A footer pull moves to the next page without
 * locating. handlerBack and handlerException both end the refresh animation.
 */
package com.jalsalix.letmedo.task.location;

import com.velvivio.core.message.MsgException;
import com.velvivio.core.view.pulltorefresh.PullToRefreshBase;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.RefreshInfo;

/**
 * 分页信息处理流程实例
 * 定位与页面刷新
 */
public class LocLocationRefresh<T> extends LocLocation<T> implements PullToRefreshBase.OnRefreshListener{

	//页面下拉刷新视图
	protected PullToRefreshListView pullToRefreshListView;
	
	protected RefreshInfo refreshInfo = new RefreshInfo();
	
	@Override
	public T handleMsg() throws Exception {
		// Only a first-page refresh waits for the location; later pages return at once.
		if (this.refreshInfo.refresh && this.refreshInfo.currentPage == 1) {
			//刷新进行前续流程
			super.handleMsg();
		}
		
		return null;
	}
	
	@Override
	public void handlerBack(T t) {
		this.pullToRefreshListView.onRefreshComplete();
	}


	@Override
	public void handlerException(MsgException exception) {
		this.pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onHeaderRefresh() {
		// 下拉刷新时重新定位
		needLocation = true;
    	requestSuccess = false;
		
		this.refreshInfo.currentPage = 1;
		this.refreshInfo.refresh = true;
		
		this.pullToRefreshListView.showRefreshView();
		
		this.startLocation();
	}

	@Override
	public void onFooterRefresh() {
		// Footer loads keep the coordinates from the last location result.
		this.needLocation = false;
    	this.requestSuccess = true;
		
		this.refreshInfo.currentPage++;
		this.refreshInfo.refresh = false;
	}

}
