/*
 * Runs the account screens end to end under Robolectric against the test server. Each test builds
 * activities, types into fields with fill and clicks buttons. It then waits through await for a
 * toast, a started intent or a change in LetMeDoServer.DATA, because requests finish on other
 * threads. Shared steps such as logging in by code or setting a password are static helpers, and
 * small readers return what a step left behind. Each test uses its own mobile number, so users on
 * the shared server do not collide.
 */
package com.jalsalix.letmedo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalsalix.letmedo.AppTest;
import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.ui.activity.UpdatePasswordActivity;
import com.jalsalix.letmedo.ui.activity.account.AboutSoftActivity;
import com.jalsalix.letmedo.ui.activity.account.ForgetPasswordActivity;
import com.jalsalix.letmedo.ui.activity.account.InstallPasswordActivity;
import com.jalsalix.letmedo.ui.activity.account.LoginActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.account.RegisterActivity;
import com.jalsalix.letmedo.ui.activity.menus.SetUpActivity;
import com.jalsalix.letmedo.ui.fragment.account.RecommendPeopleFragment;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.io.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

import server.Data;
import server.LetMeDoServer;

/** Tabs and version check, and the account jobs: logins, registration, passwords, logout. */
public class AccountJobsTest extends AppTest {

	@Test
	public void loggedInUserOpensTabsAndSeesNicknameDot() throws Exception {
		login("13910010001");
		// onDevice makes the activity's receivers get the activity as their context, which the
		// network and close broadcasts below depend on.
		ActivityController<MainActivity> running = onDevice(Robolectric.buildActivity(MainActivity.class).setup());
		MainActivity main = running.get();
		// The red point on the personal tab shows straight after a fast login.
		assertEquals(View.VISIBLE, main.findViewById(R.id.red_point_personal).getVisibility());
		main.findViewById(R.id.rb3_parent).performClick();
		// Logged in, the fourth tab opens in place and no login screen is started.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("forth_page", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on the main screen moves the task to the back instead of finishing it.
		assertTrue(shadowOf(main).isTaskMovedToBack());
		// a queued failed request outlasts a change to no network and is resent on the next with one
		boolean[] resent = new boolean[1];
		CacheManager.getInstance().getTasks().add(new MsgNetHandler<Object>() {
			// handleMsg sets the flag, so the await below can tell that the queued task really
			// ran.
			public Object handleMsg() { return resent[0] = true; }
			public void handlerBack(Object t) {}
			public void handlerException(MsgException e) {}
		});
		ConnectivityManager manager = main.getSystemService(ConnectivityManager.class);
		ShadowConnectivityManager network = shadowOf(manager);
		// The current network info is kept so the same network can be restored afterwards.
		NetworkInfo wifi = manager.getActiveNetworkInfo();
		network.setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// Still one task: losing the network neither runs it nor drops it.
		assertEquals(1, CacheManager.getInstance().getTasks().size());
		network.setActiveNetworkInfo(wifi);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> resent[0]);
		// A task that has run is taken off the queue.
		assertTrue(CacheManager.getInstance().getTasks().isEmpty());
		// Closing from the settings screen must start MainActivity again, and the instance that
		// receives that intent, chosen by its launch mode, must be the one that finishes.
		Robolectric.buildActivity(SetUpActivity.class).setup().get().findViewById(R.id.exit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.close).performClick(); // 关闭
		assertTrue(follow(running).isFinishing());
	}

	/** Adds a version record (code n, "n.0") to the server's data. */
	private static JSONObject addVersion(long code, int forced) {
		JSONObject version = new JSONObject();
		version.put("id", code);
		version.put("version", code + ".0");
		version.put("versionCode", code);
		version.put("path", "/version/android/rangwolai-" + code + ".0.apk"); // a record names its own file
		version.put("isForced", forced);
		// The record goes into shared server data, so callers remove it in finally, as both
		// version tests do.
		LetMeDoServer.DATA.versions.add(version);
		return version;
	}

	@Test
	public void newerVersionOffersForcedUpdateOncePerVersion() throws Exception {
		JSONObject version = addVersion(2, 1);
		try {
			// Starting the main screen triggers the version check; the wait ends once the account
			// data records the offered versionCode.
			Robolectric.buildActivity(MainActivity.class).setup();
			await(() -> CacheManager.getInstance().getAccountData().getVersionCode() == 2L);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertTrue(shadowOf(dialog).getTitle().toString().contains("2.0"));
			// isForced 1 makes the offer dialog impossible to cancel.
			assertFalse(shadowOf(dialog).isCancelable());
			dialog.dismiss();

			Robolectric.buildActivity(MainActivity.class).setup();
			// Real time plus one looper pass give the second check a chance to show a dialog
			// before the test concludes that none appeared.
			Thread.sleep(500);
			await(() -> true);
			assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog()); // no new offer
		} finally {
			LetMeDoServer.DATA.versions.remove(version);
		}
	}

	@Test
	public void updateDownloadsTheVersionFileAndOpensItsInstall() throws Exception {
		JSONObject version = addVersion(3, 0);
		try {
			AboutSoftActivity about = Robolectric.buildActivity(AboutSoftActivity.class).setup().get();
			about.findViewById(R.id.version_parent).performClick();
			// Checking the title for 3.0 keeps any other dialog from satisfying the wait.
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).contains("3.0"));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 立即更新
			// The install intent appears only after the download, so it is polled with peek, which
			// leaves it queued for the read below.
			await(() -> shadowOf(about).peekNextStartedActivity() != null);
			Intent install = shadowOf(about).getNextStartedActivity();
			// This MIME type marks the data as an APK for the package installer.
			assertEquals("application/vnd.android.package-archive", install.getType());
			// the app fetches the newest package's fixed place, which holds the offered version's file
			assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath()), "UTF-8").contains(" 3.0 "));
		} finally {
			LetMeDoServer.DATA.versions.remove(version);
		}
	}

	@Test
	public void passwordLoginSavesAccountAndOpensJumpTarget() throws Exception {
		String mobile = "13910010002";
		setPassword(mobile, "secret1");
		// setPassword leaves the user logged in, so the cache is reset so the login screen can be
		// tested from logged out.
		CacheManager.getInstance().setAccountData(new AccountData());

		BaseJump jump = new BaseJump();
		// The jump names the activity to open after login and reaches the screen as the data5
		// extra.
		jump.getMap().put("class_name", SetUpActivity.class.getName());
		PassWordLoginActivity screen = Robolectric.buildActivity(PassWordLoginActivity.class,
				new Intent().putExtra("data5", jump)).setup().get();
		fill(screen, R.id.phonenumber, mobile);
		fill(screen, R.id.password, "wrong12");
		screen.findViewById(R.id.logon).performClick();
		await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login must not mark the account as logged in.
		assertFalse(CacheManager.getInstance().getAccountData().isLogin());

		fill(screen, R.id.password, "secret1");
		screen.findViewById(R.id.logon).performClick();
		await(() -> CacheManager.getInstance().getAccountData().isLogin());
		// After success the screen opens the jump's target and finishes.
		assertEquals(SetUpActivity.class.getName(), next(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// The stored account is polled rather than read once, until it is logged in and carries
		// this mobile.
		await(() -> {
			AccountData saved = savedAccount();
			return saved != null && saved.isLogin() && mobile.equals(saved.getLoginUserBean().getUser().getMobile());
		});
	}

	@Test
	public void fastRegisterAsksForReferrerThenOpensMain() throws Exception {
		String mobile = "13910010003";
		// The number is new, so codeLogin's fast login registers it, and the next screen is
		// SimpleActivity hosting the referrer fragment named in its name extra.
		LoginActivity screen = codeLogin(mobile);
		Intent next = next(screen);
		assertEquals(SimpleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(RecommendPeopleFragment.class.getName(), next.getStringExtra("name"));
		assertEquals(mobile, CacheManager.getInstance().getUser().getMobile());

		SimpleActivity referrer = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
		fill(referrer, R.id.recommended, "13910019999");
		referrer.findViewById(R.id.submit).performClick();
		// The referrer must reach this user's server record before the screen moves on to
		// MainActivity.
		await(() -> "13910019999".equals(user(mobile).recommended));
		await(() -> next(referrer) != null);
		assertEquals(MainActivity.class.getName(), next(referrer).getComponent().getClassName());

		// the same number again is a login: no referrer page
		CacheManager.getInstance().setAccountData(new AccountData());
		LoginActivity again = codeLogin(mobile);
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
	}

	// logged in, the code-login screen opens the main screen and closes, so back does not reopen it;
	// logged out, a new intent's message is the one shown
	@Test
	public void codeLoginScreenLeavesWhenLoggedInAndShowsANewIntentsMessage() throws Exception {
		login("13910010009");
		LoginActivity open = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), next(open).getComponent().getClassName());
		assertTrue(open.isFinishing());

		// After the cache is logged out, the screen stays open, so the new intent reaches a live
		// activity.
		CacheManager.getInstance().setAccountData(new AccountData());
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
		screen.newIntent(new Intent(screen.get(), LoginActivity.class).putExtra("data", "登录已失效"));
		assertEquals("登录已失效", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void forgottenPasswordIsResetBySmsCode() throws Exception {
		String mobile = "13910010004";
		// login registers the number by SMS code, so the reset below targets a registered user.
		login(mobile);
		CacheManager.getInstance().setAccountData(new AccountData());
		PassWordLoginActivity login = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
		login.findViewById(R.id.jumpToForgetPasswd).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());

		ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
		fill(screen, R.id.editText1, "13910010099"); // not registered
		screen.findViewById(R.id.button1).performClick();
		await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

		fill(screen, R.id.editText1, mobile);
		screen.findViewById(R.id.button1).performClick();
		// For a known number the server stores a reset code, and the send button then turns
		// disabled.
		await(() -> LetMeDoServer.DATA.codes.containsKey("reset:" + mobile));
		await(() -> !screen.findViewById(R.id.button1).isEnabled());
		fill(screen, R.id.editText2, LetMeDoServer.DATA.codes.get("reset:" + mobile)); // the SMS
		fill(screen, R.id.editText3, "newpass1");
		fill(screen, R.id.editText4, "newpass1");
		screen.findViewById(R.id.button2).performClick();
		await(() -> next(screen) != null);
		assertEquals(PassWordLoginActivity.class.getName(), next(screen).getComponent().getClassName());
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
		// The stored password is compared in hashed form, as MD5Util produces it.
		assertEquals(MD5Util.getMD5Str("newpass1"), user(mobile).password);
	}

	@Test
	public void classicRegistrationLogsInWithPassword() throws Exception {
		String mobile = "13910010005";
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fill(screen, R.id.telphone, mobile);
		screen.findViewById(R.id.get_code).performClick();
		await(() -> LetMeDoServer.DATA.codes.containsKey("register:" + mobile));
		fill(screen, R.id.code, LetMeDoServer.DATA.codes.get("register:" + mobile)); // the SMS
		fill(screen, R.id.set_password, "regpass1");
		fill(screen, R.id.con_password, "regpass1");
		fill(screen, R.id.recommended, "13910019998");
		// Registration also records the referrer and logs in, which leads to MainActivity.
		screen.findViewById(R.id.register).performClick();
		await(() -> next(screen) != null);
		assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
		assertTrue(CacheManager.getInstance().getAccountData().isLogin());
		assertEquals(MD5Util.getMD5Str("regpass1"), user(mobile).password);
		assertEquals("13910019998", user(mobile).recommended);

		// a registered number gets no second code
		CacheManager.getInstance().setAccountData(new AccountData());
		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fill(again, R.id.telphone, mobile);
		again.findViewById(R.id.get_code).performClick();
		await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void changePasswordThenLogOut() throws Exception {
		login("13910010006");
		// A user made by code login has no password, so the change-password row is hidden.
		SetUpActivity noPassword = Robolectric.buildActivity(SetUpActivity.class).setup().get();
		assertEquals(View.GONE, noPassword.findViewById(R.id.update_password).getVisibility());

		String mobile = "13910010007";
		setPassword(mobile, "oldpass1");
		// A second user with a password, and a running MainActivity to receive the logout
		// broadcast later.
		ActivityController<MainActivity> running = onDevice(Robolectric.buildActivity(MainActivity.class).setup());
		SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
		ViewGroup row = (ViewGroup) setUp.findViewById(R.id.update_password);
		// Measuring at 720 px wide shows the row really lays out with a height, not only that its
		// visibility is set.
		row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		assertTrue(row.isShown() && row.getMeasuredHeight() > 0);
		assertEquals("修改密码", ((TextView) row.getChildAt(0)).getText().toString());
		row.performClick();
		Intent next = next(setUp);
		assertEquals(UpdatePasswordActivity.class.getName(), next.getComponent().getClassName());

		UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class, next).setup().get();
		fill(screen, R.id.oldpassword, "badold1");
		fill(screen, R.id.newpassworld1, "newpass2");
		fill(screen, R.id.newpassworld2, "newpass2");
		screen.findViewById(R.id.affirm).performClick();
		// A wrong old password keeps the screen open and shows its toast.
		await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		fill(screen, R.id.oldpassword, "oldpass1");
		screen.findViewById(R.id.affirm).performClick();
		await(() -> screen.isFinishing());
		assertEquals(MD5Util.getMD5Str("newpass2"), user(mobile).password);

		// The token is read before logout clears it, so the test can check that the server dropped
		// it.
		String token = CacheManager.getInstance().getToken();
		setUp.findViewById(R.id.exit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getWindow().findViewById(R.id.logout).performClick();
		await(() -> !LetMeDoServer.DATA.usersByToken.containsKey(token));
		// Logout ends with a close-application broadcast whose data extra is true; follow then
		// hands MainActivity's restart intent to the matching instance, which opens the password
		// login and finishes.
		await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty()
				&& "com.jalsalix.letmedo.action.CLOSE_APPLICATION".equals(lastBroadcast().getAction()));
		assertTrue(lastBroadcast().getBooleanExtra("data", false));
		MainActivity main = follow(running);
		assertEquals(PassWordLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(CacheManager.getInstance().getAccountData().isLogin());
		assertTrue(main.isFinishing());
	}

	/** Logs in by SMS code and sets a login password on InstallPasswordActivity. */
	private static void setPassword(String mobile, String password) throws Exception {
		login(mobile);
		InstallPasswordActivity screen = Robolectric.buildActivity(InstallPasswordActivity.class).setup().get();
		fill(screen, R.id.set_password, password);
		fill(screen, R.id.con_password, password);
		screen.findViewById(R.id.register).performClick();
		// The screen returns to MainActivity, and the cache's hasPassword flag is awaited
		// separately from that change.
		await(() -> next(screen) != null);
		assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
		await(() -> Integer.valueOf(1).equals(CacheManager.getInstance().getAccountData().getLoginUserBean().getHasPassword()));
		assertEquals(MD5Util.getMD5Str(password), user(mobile).password);
	}

	/** LoginActivity: mobile, get code, the code from the SMS, register; waits for the login. */
	static LoginActivity codeLogin(String mobile) throws Exception {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fill(screen, R.id.telphone, mobile);
		assertTrue(screen.findViewById(R.id.get_code).isEnabled()); // 获取验证码
		screen.findViewById(R.id.get_code).performClick();
		// The code shows up in server data under the fast: prefix once the request completes.
		await(() -> LetMeDoServer.DATA.codes.containsKey("fast:" + mobile));
		fill(screen, R.id.code, LetMeDoServer.DATA.codes.get("fast:" + mobile)); // the SMS
		screen.findViewById(R.id.register).performClick();
		// Returns once the screen has started its next activity, leaving that intent queued for
		// the caller to peek.
		await(() -> next(screen) != null);
		return screen;
	}

	/**
	 * The id must name an EditText; setText fires its text watchers as typing would.
	 */
	static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static Intent next(Activity activity) {
		// peek leaves the intent queued, so repeated calls and a later getNextStartedActivity
		// still see it.
		return shadowOf(activity).peekNextStartedActivity();
	}

	static Data.User user(String mobile) {
		// Reads the server's user record directly, which is null for an unknown number.
		return LetMeDoServer.DATA.usersByMobile.get(mobile);
	}

	static AccountData savedAccount() {
		// Reads the account stored in the database under the account key, apart from the in-memory
		// cache.
		return DBManager.getInstance().query("account", AccountData.class);
	}

	static Intent lastBroadcast() {
		// The last entry of the application's broadcast list; an empty list throws, so callers
		// check for emptiness first, as the logout test does.
		java.util.List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return all.get(all.size() - 1);
	}
}
