package com.velvivio.core.view.pulltorefresh;

import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

/** A paged task driven by a PullToRefreshListView; subclasses re-send themselves after a pull. */
public abstract class PulltorefreshMsg<T> implements MsgNetHandler<T>, PullToRefreshBase.OnRefreshListener {

	protected PullToRefreshListView pullToRefreshListView;
	protected RefreshInfo refreshInfo = new RefreshInfo();

	@Override
	public T handleMsg() throws Exception {
		return null;
	}

	@Override
	public void handlerBack(T t) {
		if (pullToRefreshListView != null)
			pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void handlerException(MsgException e) {
		if (pullToRefreshListView != null)
			pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onHeaderRefresh() {
		refreshInfo.currentPage = 1;
		refreshInfo.refresh = true;
	}

	@Override
	public void onFooterRefresh() {
		refreshInfo.currentPage++;
		refreshInfo.refresh = false;
	}
}
