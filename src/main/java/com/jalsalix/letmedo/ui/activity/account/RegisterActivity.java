/*
 * Registration screen built on SmsActivity, filling the mobile field, code button and code field
 * that SmsActivity declares with views from its own layout. The code button checks the mobile
 * number, cancels any running timer and sends a GetVcodeTask with this activity as listener; the
 * reply reaches taskCallBack and then the inherited getCodeBack. The register button runs validate
 * and, if every check passes, sends a RegisterTask with the mobile number, both passwords, the
 * code and the recommendation field.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.response.RegisterVcodeResponse;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.task.GetVcodeTask;
import com.jalsalix.letmedo.task.RegisterTask;
import com.jalsalix.letmedo.ui.activity.SmsActivity;
import com.jalsalix.letmedo.ui.activity.web.NormalWebViewActivity;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

public class RegisterActivity extends SmsActivity implements View.OnClickListener,
		OnTaskCallBackListener<RegisterVcodeResponse> {

	private EditText password;
	private EditText password2;
	private Button btnRegister;
	private TextView agreementView;

	public Resources res;

	private ProgressDialog mDialog;

	private EditText recommended;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		this.addTitleBarListener(this.getString(R.string.register));
		this.titleBarRight.setVisibility(View.INVISIBLE);

		// mobileEditText, codeButton and codeEditText are declared in SmsActivity, not here; this
		// layout supplies their views.
		mobileEditText = (EditText) findViewById(R.id.telphone);
		mobileEditText.requestFocus();
		codeButton = (Button) findViewById(R.id.get_code);
		// The code button starts disabled, and this class itself never enables it.
		codeButton.setEnabled(false);
		codeButton.setOnClickListener(this);
		codeEditText = (EditText) findViewById(R.id.code);
		password = (EditText) findViewById(R.id.set_password);
		password2 = (EditText) findViewById(R.id.con_password);

		recommended = (EditText) findViewById(R.id.recommended);

		btnRegister = (Button) findViewById(R.id.register);

		// Only the two password fields are handed to the watcher, not the mobile or code fields.
		new OnTextWatcherListener(btnRegister, password, password2);

		btnRegister.setOnClickListener(this);
		res = getResources();
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(getString(R.string.sending));

		agreementView = (TextView) findViewById(R.id.agreement);
		// The agreement text is wrapped in <u> tags and passed through Html.fromHtml so that it
		// shows underlined.
		String text = "<u>" + getString(R.string.register_agreement) + "</u>";
		agreementView.setText(Html.fromHtml(text));
		agreementView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agreement:
			NormalWebViewActivity.startPage(RegisterActivity.this, com.jalsalix.letmedo.client.util.Constant.host("http://openapi.example/los-web/userAgreement.jsp"));
			 break;
		case R.id.get_code:
			if (!ValidateUtil.isMobileNO((mobileEditText.getText().toString()))) {
				Toast.makeText(CoreApplication.getGlobalContext(),
						this.getString(R.string.mobile_number_invalid), Toast.LENGTH_SHORT).show();
			} else {
				// doGetCode repeats the mobile check, so it refuses an invalid number on its own.
				doGetCode();
			}

			break;
		case R.id.register:
			if (validate()) {
				Jack jack = new Jack();
				jack.addPlug(
						new DialogPlug(this, 4));
				// The recommendation field is sent as typed, even when empty; validate checks
				// neither it nor the code field.
				MsgService.sendMsg(
						new Msg(new MsgThrough(this, jack)),
						new RegisterTask(this, mobileEditText.getText()
								.toString(), password.getText().toString(),
								password2.getText().toString(), codeEditText
										.getText().toString(), recommended
										.getText().toString()));
			}
			break;
		default:
			break;
		}
	}

	// 校验
	private boolean validate() {
		// Checks stop at the first failure, in this order: mobile number, password format, then
		// equality of the two password fields. Each failure shows its own toast.
		boolean isSuccess = false;

		if (!ValidateUtil.isMobileNO(mobileEditText.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					this.getString(R.string.mobile_number_invalid), Toast.LENGTH_SHORT).show();
		} else if (!ValidateUtil.isPwd(this.password.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					this.getString(R.string.password_invalid), Toast.LENGTH_SHORT).show();
		} else if (!this.password.getText().toString()
				.equals(this.password2.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					this.getString(R.string.confirm_password_invalid), Toast.LENGTH_SHORT).show();
		} else {
			isSuccess = true;
		}

		return isSuccess;
	}

	private void doGetCode() {
		if (!ValidateUtil.isMobileNO(mobileEditText.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					this.getString(R.string.mobile_number_invalid), Toast.LENGTH_SHORT).show();
			return;
		}
		// Any running countdown is cancelled before a new code is requested.
		if (timer != null) {
			timer.cancel();
		}
		Jack jack = new Jack();
		jack.addPlug(
				new DialogPlug(this));
		MsgService.sendMsg(
				new Msg(new MsgThrough(this, jack)),
				new GetVcodeTask(getApplicationContext(), mobileEditText
						.getText().toString(), this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the progress dialog that onCreate built, together with the activity.
		mDialog.dismiss();
	}

	public void onException(int id) {
		showToast("网络无法连接,请稍候再试.");
	}

	protected void showToast(String str) {

		// Unlike the other toasts in this class, this one uses the activity as its context and the
		// long duration.
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);

		toast.show();
	}

	@Override
	public void taskCallBack(RegisterVcodeResponse t) {
		// The reply itself is not read; any response hands control to getCodeBack from
		// SmsActivity.
		getCodeBack();
	}
}
