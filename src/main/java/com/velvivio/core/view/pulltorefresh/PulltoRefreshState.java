package com.velvivio.core.view.pulltorefresh;

import android.view.View;

/** Updates a pull-to-refresh list from a page result. */
public class PulltoRefreshState {

	public static void calcuateTotalPage(RefreshInfo info, int totalCount) {
		info.totalPage = info.pageSize <= 0 ? 0 : (totalCount + info.pageSize - 1) / info.pageSize;
	}

	/** Ends the refresh; the footer shows while pages remain. A failed footer load goes back a page. */
	public static void updateState(boolean success, PullToRefreshListView view, RefreshInfo info) {
		if (success) {
			view.setFooterViewVisible(info.currentPage < info.totalPage ? View.VISIBLE : View.GONE);
		} else if (!info.refresh && info.currentPage > 1) {
			info.currentPage--;
		}
		view.onRefreshComplete();
	}
}
