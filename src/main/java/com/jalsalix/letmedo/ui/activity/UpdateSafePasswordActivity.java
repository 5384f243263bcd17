/*
 * Changes the payment password with the same three-field confirm flow as the login-password
 * screen. Here each field opens an in-app keyboard when touched, through KeyboardUtil and the
 * keyboard_view in this layout. A text link opens ForgetSafePasswordActivity. When validate()
 * passes, a tap on confirm sends an UpdatePayPasswordTask through MsgService with a DialogPlug
 * bound to this activity.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.task.UpdatePayPasswordTask;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.keyboard.KeyboardUtil;

public class UpdateSafePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText oldPassword;
	private EditText newPassword1;
	private EditText newPassword2;
	private TextView forgetSafePassword;
	private Button ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_safe_password);
		addTitleBarListener(getString(R.string.title_activity_update_safe_password));
		titleBarRight.setVisibility(View.INVISIBLE);
		initUI();
	}

	void initUI() {
		oldPassword = (EditText) findViewById(R.id.old_password);
		oldPassword.setOnTouchListener(onTouchListener);
		newPassword1 = (EditText) findViewById(R.id.new_passworld1);
		newPassword1.setOnTouchListener(onTouchListener);
		newPassword2 = (EditText) findViewById(R.id.new_passworld2);
		newPassword2.setOnTouchListener(onTouchListener);
		forgetSafePassword = (TextView) findViewById(R.id.forget_safe_password);
		// The link text is set here in code, so it replaces whatever text the layout gives this
		// view.
		forgetSafePassword.setText("忘记支付密码");
		forgetSafePassword.setOnClickListener(this);
		ok = (Button) findViewById(R.id.affirm0);
		new OnTextWatcherListener(ok,
				oldPassword, newPassword1, newPassword2);
		ok.setOnClickListener(this);

	}

	/**
	 * One listener is shared by all three fields. Each touch builds a new KeyboardUtil bound to
	 * the touched EditText, shows it, and moves focus to that field. Returning true consumes the
	 * touch, so the EditText's own default touch handling does not run.
	 */
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			KeyboardUtil keyboardUtil = new KeyboardUtil(UpdateSafePasswordActivity.this,
					UpdateSafePasswordActivity.this, (EditText) v,
					R.id.keyboard_view);
			keyboardUtil.showKeyboard();
			v.requestFocus();
			return true;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.affirm0:
			if (validate()) {
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(UpdateSafePasswordActivity.this));
				MsgService
						.sendMsg(new Msg(
								new MsgThrough(UpdateSafePasswordActivity.this,
										jack)),
								new UpdatePayPasswordTask(
										UpdateSafePasswordActivity.this,
										newPassword1.getText().toString(),oldPassword.getText().toString()));
			}
			break;
		case R.id.forget_safe_password:
			Intent intent = new Intent(UpdateSafePasswordActivity.this,
					ForgetSafePasswordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The order is the same as the login screen: old entry format, new entry format, then an exact
	 * match of the two new entries. The first failing check shows its toast and the method returns
	 * false. Only when all pass does it return true.
	 */
	private boolean validate() {
		if (!ValidateUtil.isPwd(oldPassword.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					getString(R.string.password_invalid), Toast.LENGTH_SHORT)
					.show();
		} else if (!ValidateUtil.isPwd(newPassword1.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					getString(R.string.password_invalid), Toast.LENGTH_SHORT)
					.show();
		} else if (!newPassword1.getText().toString()
				.equals(newPassword2.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					getString(R.string.confirm_password_invalid),
					Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

}
