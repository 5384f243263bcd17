/*
 * Lets the user change the login password. The three fields and the confirm button go to an
 * OnTextWatcherListener. A tap on the button runs validate(), and only if that passes does it send
 * an UpdatePasswordTask through MsgService, with a DialogPlug bound to this activity. The task
 * gets the old password and the first new password; the repeat field is only compared on the
 * device.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.task.UpdatePasswordTask;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

public class UpdatePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText oldPassword;
	private EditText newPassword1;
	private EditText newPassword2;
	private Button ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);
		addTitleBarListener(getString(R.string.title_activity_update_password));
		titleBarRight.setVisibility(View.INVISIBLE);

		oldPassword = (EditText) findViewById(R.id.oldpassword);
		newPassword1 = (EditText) findViewById(R.id.newpassworld1);
		newPassword2 = (EditText) findViewById(R.id.newpassworld2);
		ok = (Button) findViewById(R.id.affirm);
		// The listener is built for its side effects on the button and fields. No reference to it
		// is kept.
		new OnTextWatcherListener(ok,
				oldPassword, newPassword1, newPassword2);

		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.affirm:
			if (validate()) {
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(UpdatePasswordActivity.this));
				MsgService.sendMsg(new Msg(new MsgThrough(
						UpdatePasswordActivity.this, jack)),
						new UpdatePasswordTask(UpdatePasswordActivity.this, oldPassword.getText().toString(),
								newPassword1.getText().toString()));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in a fixed order and stop at the first failure, so each tap shows at most one
	 * toast. Old password format is checked first, then new password format, then whether the two
	 * new entries are exactly equal. Returns true only when all three pass; every failure path
	 * falls through to return false.
	 */
	private boolean validate() {
		if (!ValidateUtil.isPwd(oldPassword.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					getString(R.string.password_invalid), Toast.LENGTH_SHORT)
					.show();
		} else if (!ValidateUtil.isPwd(newPassword1.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					getString(R.string.title_activity_password_nocode),
					Toast.LENGTH_SHORT).show();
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
