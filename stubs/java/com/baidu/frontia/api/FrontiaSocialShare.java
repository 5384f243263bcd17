// Stand-in for Baidu Frontia's social share panel: there is no share service, so show() ends as a cancelled share.
package com.baidu.frontia.api;

import android.content.Context;
import android.view.View;

public class FrontiaSocialShare {

	public enum FrontiaTheme {
		LIGHT
	}

	public void setContext(Context context) {
	}

	public void setClientId(String mediaType, String id) {
	}

	public void setClientName(String mediaType, String name) {
	}

	public void show(View parent, FrontiaSocialShareContent content, FrontiaTheme theme, FrontiaSocialShareListener listener) {
		listener.onCancel();
	}
}
