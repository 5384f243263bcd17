/*
 * Logs in with a phone number and password. handleMsg posts the mobile number and the password
 * hashed by MD5Util. On ret 0, handlerBack builds a new AccountData from the response and clears
 * stored app data if the phone differs from the cached account's. It then replaces the cached
 * account, saves it, and hands off to PassWordLoginActivity.afterLogin. A non-zero ret goes to
 * ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserLoginRequest;
import com.jalsalix.letmedo.client.response.UserLoginResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.APPManager;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.io.MD5Util;

/**
 * 密码登录
 */
public class LoginTask implements MsgNetHandler<UserLoginResponse> {

	/**
	 * Compared with the cached account's mobile number to tell whether a different account is
	 * logging in.
	 */
	private String phone;
	/**
	 * Held as entered; only its MD5Util hash is put in the request.
	 */
	private String password;
	private Context context;

	public static int status = 0;
	public static String token;

	public LoginTask(Context context, String phone, String password) {
		this.context = context;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public UserLoginResponse handleMsg() throws Exception {
		UserLoginRequest userLoginRequest = new UserLoginRequest();
		userLoginRequest.setMobile(phone);
		userLoginRequest.setPassword(MD5Util.getMD5Str(password));
		UserLoginResponse userLoginResponse = new LetMeDoClient().doPost(userLoginRequest);
		return userLoginResponse;
	}

	@Override
	public void handlerBack(UserLoginResponse t) {
		GsonUtil.printJson(t);
		if (t.getRet().intValue() == 0) {
			// 成功
			AccountData accountData = new AccountData();
			accountData.setLogin(true);
			accountData.setReceiveMsg(true);
			accountData.setFirstStart(false); // 是否首次启动
			accountData.setLoginUserBean(t.getLoginUserBean());
			accountData.setMinaIP(t.getMina());
			// The comparison has to run before setAccountData below, because after that the cache
			// holds the new account. If any link in the cached chain is null, the exception is
			// caught, no clear happens, and the login goes on.
			try {
				// 换了账号登录时清除上一个账号的数据
				if (!phone.equals(CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getMobile())) {
					APPManager.getInstance().clear();
				}
			} catch (Exception e) {
			}
			CacheManager.getInstance().setAccountData(accountData);
			// Saved after the cache is set, so DBUtil writes the new account rather than the old
			// one.
			DBUtil.updateAccountData();
			// Navigation happens only after the account is cached and saved.
			PassWordLoginActivity.afterLogin(context);
		} else {
			// 失败
			ClientResponseValidate.validate(t);
		}
	}

	private void mainActivity() {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
		((Activity) context).finish();
	}

	@Override
	public void handlerException(MsgException exception) {

	}

}
