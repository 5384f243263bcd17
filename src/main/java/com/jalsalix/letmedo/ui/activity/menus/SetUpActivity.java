/*
 * Settings menu in which each row opens its own settings screen and the exit row offers to quit or
 * log out. initUI binds the rows after the layout is set. It always hides the tag row and hides
 * the change-password row when the cached login user has no password. Clicks are routed by view id
 * in onClick. The exit row builds a custom dialog whose two buttons either force-stop the app
 * through APPManager or send a LoginOutTask through MsgService.
 */
package com.jalsalix.letmedo.ui.activity.menus;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.LoginUserBean;
import com.jalsalix.letmedo.manager.APPManager;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.LoginOutTask;
import com.jalsalix.letmedo.ui.activity.MyPositionActivity;
import com.jalsalix.letmedo.ui.activity.PrivacyActivity;
import com.jalsalix.letmedo.ui.activity.UpdatePasswordActivity;
import com.jalsalix.letmedo.ui.activity.account.AboutSoftActivity;
import com.jalsalix.letmedo.ui.activity.account.LabelSettingActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

/**
 * 设置
 * 
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout remindmessagesBtn; // 消息提醒
	private RelativeLayout myprivacyBtn; // 我的隐私
	private RelativeLayout notdisturbBtn; // 勿扰时间
	private RelativeLayout mytabBtn; // 我的标签
	private RelativeLayout aboutsoftBtn; // 关于软件
	private RelativeLayout updatepasswordBtn; // 修改密码
	private TextView exit; // 退出应用程序
	/**
	 * Reused for every screen opened from this menu. Each click overwrites it.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_up);
		addTitleBarListener(getString(R.string.title_activity_set_up));
		titleBarRight.setVisibility(View.INVISIBLE);
		initUI();
	}

	public void initUI() {
		remindmessagesBtn = (RelativeLayout) findViewById(R.id.remind_messages);
		remindmessagesBtn.setOnClickListener(this);

		myprivacyBtn = (RelativeLayout) findViewById(R.id.my_privacy);
		myprivacyBtn.setOnClickListener(this);

		notdisturbBtn = (RelativeLayout) findViewById(R.id.not_disturb);
		notdisturbBtn.setOnClickListener(this);

		mytabBtn = (RelativeLayout) findViewById(R.id.my_tab);
		// The tag row is hidden, so its click case below can run only if something makes it
		// visible again.
		mytabBtn.setVisibility(View.GONE);
		mytabBtn.setOnClickListener(this);

		aboutsoftBtn = (RelativeLayout) findViewById(R.id.about_soft);
		aboutsoftBtn.setOnClickListener(this);

		// 修改密码
		updatepasswordBtn = (RelativeLayout) findViewById(R.id.update_password);
		updatepasswordBtn.setOnClickListener(this);

		exit = (TextView) findViewById(R.id.exit);
		exit.setOnClickListener(this);

		LoginUserBean user = CacheManager.getInstance().getAccountData().getLoginUserBean();
		// Logs the cached user's merchant flag at error level, which is useful when debugging.
		LogManager.e(this, "======1234======" + user.getIsMerchant());
		// A null or 0 hasPassword hides the change-password row, and any other value keeps it. For
		// example, 1 shows it.
		if (user.getHasPassword() == null || user.getHasPassword()==0) {
			updatepasswordBtn.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.not_disturb:
			intent = new Intent(this, NotdisturbActivity.class);
			startActivity(intent);
			break;
		case R.id.my_position:
			intent = new Intent(this, MyPositionActivity.class);
			startActivity(intent);
			break;
		case R.id.remind_messages:
			intent = new Intent(this, RemindMessagesActivity.class);
			startActivity(intent);
			break;
		case R.id.my_privacy:
			intent = new Intent(this, PrivacyActivity.class);
			startActivity(intent);
			break;
		case R.id.my_tab:
			intent = new Intent(this, LabelSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.about_soft:
			intent = new Intent(this, AboutSoftActivity.class);
			startActivity(intent);
			break;
		case R.id.update_password:
			intent = new Intent(this, UpdatePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.exit:
			// The dialog is shown before its window content is set, because an AlertDialog builds
			// its own content on first show and would replace a layout set earlier.
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.exit_dialog);
			// The close and logout views are looked up in the dialog's window, not in the
			// activity, because they belong to exit_dialog.
			RelativeLayout close = (RelativeLayout) window.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dlg.dismiss();
					// The dialog is dismissed first, and then APPManager is asked to force-stop
					// the app.
					APPManager.getInstance().forceStop(false, null);
				}
			});
			RelativeLayout logout = (RelativeLayout) window.findViewById(R.id.logout);
			logout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dlg.dismiss();
					Jack jack = new Jack();
					jack.addPlug(new DialogPlug(SetUpActivity.this));
					// Logging out runs as a LoginOutTask sent through MsgService, with this
					// activity as the message context.
					MsgService.sendMsg(new Msg(new MsgThrough(SetUpActivity.this)), new LoginOutTask(SetUpActivity.this));
				}
			});

			break;
		}
	}
}
