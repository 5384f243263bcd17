package com.jalsalix.letmedo.listener;

/**
 * 确定或取消监视
 */
public interface ConfirmOrCancelListener {
	
	/**
	 * 确定
	 */
	void confirm();
	
	/**
	 * 取消
	 */
	void cancel();
}
