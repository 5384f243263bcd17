package com.velvivio.core.view.pulltorefresh;

/** Page cursor of a pull-to-refresh list; the defaults describe the first page. */
public class RefreshInfo {

	/** 1-based. */
	public int currentPage = 1;
	public int pageSize = 10;
	public int totalPage = 1;
	/** True for a header refresh (rows are replaced), false for a footer load (rows are appended). */
	public boolean refresh = true;
}
