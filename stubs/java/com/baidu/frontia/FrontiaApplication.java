// Stand-in for Baidu Frontia's FrontiaApplication (no cloud service to initialise).
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	public static void initFrontiaApplication(Context context) {
	}
}
