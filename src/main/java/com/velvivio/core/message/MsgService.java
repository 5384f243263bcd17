/*
 * Runs tasks on a shared cached thread pool and hands their results to the main thread. For a
 * MsgNetHandler, the Jack from the Msg's MsgThrough is connected on the main thread when the task
 * is sent, and disconnected there just before handlerBack or handlerException runs, so its dialogs
 * stay up for the whole run. A null Msg, MsgThrough or Jack skips the connecting. A
 * MsgNativeHandle only runs in the background: its RuntimeExceptions are logged and nothing is
 * sent back.
 */
package com.velvivio.core.message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velvivio.core.data.LogManager;
import com.velvivio.core.plug.Jack;

/** Runs tasks off the UI thread and hands their results back on it. */
public class MsgService extends Service {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static Handler uiHandler;

	public static Intent getIntent(Context context) {
		return new Intent(context, MsgService.class);
	}

	/**
	 * Created lazily under the class lock, so every thread posts to one Handler on the main
	 * looper.
	 */
	private static synchronized Handler ui() {
		if (uiHandler == null)
			uiHandler = new Handler(Looper.getMainLooper());
		return uiHandler;
	}

	private static void onUi(Runnable r) {
		// On the main thread the runnable runs inline, so the dialog is already showing when
		// sendMsg returns.
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			ui().post(r);
	}

	private static Jack jackOf(Msg msg) {
		return msg != null && msg.getThrough() != null ? msg.getThrough().getJack() : null;
	}

	public static <T> void sendMsg(Msg msg, final MsgNetHandler<T> task) {
		final Jack jack = jackOf(msg);
		if (jack != null)
			onUi(new Runnable() {
				public void run() {
					jack.connect();
				}
			});
		EXECUTOR.execute(new Runnable() {
			public void run() {
				T result = null;
				Throwable error = null;
				try {
					result = task.handleMsg();
				} catch (Throwable e) {
					LogManager.e(task, "task failed: " + e);
					error = e;
				}
				final T back = result;
				final MsgException ex = error == null ? null : new MsgException(error);
				ui().post(new Runnable() {
					public void run() {
						if (jack != null)
							jack.disConnect();
						if (ex == null)
							task.handlerBack(back);
						else
							task.handlerException(ex);
					}
				});
			}
		});
	}

	public static <T> void sendMsg(Msg msg, final MsgNativeHandle<T> task) {
		EXECUTOR.execute(new Runnable() {
			public void run() {
				try {
					task.handleMsg();
				} catch (RuntimeException e) {
					LogManager.e(task, "task failed: " + e);
				}
			}
		});
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
