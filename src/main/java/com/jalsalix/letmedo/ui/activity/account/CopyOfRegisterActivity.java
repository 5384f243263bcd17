/*
 * Runs the account registration screen, which collects a mobile number, a verification code and a
 * password entered twice. Button clicks all go through onClick, which switches on the view id. The
 * get-code button checks the mobile number and sends a GetVcodeTask through MsgService. The
 * register button runs validate() and then sends a RegisterTask. The agreement link opens
 * SimpleWebViewActivity, passing a title and a URL as intent extras.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.response.RegisterVcodeResponse;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.task.GetVcodeTask;
import com.jalsalix.letmedo.task.RegisterTask;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

/**
 * The activity passes itself to GetVcodeTask as the callback, so the task's RegisterVcodeResponse
 * reaches taskCallBack here.
 */
public class CopyOfRegisterActivity extends BaseActivity implements View.OnClickListener,OnTaskCallBackListener<RegisterVcodeResponse>{

	private EditText mobile;
	private Button btn_getcode;
	private EditText verifyCode;
	private EditText password;
	private EditText password2;
	private Button btnRegister;
	private TextView agreementView;
	
	public Resources res;
	private ProgressDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		addTitleBarListener(getString(R.string.register));
		titleBarRight.setVisibility(View.INVISIBLE);
		mobile=(EditText)findViewById(R.id.telphone);
		btn_getcode=(Button)findViewById(R.id.get_code);
		// The watcher is built only for its effect on the button and field it is given. No
		// reference to it is kept.
		new OnTextWatcherListener(btn_getcode,mobile);
		btn_getcode.setOnClickListener(this);
		verifyCode=(EditText)findViewById(R.id.code);
		password=(EditText)findViewById(R.id.set_password);
		password2=(EditText)findViewById(R.id.con_password);
		btnRegister=(Button)findViewById(R.id.register);
		// The register button is tied to the two password fields only, not to the verification
		// code field.
		new OnTextWatcherListener(btnRegister,password,password2);
		btnRegister.setOnClickListener(this);
		res =this.getResources();
		mDialog=new ProgressDialog(this);
		mDialog.setMessage(getString(R.string.sending));
		
		mobile.requestFocus();
		agreementView = (TextView) findViewById(R.id.agreement);
		// The agreement text is wrapped in <u> tags and parsed with Html.fromHtml, so it shows
		// underlined like a link.
		agreementView.setText(Html.fromHtml("<u>"+getString(R.string.register_agreement)+"</u>"));
		agreementView.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agreement:
			Intent intent = new Intent(CopyOfRegisterActivity.this,SimpleWebViewActivity.class);
			// SimpleWebViewActivity reads "data" as its title and "data2" as the URL to load, so
			// these keys must match on both sides.
			intent.putExtra("data", getString(R.string.register_agreement));
			intent.putExtra("data2", Constants.HttpAddr.UPDATE_PREFIX+"userAgreement.jsp");
			startActivity(intent);
			break;
		case R.id.get_code:
			if (ValidateUtil.isMobileNO(mobile.getText().toString()))
				doGetCode();
			else
				Toast.makeText(CoreApplication.getGlobalContext(),getString(R.string.mobile_number_invalid),Toast.LENGTH_SHORT ).show();
			break;
		case R.id.register:
			// validate() shows its own toast for the first rule that fails, so nothing more is
			// needed here on failure.
			if(validate()){
				Jack jack=new Jack();
				jack.addPlug(new DialogPlug(this, false,false,false));
				// The Jack carrying the DialogPlug and this activity are wrapped into MsgThrough
				// and then Msg, and that Msg is sent together with the task.
				MsgThrough through = new MsgThrough(this,jack);
				Msg msg = new Msg(through);
				MsgService.sendMsg(msg, new RegisterTask(this,mobile.getText().toString(),password.getText().toString(),password2.getText().toString(),verifyCode.getText().toString(), null));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Checks the mobile format first, then the password rule, then that both password fields
	 * match, and stops at the first failure. For example, a valid number and password with a
	 * different confirmation shows confirm_password_invalid and returns false. The verification
	 * code is not checked here.
	 */
	private boolean validate() {
		boolean checkResult = false;
		if(!ValidateUtil.isMobileNO(mobile.getText().toString())){
			Toast.makeText(CoreApplication.getGlobalContext(),getString(R.string.mobile_number_invalid),Toast.LENGTH_SHORT ).show();
			checkResult =false;
		}else if(!ValidateUtil.isPwd(password.getText().toString())){
			Toast.makeText(CoreApplication.getGlobalContext(),getString(R.string.password_invalid),Toast.LENGTH_SHORT ).show();
			checkResult =false;
		}else if(!password.getText().toString().equals(password2.getText().toString())){
			Toast.makeText(CoreApplication.getGlobalContext(),getString(R.string.confirm_password_invalid),Toast.LENGTH_SHORT ).show();
			checkResult =false;
		}else{
			checkResult =true;
		}
		return checkResult;
	}

	@Override
	public void taskCallBack(RegisterVcodeResponse response) {
	}
	
	private void doGetCode() {
		if(ValidateUtil.isMobileNO(mobile.getText().toString())==false){
			Toast.makeText(CoreApplication.getGlobalContext(),getString(R.string.mobile_number_invalid),Toast.LENGTH_SHORT ).show();
		}else{
			Jack jack=new Jack();
			// This uses the single-flag DialogPlug constructor, while registration uses the
			// four-argument one.
			jack.addPlug(new DialogPlug(this, false));
			MsgThrough through = new MsgThrough(this,jack);
			Msg msg = new Msg(through);
			// The application context goes to the task, and this activity is passed as the
			// listener for the response.
			MsgService.sendMsg(msg, new GetVcodeTask(getApplicationContext(),mobile.getText().toString(),this));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDialog.dismiss();
	}

	/**
	 * Shows the same long toast whatever request code is given.
	 */
	public void onException(int requestCodex) {
		showToast("网络无法连接,请稍候再试.");
	}
	protected void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.show();
	}
	
}
