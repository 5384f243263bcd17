/*
 * Popup window subclass with only a no-argument constructor and no added behaviour.
 */
package com.jalsalix.letmedo.ui.views.pager;

import android.widget.PopupWindow;

public class VipPopopWindow extends PopupWindow{

	public VipPopopWindow() {
	}

}
