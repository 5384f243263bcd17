/*
 * Lets a merchant set a password: two fields must hold the same valid password, and a click on the
 * button sends the first field's text in a background request through MsgService. The inner task
 * builds that request from the cached token and merchant id. Its reply decides the outcome: a zero
 * ret code returns RESULT_OK to the caller and closes the screen, and any other code is handed to
 * ClientResponseValidate.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.MerchantInstallPasswordRequest;
import com.jalsalix.letmedo.client.response.account.MerchantInstallPasswordResponse;
import com.jalsalix.letmedo.listener.CustomInputListener;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.io.MD5Util;

/**
 * 商户设置密码界面
 */
public class MerchantSetPasswordActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private EditText password;
	private EditText password1;
	private Button set;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_set_password);
		this.addTitleBarListener(this.getString(R.string.title_activity_merchant_set_password));
		titleBarRight.setVisibility(View.INVISIBLE);

		initUI();
	}

	private void initUI() {

		// One touch listener instance is shared by both password fields.
		CustomInputListener customInputListener = new CustomInputListener(this);

		password = (EditText) findViewById(R.id.password_set);
		password.setOnTouchListener(customInputListener);

		password1 = (EditText) findViewById(R.id.password_set1);
		password1.setOnTouchListener(customInputListener);

		set = (Button) findViewById(R.id.safe_set);

		// The watcher object is not stored anywhere; it is only handed the button and both
		// password fields.
		new OnTextWatcherListener(set, password, password1);
		set.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Nothing is sent unless both checks in validate pass, and each failed check has already
		// shown its own toast.
		if (validate()) {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			// The password is read at click time and copied into the task, so edits made while the
			// request runs do not change what is sent.
			MsgService.sendMsg(
					new Msg(new MsgThrough(this, jack)),
					new MerchantInstallPasswordTask(password.getText()
							.toString()));
		}
	}

	// 密码校验
	private boolean validate() {
		// Checks run in order and stop at the first failure: first the format of the first field,
		// then equality with the confirm field. A mismatch is therefore only reported for a
		// well-formed password.
		boolean isSuccess = false;
		if (!ValidateUtil.isPwd(this.password.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					this.getString(R.string.password_invalid), Toast.LENGTH_SHORT).show();
		} else if (!this.password.getText().toString()
				.equals(this.password1.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(),
					this.getString(R.string.confirm_password_invalid), Toast.LENGTH_SHORT).show();
		} else {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Inner rather than static, so handlerBack can set the result on the enclosing activity and
	 * finish it.
	 */
	class MerchantInstallPasswordTask implements MsgNetHandler<MerchantInstallPasswordResponse> {

		private String password;

		public MerchantInstallPasswordTask(String password) {
			this.password = password;
		}

		@Override
		public MerchantInstallPasswordResponse handleMsg() throws Exception {
			MerchantInstallPasswordResponse merchantInstallPasswordResponse = new MerchantInstallPasswordResponse();
			MerchantInstallPasswordRequest merchantInstallPasswordRequest = new MerchantInstallPasswordRequest();
			// The token and merchant id are read from CacheManager when handleMsg runs, not when
			// the task was built on click.
			merchantInstallPasswordRequest.setToken(CacheManager.getInstance().getToken());
			// Appending an empty string turns the merchant id into its string form for the
			// request.
			merchantInstallPasswordRequest.setMerchantId(CacheManager
					.getInstance().getAccountData().getLoginUserBean().getUser()
					.getMerchantId() + "");
			// The request carries the result of MD5Util.getMD5Str on the password, not the text as
			// typed.
			merchantInstallPasswordRequest.setPassword(MD5Util.getMD5Str(this
					.password));
			LetMeDoClient letMeDoClient = new LetMeDoClient();
			merchantInstallPasswordResponse = letMeDoClient.doPost(merchantInstallPasswordRequest);
			return merchantInstallPasswordResponse;
		}

		@Override
		public void handlerBack(MerchantInstallPasswordResponse t) {
			// A ret of 0 means success, and RESULT_OK lets the activity that started this screen
			// react in its onActivityResult.
			if (t.getRet().intValue() == 0) {
				MerchantSetPasswordActivity.this.setResult(Activity.RESULT_OK);
				MerchantSetPasswordActivity.this.finish();
			} else {
				ClientResponseValidate.validate(t);
			}

		}

		@Override
		public void handlerException(MsgException exception) {
		}
	}
}
