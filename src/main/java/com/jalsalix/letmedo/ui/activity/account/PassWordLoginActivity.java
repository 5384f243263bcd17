/*
 * Password login screen: it checks for an 11-digit mobile number and a valid password, then sends
 * a LoginTask through MsgService, and it also offers jumps to the quick-login and forgot-password
 * screens. Every incoming intent, both at creation and in onNewIntent, goes through isInvalidate.
 * That either sends an already logged-in user to MainActivity or refills the phone field, and it
 * shows any message passed under "data". startPage and afterLogin share the "data5" extra:
 * startPage stores a BaseJump with a type there, and afterLogin reads it from the current
 * activity's intent to decide where to go after login.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.ZxingBack;
import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.LoginTask;
import com.jalsalix.letmedo.until.Validator;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ActivityUtil;
import com.velvivio.core.util.ContextUtil;

import java.util.Map;

public class PassWordLoginActivity extends BaseActivity implements View.OnClickListener {

	private static final Object TAG = "PassWordLoginActivity";
	private Button login;
	private TextView forgetPassword;
	private TextView register;
	private Intent intent;
	private EditText phone;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.password_login);
		this.addTitleBarListener(this.getString(R.string.title_activity_login));
		this.titleBarRight.setVisibility(View.INVISIBLE);

		phone = (EditText) findViewById(R.id.phonenumber);
		phone.setOnClickListener(this);
		password = (EditText) findViewById(R.id.password);
		password.setOnClickListener(this);

		login = (Button) findViewById(R.id.logon);
		new OnTextWatcherListener(login, phone, password);
		login.setOnClickListener(this);

		forgetPassword = (TextView) findViewById(R.id.jumpToForgetPasswd);
		forgetPassword.setOnClickListener(this);


		register = (TextView) findViewById(R.id.jumpToRegister);
		register.setOnClickListener(this);

		// At creation the button is enabled only if the phone field already holds 11 characters;
		// otherwise it starts disabled.
		if (phone.getText().length() == 11)
			login.setEnabled(true);
		else
			login.setEnabled(false);

		forgetPassword.setText("忘记密码");
		register.setText("快捷登录");

		phone.requestFocus();
		// The launching intent gets the same handling as later intents passed to onNewIntent.
		isInvalidate(getIntent());

	}

	/**
	 * 已登录则跳转到主界面，否则回填手机号并更新本地账户数据
	 * 
	 * @param intent
	 */
	private void validateAutoLogin(Intent intent) {
		AccountData resp = CacheManager.getInstance().getAccountData();
		if (resp != null && intent != null) {
			if (resp.isLogin()) {
				// The cached object is written back unchanged before MainActivity is started, and
				// this activity itself is not finished here.
				CacheManager.getInstance().setAccountData(resp);
				Intent intentLogin = new Intent(CoreApplication.getGlobalContext(), MainActivity.class);
				this.startActivity(intentLogin);
			} else {
				// Any exception along the chain down to the mobile number is swallowed, which
				// leaves the phone field as it was.
				try {
					phone.setText(resp.getLoginUserBean().getUser().getMobile());
				} catch (Exception e) {
				}
				DBUtil.updateAccountData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logon:
			if (validate(phone.getText().toString(), password.getText().toString())) {
				Jack jack = new Jack();
				jack.addPlug(
						new DialogPlug(this));
				MsgService.sendMsg(
						new Msg(new MsgThrough(this, jack)),
						new LoginTask(this, phone.getText().toString(),
								password.getText().toString()));
			}
			break;
		case R.id.jumpToRegister:
			// Reusing the incoming intent keeps its extras, such as "data5", for LoginActivity;
			// this screen then finishes.
			if (getIntent()!=null) {
				intent = getIntent();
				intent.setClass(this, LoginActivity.class);
			} else {
				intent = new Intent(this, LoginActivity.class);
			}
			this.startActivity(intent);
			this.finish();
			break;
		case R.id.jumpToForgetPasswd:
			intent = new Intent(this, ForgetPasswordActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Only a RESULT_OK for request code 3005 closes this screen; every other result is
			// ignored.
			case 3005:
				this.finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		isInvalidate(intent);
	}

	private void isInvalidate(Intent intent) {
		validateAutoLogin(intent);
		if (intent != null) {
			String msg = intent.getStringExtra("data");
			if (msg != null) {
				ActivityUtil.showDialog(this, msg);
			}
		}
	}

	private boolean validate(String mobile, String password) {

		boolean validateSuccess = false;

		// The mobile must be exactly 11 digits: "12345678901" passes, while a 10-digit string or
		// one containing a space fails.
		if (mobile == null || !mobile.matches("\\d{11}")
				|| mobile.length() == 0) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					this.getString(R.string.user_name_invalid), Toast.LENGTH_SHORT).show();
		} else if (!Validator.isValidPassword(password)) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					this.getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
		} else {
			validateSuccess = true;
		}

		return validateSuccess;
	}


	/**
	 * The order of checks decides the target. A listener held by ZxingBack wins and is told true;
	 * otherwise a jump type of "1" just closes the screen; otherwise the activity named by
	 * "class_name" is started with the same intent and its extras.
	 */
	@SuppressWarnings("unchecked")
	public static void afterLogin(Context context) {
		Intent intent = ContextUtil.getActivity(context).getIntent();
		try {
			BaseJump jump = (BaseJump) intent.getSerializableExtra("data5");
			OnTaskCallBackListener<Boolean> callback = (OnTaskCallBackListener<Boolean>) ZxingBack.getInstance().getListener();
			LogManager.e(TAG, "callback:" + callback);
			if (callback != null) {
				callback.taskCallBack(true);
				ContextUtil.finish(context);
				return;
			}

			// If the intent has no "data5" extra, jump is null and this line throws, so the catch
			// block takes over.
			String jumpType = (String) jump.getMap().get("type");
			if (jumpType != null && jumpType.equals("1")) {
				ContextUtil.finish(context);

				return;
			}

			String className = (String) jump.getMap().get("class_name");
			intent.setClass(context, Class.forName(className));
			context.startActivity(intent);
			ContextUtil.finish(context);
		} catch (Exception e) {
			// Any failure falls back to MainActivity, for example a missing extra or a null or
			// unknown class name.
			MainActivity.startPage(context);
			ContextUtil.finish(context);
		}
	}

	@SuppressWarnings("unchecked")
	public static void startPage(Context context, String type) {
		// The type is stored inside a BaseJump under "data5", which afterLogin reads later;
		// passing "1" makes afterLogin simply close the screen after login.
		Intent intent = new Intent(context, PassWordLoginActivity.class);
		BaseJump jump = new BaseJump();
		@SuppressWarnings("rawtypes")
		Map map = jump.getMap();
		map.put("type", type);
		intent.putExtra("data5", jump);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
