package com.jalsalix.letmedo.listener;

/**
 * 页面数据刷新监听
 */
public interface OnNotifyDataSetChangedListener {
	
	/**
	 * 刷新数据
	 * @param data
	 */
	<T> void notifyDataSetChanged(T data);
}
