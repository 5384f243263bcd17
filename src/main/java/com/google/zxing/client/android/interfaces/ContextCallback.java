/*
 * Declares a serializable callback that is handed a context and a Uri.
 */
package com.google.zxing.client.android.interfaces;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

public interface ContextCallback extends Serializable{
	
	public void contextCallback(Context activity, Uri uri);

}
