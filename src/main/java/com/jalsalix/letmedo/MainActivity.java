/*
 * Hosts five tabs in a TabHost, each switched by a radio button or by a tap on the frame around
 * it. Every tab except the first requires login. When the user is not logged in, the login screen
 * opens and the wanted tab index is stored in tempPosition, so that onResume can select it after a
 * successful login or fall back to the first tab. onCreate registers three receivers: app control,
 * unread-count refresh and clock tick. onDestroy unregisters all three. While logged in, onStart
 * starts the background services and refreshes the unread badge, and onNewIntent handles a close
 * request that may also log the user out.
 */
package com.jalsalix.letmedo;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

import com.jalsalix.letmedo.bkcim.nio.service.CIMClientService;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.util.Constant;
import com.jalsalix.letmedo.db.DaoAccount;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.manager.APPManager;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.push.OrderService;
import com.jalsalix.letmedo.receiver.Alarmreceiver;
import com.jalsalix.letmedo.receiver.AppControlReceiver;
import com.jalsalix.letmedo.task.UpdateVersionTask;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.tabs.AboutMyActivity;
import com.jalsalix.letmedo.ui.activity.tabs.ChatActivity;
import com.jalsalix.letmedo.ui.activity.tabs.HomeWebViewActivity;
import com.jalsalix.letmedo.ui.activity.tabs.ShopClassActivity;
import com.jalsalix.letmedo.ui.activity.tabs.ShopMainActivity;
import com.jalsalix.letmedo.ui.activity.tabs.TabBaseActivity;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SettingManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;

