package com.jalsalix.letmedo.listener;

/**
 * 刷新页面监听
 */
public interface OnPageViewRefreshListener {

	/**
	 * 刷新页面
	 */
	void pageViewRefresh();
	
}
