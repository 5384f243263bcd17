/*
 * Opens the dialer with the number filled in; the new-task flag lets a non-Activity Context start
 * it.
 */
package com.velvivio.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TelephoneUtil {

	/** Opens the dialer with the number. */
	public static void tel(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
