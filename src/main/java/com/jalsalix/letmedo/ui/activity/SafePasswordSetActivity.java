/*
 * Pay password setup screen. Two password fields share a CustomInputListener for touches, and an
 * OnTextWatcherListener ties the set button to both fields. On click, validate checks the first
 * field with ValidateUtil.isPwd and then checks that both fields match. It shows a toast for the
 * first failure only. On success, an InstallPayPasswordTask is sent with the first field's text.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.listener.CustomInputListener;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.task.InstallPayPasswordTask;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

/**
 * 设置支付密码页面
 * 
 */
public class SafePasswordSetActivity extends BaseActivity implements View.OnClickListener {
	private EditText password; // 输入密码
	private EditText password1; // 确认密码
	private Button set; // 设置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.safe_password_set);
		addTitleBarListener(getString(R.string.title_activity_safe_password_set));
		titleBarRight.setVisibility(View.INVISIBLE);
		initUI();
	}

	private void initUI() {
		CustomInputListener customInputListener = new CustomInputListener(this);
		password = (EditText) findViewById(R.id.password_set);
		password.setOnTouchListener(customInputListener);

		password1 = (EditText) findViewById(R.id.password_set1);
		password1.setOnTouchListener(customInputListener);

		set = (Button) findViewById(R.id.safe_set);

		// Only the constructor's effect on the button and fields is relied on; the instance itself
		// is not stored.
		new OnTextWatcherListener(set, password, password1);

		set.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (validate()) {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			// Only the first field is sent, because validate has already required the confirmation
			// to equal it.
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
					new InstallPayPasswordTask(this, password.getText().toString()));
		}
	}

	private boolean validate() {
		boolean flag = false;
		// The format is checked before the match, so a badly formed password reports the format
		// error even when the two fields also differ.
		if (!ValidateUtil.isPwd(password.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.password_invalid),
					Toast.LENGTH_SHORT).show();
		} else if (!password.getText().toString().equals(password1.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.confirm_password_invalid),
					Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}

		return flag;
	}
}
