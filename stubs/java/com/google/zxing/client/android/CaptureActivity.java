// Stand-in for zxing's camera scanner: no camera, so the scanned text comes in the intent extra "scan_text"
// (put there by the start command or a test) and goes to the app's "context_callback" as a Uri.
package com.google.zxing.client.android;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.client.android.interfaces.ContextCallback;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = getIntent().getStringExtra("scan_text");
		ContextCallback callback = (ContextCallback) getIntent().getSerializableExtra("context_callback");
		if (text != null && callback != null)
			callback.contextCallback(this, Uri.parse(text));
	}
}
