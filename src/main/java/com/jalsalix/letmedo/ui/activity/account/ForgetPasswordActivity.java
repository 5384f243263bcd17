/*
 * Resets a forgotten login password in two server steps: first an SMS code is requested for the
 * mobile number, then the number, new password and code are sent. Both buttons route through
 * onClick by view id, and each step posts a task through MsgService with a dialog-plugged Jack.
 * SmsActivity supplies the mobile and code fields. taskCallBack passes control on to its
 * getCodeBack once the code request answers.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.response.ForgotPasswordResponse;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.task.ForgetLoginPWCaptchaTask;
import com.jalsalix.letmedo.task.ResetPasswordTask;
import com.jalsalix.letmedo.ui.activity.SmsActivity;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

import java.util.Timer;

public class ForgetPasswordActivity extends SmsActivity implements View.OnClickListener,OnTaskCallBackListener<ForgotPasswordResponse>{
	
	private Button ok;
	private EditText newPassword;
	private EditText newPassword1;
	private Timer timer ;
	private ProgressDialog mDialog;
	int jishi = 120;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		addTitleBarListener(getString(R.string.reset_passwd));
		titleBarRight.setVisibility(View.INVISIBLE);
		mobileEditText = (EditText) findViewById(R.id.editText1);		
		mobileEditText.requestFocus();
		codeEditText = (EditText) findViewById(R.id.editText2);		
		codeButton = (Button) findViewById(R.id.button1);
		codeButton.setOnClickListener(this);
		codeButton.setEnabled(false);		
		newPassword = (EditText) findViewById(R.id.editText3);
		newPassword1 = (EditText) findViewById(R.id.editText4);		
		ok = (Button) findViewById(R.id.button2);		
		 // Binds the confirm button to the code field and both password fields; the watcher object
		 // itself is not kept.
		 new OnTextWatcherListener(ok,  codeEditText,  //绑定事件
				 newPassword,newPassword1);
		ok.setOnClickListener(this);
		// Created here with the sending message and dismissed in onDestroy.
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(getString(R.string.sending));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			if (validate()) {
				// 消息管道发送
				Jack jack = new Jack();
				// 启用对话框插座
				jack.addPlug(new DialogPlug(this));
				// 消息寄送
				MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
						new ResetPasswordTask(this,mobileEditText.getText().toString(), 
						newPassword.getText().toString(),codeEditText.getText().toString()));
			}
			break;
		case R.id.button1:
			// The code request goes out only when validate(String) returns true.
			if (validate(mobileEditText.getText().toString())) {
				// 消息管道发送
				Jack jack = new Jack();
				// 启用对话框插座
				jack.addPlug(new DialogPlug(this));
				// 消息寄送
				MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
						new ForgetLoginPWCaptchaTask(this,mobileEditText.getText().toString(),this));				
			}
			break;
		}
	}
	
	private boolean validate(){
		boolean flag = false;
		// Checks run in order: mobile number, password format, then the two passwords matching;
		// only the first failure is toasted.
		if(!ValidateUtil.isMobileNO(mobileEditText.getText().toString())){
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.mobile_number_invalid), Toast.LENGTH_SHORT).show();
		}else if (!ValidateUtil.isPwd(newPassword.getText().toString())){
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.title_activity_password_nocode), Toast.LENGTH_SHORT).show();
		}else if (!newPassword.getText().toString().equals(newPassword1.getText().toString())){
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.confirm_password_invalid), Toast.LENGTH_SHORT).show();
		}else{
			flag = true;
		}
		return flag;
	}
	
	private boolean validate(String mobile){
		boolean flag = false;
		// Accepts exactly eleven digits: "13800000000" passes, while the ten-digit "1380000000"
		// fails with a toast.
		if (mobile != null && mobile.matches("\\d{11}")&& mobile.length() != 0) {	
			// When a timer exists it is cancelled and false is returned, so that click sends no
			// request; only with no timer is the request allowed.
			if(timer != null){
				timer.cancel();
			}else{
				flag = true;
			}
		}else{
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.mobile_number_invalid), Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		mDialog.dismiss();
	}
	
	@Override
	public void taskCallBack(ForgotPasswordResponse t) {
		// The captcha task reports back here, and SmsActivity's getCodeBack handles what follows.
		getCodeBack();
	}

}
