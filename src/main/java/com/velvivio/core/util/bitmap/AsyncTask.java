/*
 * Runs doInBackground on an executor the caller picks and posts onPostExecute or onCancelled to
 * the main thread. onPreExecute runs on the calling thread before the work is queued. The cancel
 * flag is read again on the main thread, so a cancel after the work finishes still turns
 * onPostExecute into onCancelled.
 */
package com.velvivio.core.util.bitmap;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import android.os.Handler;
import android.os.Looper;

/** A small backport of android.os.AsyncTask: background work, result delivered on the UI thread. */
public abstract class AsyncTask<Params, Progress, Result> {

	/**
	 * Shared by all instances, so at most two tasks run at once.
	 */
	public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
	private static final Handler UI = new Handler(Looper.getMainLooper());

	private final AtomicBoolean cancelled = new AtomicBoolean();
	private FutureTask<Result> future;

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled(Result result) {
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled.set(true);
		return future != null && future.cancel(mayInterruptIfRunning);
	}

	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
		onPreExecute();
		future = new FutureTask<Result>(new Callable<Result>() {
			public Result call() {
				// If the FutureTask itself was cancelled before it started, call never runs and no
				// callback is posted; this check covers a flag set before executeOnExecutor.
				final Result result = isCancelled() ? null : doInBackground(params);
				UI.post(new Runnable() {
					public void run() {
						if (isCancelled())
							onCancelled(result);
						else
							onPostExecute(result);
					}
				});
				return result;
			}
		});
		exec.execute(future);
		return this;
	}
}
