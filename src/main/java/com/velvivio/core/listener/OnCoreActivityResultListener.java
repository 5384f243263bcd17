/*
 * Callback that receives an activity result's request code, result code and data.
 */
package com.velvivio.core.listener;

import android.content.Intent;

public interface OnCoreActivityResultListener {

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
