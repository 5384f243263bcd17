package com.jalsalix.letmedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.jalsalix.letmedo.client.response.FastRegLoginVcodeResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.task.FastRegLoginTask;
import com.jalsalix.letmedo.task.FastRegLoginVcodeTast;
import com.jalsalix.letmedo.ui.activity.account.LoginActivity;
import com.jalsalix.letmedo.until.GoodsUtil;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import server.TestServer;

/** Base of the app's job tests: the server replacement is up, the location stand-in has a fix, and each test starts logged out with an empty cart. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startLoggedOut() throws Exception {
		TestServer.address();
		System.setProperty("letmedo.location.lat", "39.915");
		System.setProperty("letmedo.location.lng", "116.404");
		System.setProperty("letmedo.location.address", "人民路1号");
		CacheManager.getInstance().setAccountData(new AccountData());
		CacheManager.getInstance().setLocating(false); // a fix an earlier test started ended with its looper
		GoodsUtil.deleteCarts(CacheManager.getInstance().getShopCarts());
	}

	/** Lets the tasks this test started hand back their results, so that none lands in the next test. */
	@After
	public void finishTasks() throws Exception {
		Field executor = MsgService.class.getDeclaredField("EXECUTOR");
		executor.setAccessible(true);
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) executor.get(null);
		await(() -> tasks.getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (tasks run on worker threads), for at most 20 s. */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.call());
	}

	/** Logs in through the app's own SMS-code fast login (LoginActivity's tasks); returns the user's id. */
	public static long login(String mobile) throws Exception {
		final String[] code = new String[1];
		MsgService.sendMsg(new Msg(), new FastRegLoginVcodeTast(mobile, new OnTaskCallBackListener<FastRegLoginVcodeResponse>() {
			public void taskCallBack(FastRegLoginVcodeResponse t) {
				code[0] = t.getVcode();
			}
		}));
		await(() -> code[0] != null);
		final boolean[] done = new boolean[1];
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		MsgService.sendMsg(new Msg(), new FastRegLoginTask(activity, mobile, code[0], null, new OnTaskCallBackListener<Boolean>() {
			public void taskCallBack(Boolean t) {
				done[0] = true;
			}
		}));
		await(() -> done[0]);
		return CacheManager.getInstance().getUser().getId();
	}

	/** Hands the activity's receivers the activity as their context, as a device does (Robolectric hands them the sender's). */
	public static <T extends Activity> ActivityController<T> onDevice(ActivityController<T> running) {
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			BroadcastReceiver receiver = w.broadcastReceiver;
			if (w.context == running.get().getBaseContext()) w.broadcastReceiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					receiver.onReceive(running.get(), intent);
				}
			};
		}
		return running;
	}

	/** Hands the intent the app started last to the running activity's class as Android does for the launch mode the
	 *  manifest gives it: a new instance for standard, else the running one's onNewIntent. Returns the activity that got it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(ActivityController<T> running) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(running.get().getClass().getName(), intent.getComponent().getClassName());
		if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE)
			return (T) Robolectric.buildActivity(running.get().getClass(), intent).setup().get();
		return running.newIntent(intent).get();
	}
}
