package com.jalsalix.letmedo.listener;

import android.content.Context;

/**
 * 暂停工作
 */
public interface OnStopWorkListener {

	/**
	 * 停止工作
	 * @param context
	 */
	void stopWork(Context context);
	
}
