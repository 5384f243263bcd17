/*
 * Phone-number and SMS-code login screen built on SmsActivity, filling in its mobileEditText,
 * codeEditText, codeButton and timer. On each start it wires the views, then checks the cached
 * account. A logged-in account goes straight to MainActivity; otherwise the saved mobile number is
 * filled in. The get-code button sends a code request whose callback calls getCodeBack, and
 * register sends a login task once the number and code pass validation. Back finishes the screen
 * and opens the password login page with the jump type that startPage stored in the "data5" extra.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.response.FastRegLoginVcodeResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.FastRegLoginTask;
import com.jalsalix.letmedo.task.FastRegLoginVcodeTast;
import com.jalsalix.letmedo.ui.activity.SmsActivity;
import com.jalsalix.letmedo.ui.activity.web.NormalWebViewActivity;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ActivityUtil;

public class LoginActivity extends SmsActivity implements View.OnClickListener,
		OnTaskCallBackListener<FastRegLoginVcodeResponse> {

	private ProgressDialog mDialog;

	Button btnRegister;

	TextView agreementView;
	public Resources res;
	EditText recommended;
	private final static Object TAG = LoginActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		btnRegister = (Button) findViewById(R.id.register);
		agreementView = (TextView) findViewById(R.id.agreement);
		recommended = (EditText) findViewById(R.id.recommended);
	}

	@Override
	protected void onStart() {
		// Wiring runs in onStart, so it, and the auto-login check below, repeats every time the
		// screen comes back to the foreground.
		addTitleBarListener(getString(R.string.one_register));
		titleBarRight.setVisibility(View.INVISIBLE);
		mobileEditText = (EditText) findViewById(R.id.telphone);
		mobileEditText.requestFocus();
		codeButton = (Button) findViewById(R.id.get_code);
		codeButton.setEnabled(false);
		codeButton.setOnClickListener(this);
		backView.setOnClickListener(this);

		codeEditText = (EditText) findViewById(R.id.code);
		btnRegister = (Button) findViewById(R.id.register);
		btnRegister.setOnClickListener(this);
		OnTextWatcherListener listener = new OnTextWatcherListener(
				btnRegister, mobileEditText, codeEditText);
		res = this.getResources();
		mDialog = new ProgressDialog(this);

		mDialog.setMessage(getString(R.string.sending));

		agreementView.setText(Html.fromHtml("<u>"
				+ getString(R.string.register_agreement) + "</u>"));
		agreementView.setOnClickListener(this);

		// Uses the intent that started the activity. Later intents arrive through onNewIntent.
		isInvalidate(getIntent());

		// Enables the code button only when the field holds exactly 11 characters at this point,
		// for example after the saved number is filled in.
		if (mobileEditText.getText().length() == 11) {
			codeButton.setEnabled(true);
		} else {
			codeButton.setEnabled(false);
		}
		super.onStart();
	}

	/**
	 * If the cached account is logged in, opens MainActivity and finishes this screen, so back
	 * does not return here to open it again. Otherwise it prefills the saved mobile number and
	 * persists the account data.
	 */
	private void validateAutoLogin(Intent intent) {
		AccountData accountData = CacheManager.getInstance().getAccountData();
		if (null == accountData || null == intent) {
			return;
		}
		if (accountData.isLogin()) {
			// Stores back the same object read from the cache.
			CacheManager.getInstance().setAccountData(accountData);
			Intent intentLogin = new Intent(
					CoreApplication.getGlobalContext(), MainActivity.class);
			startActivity(intentLogin);
			finish();
		} else {
			// Any null along the chain of bean, user and mobile number throws, and the catch
			// leaves the field unchanged instead of crashing.
			try {
				mobileEditText.setText(accountData.getLoginUserBean()
						.getUser().getMobile());
			} catch (Exception e) {
			}
			DBUtil.updateAccountData();
		}
	}

	/**
	 * Shows the "data" message of the given intent: the starting one from onStart, the new one
	 * from onNewIntent.
	 */
	private void isInvalidate(Intent intent) {
		// Auto-login runs before the message dialog, so a logged-in account may leave for
		// MainActivity before the message is shown.
		validateAutoLogin(intent);
		String msg;
		if (null != intent) {
			msg = intent.getStringExtra("data");
			if (null != msg) {
				ActivityUtil.showDialog(this, msg);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this screen first, then the password login page is started.
		super.onBackPressed();
		BaseJump obj = (BaseJump) getIntent().getSerializableExtra("data5");
		String jumpType = null;

		// With no "data5" extra the type is "2". Otherwise it comes from the BaseJump map, so
		// startPage(ctx, "1") gives "1".
		if (obj == null) {
			jumpType = "2";
		} else {
			jumpType = (String) obj.getMap().get("type");
		}
		LogManager.e(this, "jumpType:" + jumpType);
		PassWordLoginActivity.startPage(this, jumpType);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		isInvalidate(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agreement:
			String url = com.jalsalix.letmedo.client.util.Constant.host("http://openapi.service.example/los-web/userAgreement.jsp");
			NormalWebViewActivity.startPage(this, url);
			break;
		case R.id.get_code:

			// The number is checked here and again inside doGetCode.
			if (ValidateUtil.isMobileNO(mobileEditText.getText().toString())) {
				doGetCode();
			} else {
				Toast.makeText(CoreApplication.getGlobalContext(),
						getString(R.string.mobile_number_invalid),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.title_bar_left:
			onBackPressed();
			break;
		case R.id.register:
			if (validate()) {
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(this, 4));

				MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
						new FastRegLoginTask(this, mobileEditText.getText()
								.toString(), codeEditText.getText().toString(),
								""));
			}
			break;
		}
	}

	private boolean validate() {
		// Returns true only if the number passes isMobileNO and the code is not empty. The first
		// check that fails shows its toast and stops the others.
		boolean flag = false;
		if (!ValidateUtil.isMobileNO(mobileEditText.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					getString(R.string.mobile_number_invalid),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(codeEditText.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					getString(R.string.verify_code_invalid), Toast.LENGTH_SHORT)
					.show();
		} else {

			flag = true;
		}
		return flag;
	}

	private void doGetCode() {

		if (!ValidateUtil.isMobileNO(mobileEditText.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					getString(R.string.mobile_number_invalid),
					Toast.LENGTH_SHORT).show();
		} else {
			// Cancels any running SmsActivity countdown before requesting a new code.
			if (timer != null) {
				timer.cancel();
			}

			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));

			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
					new FastRegLoginVcodeTast(mobileEditText.getText()
							.toString(), this));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogManager.e(this, "=========LoginActivity onDestroy=============");
		// mDialog is created in onStart, and a dialog still showing is dismissed so its window
		// does not outlive the activity.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void onException(int id) {
		showToast("网络无法连接,请稍候再试.");
	}

	protected void showToast(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public void taskCallBack(FastRegLoginVcodeResponse t) {
		// Called when the code request returns, and hands off to SmsActivity's getCodeBack.
		getCodeBack();
	}

	/**
	 * Puts the type into a BaseJump under "type" and the extra "data5", the same keys
	 * onBackPressed reads.
	 */
	public static void startPage(Context context, String type) {
		Intent intent = new Intent(context, LoginActivity.class);
		BaseJump baseJump = new BaseJump();
		baseJump.getMap().put("type", type);
		intent.putExtra("data5", baseJump);
		context.startActivity(intent);
	}

}
