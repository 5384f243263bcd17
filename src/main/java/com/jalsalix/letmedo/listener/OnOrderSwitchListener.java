package com.jalsalix.letmedo.listener;

import android.view.View;

/**
 * 发单切换监听
 */
public interface OnOrderSwitchListener {

	/**
	 * 点击
	 * @param v
	 */
	void orderSwitchClick(View v);
	
	/**
	 * 列表点击事件
	 * @param v
	 * @param position
	 */
	void orderSwitchOnItemClick(View v, int position);
}
