package com.jalsalix.letmedo.listener;

/**
 * 进度条监听
 */
public interface OnUpdateProgressListener {
	
	/**
	 * 更新进度条
	 * @param progress
	 */
	void updateProgress(int progress);
}
