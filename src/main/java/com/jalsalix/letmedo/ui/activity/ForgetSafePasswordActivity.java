/*
 * Lets the user reset the pay password with an SMS verification code. The mobile field is filled
 * from the cached user, and the get-code button sends GetPayPasswordVcodeTask with this activity
 * as its callback listener, so taskCallBack hands the result to getCodeBack. Submitting first
 * checks the new password and its confirmation, then opens a confirmation dialog. Only when the
 * dialog is agreed to does it send SubmitResetPayPwdTask with the mobile, new password and code.
 * Both tasks go through MsgService with a Jack holding a DialogPlug bound to this activity.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.response.UserForgotPayPasswordVcodeResponse;
import com.jalsalix.letmedo.listener.CustomInputListener;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.GetPayPasswordVcodeTask;
import com.jalsalix.letmedo.task.SubmitResetPayPwdTask;
import com.jalsalix.letmedo.ui.views.MyDialog;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

/**
 * 忘记安全密码
 */
public class ForgetSafePasswordActivity extends SmsActivity implements
		View.OnClickListener, OnTaskCallBackListener<UserForgotPayPasswordVcodeResponse> {

	private EditText newPassword;
	private EditText newPassword1;
	private Button submit;
	private MyDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_safe_password);
		addTitleBarListener(getString(R.string.title_activity_forget_safe_password));
		// The right-hand title bar button has no use on this screen, so it is hidden; INVISIBLE
		// keeps its space in the layout.
		titleBarRight.setVisibility(View.INVISIBLE);
		initUI();
	}
	
	
	private void initUI() {
		CustomInputListener inputListener = new CustomInputListener(this);
		mobileEditText = (EditText) findViewById(R.id.textView);

		// Reads the mobile number from the cached user, so CacheManager must already hold a user
		// when this screen opens.
		mobileEditText.setText(CacheManager.getInstance().getUser().getMobile());
		codeEditText = (EditText) findViewById(R.id.editText1);
		// The same CustomInputListener instance is shared by the code field and both password
		// fields.
		codeEditText.setOnTouchListener(inputListener);
		codeButton = (Button) findViewById(R.id.get_code);
		codeButton.setOnClickListener(this);
		newPassword = (EditText) findViewById(R.id.editText2);
		newPassword.setOnTouchListener(inputListener);

		newPassword1 = (EditText) findViewById(R.id.editText3);
		newPassword1.setOnTouchListener(inputListener);

		submit = (Button) findViewById(R.id.submit);
		// Wires the submit button to both password fields through OnTextWatcherListener; the
		// instance is not stored, so its behaviour lives entirely in that class.
		new OnTextWatcherListener(submit,
				newPassword, newPassword1);
		submit.setOnClickListener(this);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to the screen re-enables the code button whatever
		// state it was left in.
		codeButton.setEnabled(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The confirmation dialog is built only after validate passes; a failed check shows
			// its own toast and nothing is sent.
			if (validate()) {
				dialog = new MyDialog(this, null,getString(R.string.confirm_submit),new MyDialog.onDialogClickListener() {
					
					@Override
					public void onDialogViewClick(final MyDialog dialog,
							View.OnClickListener listener) {
						dialog.findViewById(R.id.agree_complete).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The dialog is dismissed before the reset task is sent.
								dialog.dismiss();
								
								Jack jack = new Jack();
						        jack.addPlug(new DialogPlug(ForgetSafePasswordActivity.this));
						        // The task receives mobile, new password and code in that order,
						        // read from the fields at the moment of agreeing.
						        MsgService.sendMsg(new Msg(new MsgThrough(ForgetSafePasswordActivity.this, jack)),
						                new SubmitResetPayPwdTask(ForgetSafePasswordActivity.this,mobileEditText.getText().toString(),newPassword.getText().toString(),codeEditText.getText().toString() ));
								
							}
						});
						dialog.findViewById(R.id.refuse_complete).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();								
							}
						});
						
					}
				});
				dialog.show();
			}
			break;
		case R.id.get_code:
			Jack jack = new Jack();
	        jack.addPlug(new DialogPlug(this));
	        // Passing this as the listener is what routes the response to taskCallBack below; the
	        // submit task is given no such listener.
	        MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
	                new GetPayPasswordVcodeTask(this,mobileEditText.getText().toString(),this ));
	        
			break;
		default:
			break;
		}

	}
	
	
	/**
	 * Runs two checks in order and stops at the first failure: the new password must pass
	 * ValidateUtil.isPwd, then the confirmation must equal it exactly. For example, two values
	 * that both pass the format check but differ, such as "abc12345" and "abc12346", show the
	 * mismatch toast. The confirmation field is never format-checked on its own, because equality
	 * already requires it to match a valid password.
	 */
	private boolean validate() {
		boolean validate = false;
		if (!ValidateUtil.isPwd(newPassword.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.title_activity_safe_password_invalid),
					Toast.LENGTH_SHORT).show();
		} else if (!newPassword.getText().toString().equals(newPassword1.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.confirm_password_invalid),
					Toast.LENGTH_SHORT).show();
		} else {validate=true;}
         return validate;
	}
	
	
	@Override
	public void taskCallBack(UserForgotPayPasswordVcodeResponse t) {
		getCodeBack();
		
	}

}