public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener,
		PopupWindow.OnDismissListener, View.OnClickListener {
	private TabHost mHost;
	private Intent firstPageIntent;
	private Intent secondPageIntent;
	private Intent thirdPageIntent;
	private Intent forthPageIntent;
	private RadioButton rb0;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;
	private FrameLayout rb0Parent;
	private FrameLayout rb1Parent;
	private FrameLayout rb2Parent;
	private FrameLayout rb3Parent;
	private FrameLayout rb4Parent;
	private static final String FIRST_PAGE_MARK = "first_page";
	private static final String SECOND_PAGE_MARK = "second_page";
	private static final String THIRD_PAGE_MARK = "thrird_page";
	private static final String FORTH_PAGE_MARK = "forth_page";
	private static final String FIFTH_PAGE_MARK = "fifth_page";
	private PackageInfo info;
	private Intent fifthPageIntent;
	private AppControlReceiver appControlReceiver;
	private Alarmreceiver actionTimeTickReceiver; // 时钟广播
	private RelativeLayout chatNumParent;
	private TextView chatNum;
	private SqliteHelper helper;
	private RelativeLayout redPointNicknameLayout;
	/**
	 * Index of a tab that is waiting for login, or -1 when none is pending.
	 */
	private int tempPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		appControlReceiver = new AppControlReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction("com.jalsalix.letmedo.action.CLOSE_APPLICATION");
		// One receiver handles screen-off, connectivity changes and the app's own close action.
		registerReceiver(appControlReceiver, intentFilter);
		helper = new SqliteHelper(CoreApplication.getGlobalContext(), SqliteHelper.DB_NAME,
				SqliteHelper.DATABASE_VERSION);
		initIntent();
		// initRadios runs before mHost is assigned. It checks rb0 before attaching listeners, and
		// the later rb0.setChecked(true) does not change the state, so no listener call reaches
		// the still-null mHost.
		initRadios(0);
		mHost = (TabHost) findViewById(android.R.id.tabhost);
		setupIntent();
		IntentFilter filter = new IntentFilter("com.jalsalix.letmedo.action.MAIN_PAGE_UNREAD");
		registerReceiver(unReadReceiver, filter);
		chatNumParent = (RelativeLayout) findViewById(R.id.record_number_parent);
		chatNumParent.setVisibility(View.INVISIBLE);
		chatNum = (TextView) findViewById(R.id.record_number);
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The version check runs only in online mode and never when debug is enabled in the
		// settings.
		if (Constant.online && !SettingManager.getSetting().isDebug()) {
			MsgService.sendMsg(new Msg(), new UpdateVersionTask(this, info, false));
		}
		Intent intent7 = new Intent("com.jalsalix.letmedo.action.MSG_CHAT_NOTIFY");
		sendBroadcast(intent7);
		redPointNicknameLayout = (RelativeLayout) findViewById(R.id.red_point_personal);
		
		APPManager.getInstance().sendGeoPoint();
		
		registerTimeTick();
		
		TabBaseActivity.openLocationDialog(MainActivity.this);
	}

	private void initIntent() {
		firstPageIntent = new Intent(this, HomeWebViewActivity.class);
		secondPageIntent = new Intent(this, ChatActivity.class);
		thirdPageIntent = new Intent(this, ShopMainActivity.class);
		forthPageIntent = new Intent(this, AboutMyActivity.class);
		fifthPageIntent = new Intent(this, ShopClassActivity.class);
	}

	/**
	 * The position selects the initially checked button. Listeners are attached only after that
	 * choice has been made.
	 */
	private void initRadios(int position) {
		rb0 = (RadioButton) findViewById(R.id.radio_button0);
		rb1 = (RadioButton) findViewById(R.id.radio_button1);
		rb2 = (RadioButton) findViewById(R.id.radio_button2);
		rb3 = (RadioButton) findViewById(R.id.radio_button3);
		rb4 = (RadioButton) findViewById(R.id.radio_button4);
		switch (position) {
		case 0:
			rb0.setChecked(true);
			break;
		case 1:
			rb1.setChecked(true);
			break;
		case 2:
			rb2.setChecked(true);
			break;
		case 3:
			rb3.setChecked(true);
			break;
		case 4:
			rb4.setChecked(true);
			break;

		default:
			break;
		}
		rb0.setOnCheckedChangeListener(this);
		rb0.setChecked(true);
		rb1.setOnCheckedChangeListener(this);
		rb2.setOnCheckedChangeListener(this);
		rb3.setOnCheckedChangeListener(this);
		rb4.setOnCheckedChangeListener(this);

		rb0Parent = (FrameLayout) findViewById(R.id.rb0_parent);
		rb1Parent = (FrameLayout) findViewById(R.id.rb1_parent);
		rb2Parent = (FrameLayout) findViewById(R.id.rb2_parent);
		rb3Parent = (FrameLayout) findViewById(R.id.rb3_parent);
		rb4Parent = (FrameLayout) findViewById(R.id.rb4_parent);
		rb0Parent.setOnClickListener(this);
		rb1Parent.setOnClickListener(this);
		rb2Parent.setOnClickListener(this);
		rb3Parent.setOnClickListener(this);
		rb4Parent.setOnClickListener(this);

	}

	private void setupIntent() {
		// The order in which tabs are added decides their indexes. Buttons are matched by tag
		// rather than index, and rb4 opens the fifth tab, ShopClassActivity.
		mHost.addTab(buildTabSpec(FIRST_PAGE_MARK, FIRST_PAGE_MARK, firstPageIntent));
		mHost.addTab(buildTabSpec(SECOND_PAGE_MARK, SECOND_PAGE_MARK, secondPageIntent));
		mHost.addTab(buildTabSpec(THIRD_PAGE_MARK, THIRD_PAGE_MARK, thirdPageIntent));
		mHost.addTab(buildTabSpec(FORTH_PAGE_MARK, FORTH_PAGE_MARK, forthPageIntent));
		mHost.addTab(buildTabSpec(FIFTH_PAGE_MARK, FIFTH_PAGE_MARK, fifthPageIntent));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves the whole task to the background instead of finishing this activity, so the
		// tabs keep their state.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			moveTaskToBack(true);
		}
		return false;
	}

	private TabHost.TabSpec buildTabSpec(String tag, String label, final Intent content) {
		return mHost.newTabSpec(tag).setIndicator(label).setContent(content);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events are ignored. tabRemark unchecks every button and then checks only the
		// chosen one, so a single radio stays selected.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				tabRemark(0);
				mHost.setCurrentTabByTag(FIRST_PAGE_MARK);
				break;
			case R.id.radio_button1:
				// 判断是否登录
				if (isLogin(1)) {
					tabRemark(1);
					mHost.setCurrentTabByTag(SECOND_PAGE_MARK);
				}
				break;
			case R.id.radio_button4:
				if (isLogin(4)) {
					// 判断是否登录
					tabRemark(4);
					mHost.setCurrentTabByTag(FIFTH_PAGE_MARK);
				}
				break;
			case R.id.radio_button2:
				if (isLogin(2)) {
					// 判断是否登录
					tabRemark(2);
					mHost.setCurrentTabByTag(THIRD_PAGE_MARK);
				}
				break;
			case R.id.radio_button3:
				if (isLogin(3)) {
					// 判断是否登录
					tabRemark(3);
					mHost.setCurrentTabByTag(FORTH_PAGE_MARK);
				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Returns true when the user is logged in and clears any pending tab. Otherwise it opens the
	 * login screen, records position in tempPosition and returns false.
	 */
	private boolean isLogin(int position) {
		boolean flag = false;
		AccountData accountData = CacheManager.getInstance().getAccountData();
		if (!accountData.isLogin()) {
			// 未登录先跳出登录界面
			Intent intent = new Intent(this, PassWordLoginActivity.class);
			startActivity(intent);
			tempPosition = position;
		} else {
			tempPosition = -1;
			flag = true;
		}
		return flag;
	}

	private void tabRemark(int mark) {
		rb0.setChecked(false);
		rb1.setChecked(false);
		rb2.setChecked(false);
		rb3.setChecked(false);
		rb4.setChecked(false);
		switch (mark) {
		case 0:
			rb0.setChecked(true);
			break;
		case 1:
			rb1.setChecked(true);
			break;
		case 2:
			rb2.setChecked(true);
			break;
		case 3:
			rb3.setChecked(true);
			break;
		case 4:
			rb4.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is forwarded to SimpleActivity with PrepareOrderActivity as "name", whatever
		// the requestCode was. A result with no Intent is sent with "data" 2001, and one carrying
		// a "files" list is sent with "data" 2000.
		if (resultCode == RESULT_OK) {
			if (data == null) {
				data = new Intent();
				data.putExtra("data", 2001);
			} else {
				ArrayList<String> listFiles = data.getExtras().getStringArrayList("files");
				data.putExtra("listFiles", listFiles);
				data.putExtra("data", 2000);
			}
			data.setClass(this, SimpleActivity.class);
			data.putExtra("name", PrepareOrderActivity.class);
			startActivity(data);
		}
	}

	/**
	 * Refreshes the badge on each unread broadcast registered in onCreate.
	 */
	BroadcastReceiver unReadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateMark();
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// The nickname red point shows only for a logged-in user whose User exists but has no
		// name.
		redPointNicknameLayout.setVisibility(View.GONE);
		AccountData accountData = CacheManager.getInstance().getAccountData();
		if (accountData.isLogin()) {
			startMyService();
			User user = accountData.getLoginUserBean().getUser();
			LogManager.e(this, "user:" + user + " name:" + (user != null ? user.getName() : null));
			if (user != null && user.getName() == null) {
				redPointNicknameLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Starts the chat client and order services and refreshes the badge. It runs on every onStart
	 * while the user is logged in.
	 */
	private void startMyService() {
		Intent intent = CIMClientService.getIntent(getApplicationContext());
		getApplicationContext().startService(intent);
		APPManager.getInstance().start();
		updateMark();
		Intent intent3 = OrderService.getIntent(getApplicationContext());
		startService(intent3);
	}

	private void updateMark() {
		int messageCount = helper.getUnreadMessageCount();
		int orderMarkUnreadNum = CacheManager.getInstance().getOrderMark().getUnread_num();
		int sysMarkUnreadNum = CacheManager.getInstance().getSysMark().getUnread_num();
		// Database messages count one each, while the order and system marks add at most 1 each.
		// For example, 3 messages, an order unread count of 5 and a system count of 0 give 3 + 1 +
		// 0 = 4.
		int count = messageCount + (orderMarkUnreadNum > 0 ? 1 : 0) + (sysMarkUnreadNum > 0 ? 1 : 0);
		if (count > 0) {
			chatNum.setText("" + count);
			chatNumParent.setVisibility(View.VISIBLE);
		} else {
			chatNumParent.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Acts only when "data3" is true. If "data" is also true (its default), the account flags
		// are cleared and saved, the login screen opens with the "data2" message and APPManager is
		// cleared. The activity finishes in both cases.
		boolean jumpLogin = intent.getBooleanExtra("data", true);
		String msg = intent.getStringExtra("data2");
		boolean closeApplication = intent.getBooleanExtra("data3", false);
		if (closeApplication) {
			if (jumpLogin) {
				AccountData data = CacheManager.getInstance().getAccountData();
				data.setLogin(false);
				data.setReceiveMsg(false);
				data.setStartWork(false);
				MsgService.sendMsg(new Msg(), new DaoAccount(3, data, "account"));// 更新用户信息
				Intent intent3 = new Intent(this, PassWordLoginActivity.class);
				intent3.putExtra("data", msg);
				startActivity(intent3);
				APPManager.getInstance().clear();
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(appControlReceiver);
		unregisterReceiver(unReadReceiver);
		// This receiver is created in registerTimeTick during onCreate.
		unregisterReceiver(actionTimeTickReceiver);
	}

	@Override
	public void onDismiss() {

	}

	/**
	 * With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top gets onNewIntent instead of a new
	 * instance being created.
	 */
	public static void startPage(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// A tap on a frame only checks its radio button. Tab switching and the login check then
		// run in onCheckedChanged.
		switch (v.getId()) {
		case R.id.rb0_parent:
			rb0.setChecked(true);
			break;
		case R.id.rb1_parent:
			rb1.setChecked(true);
			break;
		case R.id.rb4_parent:
			rb4.setChecked(true);
			break;
		case R.id.rb2_parent:
			rb2.setChecked(true);
			break;
		case R.id.rb3_parent:
			rb3.setChecked(true);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		redPointNicknameLayout.setVisibility(View.GONE);
		AccountData accountData = CacheManager.getInstance().getAccountData();
		if (accountData.isLogin()) {
			User user = accountData.getLoginUserBean().getUser();
			if (user != null && user.getName() == null) {
				redPointNicknameLayout.setVisibility(View.VISIBLE);
			}
		}

		// A user who is not logged in always lands back on the first tab. After a successful
		// login, the tab stored by isLogin is selected and the pending mark is cleared.
		if (!accountData.isLogin()) {
			tabRemark(0);
			tempPosition = 0;
		} else {
			if (tempPosition != -1) {
				tabRemark(tempPosition);
				tempPosition = -1;
			}
		}
	}

	private void registerTimeTick() {
		// 注册广播 时钟
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		actionTimeTickReceiver = new Alarmreceiver();
		registerReceiver(actionTimeTickReceiver, filter);
	}
}
