/*
 * A lazily created singleton pairing a main-looper Handler with a cached thread pool, which reuses
 * idle threads and starts new ones as needed.
 */
package com.velvivio.core.data;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

/** Moves work between the UI thread and a background thread. */
public class SwitchThreadManager {

	private static SwitchThreadManager instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized SwitchThreadManager getInstance() {
		if (instance == null)
			instance = new SwitchThreadManager();
		return instance;
	}

	public void runOnUiThread(Runnable r) {
		// This always posts, so even when called on the UI thread the task runs later, not inline.
		handler.post(r);
	}

	public void runInBackground(Runnable r) {
		executor.execute(r);
	}
}
