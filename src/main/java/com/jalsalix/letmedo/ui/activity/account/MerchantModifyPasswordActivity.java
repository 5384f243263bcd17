/*
 * Changes a merchant's payment password. Each of the three password fields opens a custom keyboard
 * when touched. The confirm button validates the fields and sends MerchantModifyPasswordTask with
 * the new and old passwords. The task builds a request from the cached token and merchant id,
 * posts it with LetMeDoClient, closes the screen when ret is 0, and otherwise hands the response
 * to ClientResponseValidate. A separate link opens ForgetSafePasswordActivity.
 */
package com.jalsalix.letmedo.ui.activity.account;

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
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.MerchantModifyPasswordRequest;
import com.jalsalix.letmedo.client.response.account.MerchantModifyPasswordResponse;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.ForgetSafePasswordActivity;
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
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.keyboard.KeyboardUtil;

public class MerchantModifyPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText oldPassword;
	private EditText newPassword1;
	private EditText newPassword2;
	private TextView forgetSafePassword;
	private Button ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_modify_password);
		addTitleBarListener(getString(R.string.title_activity_merchant_modify_password));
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
		forgetSafePassword.setText("忘记支付密码");
		forgetSafePassword.setOnClickListener(this);
		ok = (Button) findViewById(R.id.affirm0);
		// The confirm button is tied to all three fields through the text watcher.
		OnTextWatcherListener listener = new OnTextWatcherListener(ok,
				oldPassword, newPassword1, newPassword2);
		ok.setOnClickListener(this);
	}

	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			KeyboardUtil keyboard = new KeyboardUtil(
					MerchantModifyPasswordActivity.this,
					MerchantModifyPasswordActivity.this,
					(EditText) view, R.id.keyboard_view);
			keyboard.showKeyboard();
			view.requestFocus();
			return true;
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.affirm0:
			if (validate()) {
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(this));

				MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
						new MerchantModifyPasswordTask(newPassword1.getText()
								.toString(), oldPassword.getText().toString()));
			}
			break;
		case R.id.forget_safe_password:
			Intent intent = new Intent(this, ForgetSafePasswordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order: old password, new password, then whether both new entries match. For
	 * example, two valid but different new entries give the confirm_password_invalid toast, and
	 * the method returns false.
	 */
	private boolean validate() {
		boolean flag = false;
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
			flag = true;
		}
		return flag;
	}

	/**
	 * Inner class, so it can finish the enclosing activity when the request succeeds.
	 */
	class MerchantModifyPasswordTask implements
			MsgNetHandler<MerchantModifyPasswordResponse> {

		private String newPassword;
		private String oldPassword;

		public MerchantModifyPasswordTask(String newPassword,
				String oldPassword) {
			super();
			this.newPassword = newPassword;
			this.oldPassword = oldPassword;
		}

		@Override
		public MerchantModifyPasswordResponse handleMsg() throws Exception {

			MerchantModifyPasswordResponse response = new MerchantModifyPasswordResponse();
			MerchantModifyPasswordRequest request = new MerchantModifyPasswordRequest();
			request.setToken(CacheManager.getInstance().getToken());
			// The merchant id is turned into a string by appending "". A missing user or merchant
			// id in the cached account breaks this chain.
			request.setMerchantId(CacheManager.getInstance().getAccountData()
					.getLoginUserBean().getUser().getMerchantId() + "");
			request.setNewPassword(newPassword);
			request.setOldPassword(oldPassword);
			LetMeDoClient client = new LetMeDoClient();
			response = client.doPost(request);
			return response;
		}

		@Override
		public void handlerBack(MerchantModifyPasswordResponse t) {
			// ret 0 means success. The toast uses the application context because the activity has
			// just been finished.
			if (t.getRet().intValue() == 0) {
				MerchantModifyPasswordActivity.this.finish();
				ToastUtil.toast(CoreApplication.getGlobalContext().getString(
						R.string.update_successful));
			} else {
				// Any other ret value goes to ClientResponseValidate.validate instead of closing
				// the screen.
				ClientResponseValidate.validate(t);

			}
		}

		@Override
		public void handlerException(MsgException exception) {
			ToastUtil.toast("修改支付密码失败");
		}
	}

}
