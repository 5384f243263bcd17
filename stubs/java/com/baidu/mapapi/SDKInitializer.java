// Stand-in for the Baidu map SDK's SDKInitializer (no map engine to start).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
