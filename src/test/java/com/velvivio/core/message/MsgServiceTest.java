/*
 * Checks how MsgService.sendMsg runs a MsgNetHandler. handleMsg runs away from the main looper.
 * Its result, including null, goes to handlerBack on the main looper, and an exception goes to
 * handlerException wrapped as a network MsgException. When the Msg carries a MsgThrough with a
 * DialogPlug, a dialog is showing while handleMsg runs and is dismissed once the callback is done.
 */
package com.velvivio.core.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.velvivio.core.CoreActivity;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

@RunWith(RobolectricTestRunner.class)
public class MsgServiceTest {

	/** Records what MsgService hands back, and on which thread. */
	static class Task<T> implements MsgNetHandler<T> {
		/**
		 * The value handleMsg returns, or when failure is set, the exception it throws instead.
		 */
		final T result;
		final Exception failure;
		final CountDownLatch release = new CountDownLatch(1);
		boolean blocking;
		/**
		 * Written on the worker thread and read by the test thread.
		 */
		volatile boolean workerThread;
		boolean done, backOnUi;
		T back;
		MsgException error;

		Task(T result, Exception failure) {
			this.result = result;
			this.failure = failure;
		}

		public T handleMsg() throws Exception {
			workerThread = Looper.myLooper() != Looper.getMainLooper();
			// A blocking task holds handleMsg open until release is counted down, so the dialog
			// can be seen mid-run.
			if (blocking)
				release.await();
			if (failure != null)
				throw failure;
			return result;
		}

		public void handlerBack(T t) {
			back = t;
			backOnUi = Looper.myLooper() == Looper.getMainLooper();
			done = true;
		}

		public void handlerException(MsgException e) {
			error = e;
			done = true;
		}
	}

	/**
	 * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
	 * callbacks posted back to the UI thread actually run.
	 */
	static void await(Task<?> task) throws InterruptedException {
		for (int i = 0; i < 500 && !task.done; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("task did not call back", task.done);
	}

	@Test
	public void resultIsHandedBackOnTheUiThread() throws Exception {
		Task<String> task = new Task<String>("ok", null);
		MsgService.sendMsg(new Msg(), task);
		await(task);
		assertTrue(task.workerThread);
		assertTrue(task.backOnUi);
		assertEquals("ok", task.back);
		assertNull(task.error);
	}

	@Test
	public void nullResultStillCallsHandlerBack() throws Exception {
		Task<String> task = new Task<String>(null, null);
		MsgService.sendMsg(new Msg(), task);
		await(task);
		assertNull(task.back);
		assertNull(task.error);
	}

	@Test
	public void failureGoesToHandlerException() throws Exception {
		IOException cause = new IOException("offline");
		Task<String> task = new Task<String>("unused", cause);
		MsgService.sendMsg(new Msg(), task);
		await(task);
		assertNull(task.back);
		// The IOException is kept as the cause of the MsgException, which is typed TYPE_NET.
		assertSame(cause, task.error.getCause());
		assertEquals(MsgException.TYPE_NET, task.error.getType());
	}

	@Test
	public void dialogPlugShowsWhileTheTaskRuns() throws Exception {
		CoreActivity activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(activity));
		Task<String> task = new Task<String>("ok", null);
		task.blocking = true;
		MsgService.sendMsg(new Msg(new MsgThrough(activity, jack)), task);
		// Idling runs the plug's work posted to the main thread, so the dialog is showing before
		// the task is released.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		task.release.countDown();
		await(task);
		assertFalse(dialog.isShowing());
	}
}
