/*
 * Sets a password that the user types twice; when validate passes, onClick sends both values in an
 * InstallPassWordTask through MsgService with a dialog-plugged Jack. The register button is the
 * only click source, so onClick does not check the view id. taskCallBack is empty, so this
 * activity takes no action on the response.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.response.UserInstallPasswordResponse;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;
import com.jalsalix.letmedo.task.InstallPassWordTask;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

public class InstallPasswordActivity extends BaseActivity implements View.OnClickListener,
OnTaskCallBackListener<UserInstallPasswordResponse>{
	
	private EditText setPassword; 
	private EditText conPassword; 
	private Button register;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.install_password);
		addTitleBarListener(getString(R.string.install_password1));
		titleBarRight.setVisibility(View.INVISIBLE);
		setPassword = (EditText) findViewById(R.id.set_password);
		conPassword = (EditText) findViewById(R.id.con_password);
		register = (Button) findViewById(R.id.register);
		// Binds the register button to both password fields; the watcher object itself is not
		// kept.
		new OnTextWatcherListener(register,  //绑定事件
				setPassword, conPassword);
		register.setOnClickListener(this);
	}

	@Override
	public void taskCallBack(UserInstallPasswordResponse t) {
		
	}

	@Override
	public void onClick(View v) {
		if(validate()){
			// 消息管道发送
			Jack jack = new Jack();
			// 启用对话框插座
			jack.addPlug(new DialogPlug(this, 4));
			// 消息寄送
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
					new InstallPassWordTask(this, setPassword.getText().toString(),conPassword.getText().toString()));		
		}
	}
	
	/**
	 * The format is checked with ValidateUtil.isPwd before the two fields are compared; only the
	 * first failure is toasted, and false is returned.
	 */
	private boolean validate(){
		boolean flag = false;
		if(!ValidateUtil.isPwd(setPassword.getText().toString())){
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.password_invalid), Toast.LENGTH_SHORT).show();
		}else if(!setPassword.getText().toString().equals(conPassword.getText().toString())){
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.confirm_password_invalid), Toast.LENGTH_SHORT).show();
		}else{
			flag = true;
		}
		return flag;
	}

}
