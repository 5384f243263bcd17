/*
 * Registers a new account and, when the server returns ret 0, treats the user as logged in and
 * opens MainActivity. handleMsg hashes both password fields with MD5Util and posts them with the
 * mobile number, the code and the recommended value. handlerBack builds an AccountData from the
 * response, stores it in CacheManager and persists it through DBUtil. It then clears APPManager
 * and replaces the current screen with MainActivity.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserRegisterRequest;
import com.jalsalix.letmedo.client.response.UserRegisterResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.APPManager;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.io.MD5Util;

public class RegisterTask implements MsgNetHandler<UserRegisterResponse>{
	private Context context;
	private String mobile;
	private String password;
	private String code;
	private String passwordConfirm;
	private String recommended;
	

	/**
	 * The parameter order is mobile, password, passwordConfirm, code, recommended, which differs
	 * from the field order, so callers must pass the code fourth.
	 */
	public RegisterTask(Context context,String mobile,String password,String passwordConfirm,String code,String recommended){
			this.context=context;
			this.mobile=mobile;
			this.password=password;
			this.code=code;
			this.passwordConfirm=passwordConfirm;
			this.recommended=recommended;
			
	}
	@Override
	public UserRegisterResponse handleMsg() throws Exception {
		UserRegisterRequest userRegisterRequest = new UserRegisterRequest();
		userRegisterRequest.setMobile(mobile);
		userRegisterRequest.setPassword(MD5Util.getMD5Str(password));
		userRegisterRequest.setPasswordConfirm(MD5Util.getMD5Str(passwordConfirm));
		userRegisterRequest.setVcode(code);
		userRegisterRequest.setRecommended(recommended);
		UserRegisterResponse userRegisterResponse = new LetMeDoClient().doPost(userRegisterRequest);

		return userRegisterResponse;
	}

	@Override
	public void handlerBack(UserRegisterResponse t) {
		if(t.getRet()==0){
			AccountData loginResponse = new AccountData();
			loginResponse.setLogin(true);
			loginResponse.setMinaIP(t.getMina());
			loginResponse.setLoginUserBean(t.getLoginUserBean());
			// The account is stored in CacheManager before MainActivity starts, so it is in place
			// when the new screen opens.
			CacheManager.getInstance().setAccountData(loginResponse);
			DBUtil.updateAccountData();
			// Any exception from clearing APPManager is ignored, so navigation still happens.
			try {
				APPManager.getInstance().clear();
			} catch (Exception e1) {
			}
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			((Activity)context).finish(); 
		} else {
			ClientResponseValidate.validate(t);
		}
	}
	
	/**
	 * Starts MainActivity with no flags and finishes the current screen, which needs the context
	 * to be an Activity.
	 */
	private void mainActivity(){
		Intent mainActivity = new Intent(context, MainActivity.class);
		context.startActivity(mainActivity);
        ((Activity)context).finish(); 
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}
}
