/*
 * Forwards a confirm to the JSInterface, passing the type that was set beforehand; cancel does
 * nothing.
 */
package com.jalsalix.letmedo.listener;

import com.jalsalix.letmedo.ui.activity.web.JSInterface;

/**
 * JS 确定或取消监视
 */
public class JSConfirmOrCancelListener implements ConfirmOrCancelListener {

	private JSInterface jsInterface;
	/**
	 * Set this through setType before confirm is called, or 0 is passed to the JSInterface.
	 */
	private int type;
	
	public JSConfirmOrCancelListener(JSInterface jsInterface) {
		this.jsInterface = jsInterface;
	}
	
	@Override
	public void confirm() {
		jsInterface.confirm(type);
	}

	@Override
	public void cancel() {
		
	}

	public void setType(int type) {
		this.type = type;
	}

}
