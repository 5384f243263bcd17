/*
 * Changes the login password. handleMsg posts the MD5 digests of the old and new passwords with
 * the cached token. handlerBack finishes the calling Activity when ret is 0 and hands the response
 * to ClientResponseValidate otherwise. No result code is set, so the launching screen sees the
 * default RESULT_CANCELED even on success.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserModifyPasswordRequest;
import com.jalsalix.letmedo.client.response.UserModifyPasswordResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.io.MD5Util;

public class UpdatePasswordTask  implements MsgNetHandler<UserModifyPasswordResponse>{

	private Context context;
	private String oldPassword;
	private String newPassword;
	/**
	 * Argument order is old password first, then new.
	 */
	public UpdatePasswordTask(Context context,String oldPassword,String newPassword) {
		this.context=context;
		this.oldPassword=oldPassword;
		this.newPassword=newPassword;
	}
	
	@Override
	public UserModifyPasswordResponse handleMsg() throws Exception {
		UserModifyPasswordRequest userModifyPasswordRequest=new UserModifyPasswordRequest();
		UserModifyPasswordResponse userModifyPasswordResponse=new UserModifyPasswordResponse();
		userModifyPasswordRequest.setToken(CacheManager.getInstance().getToken());
		// Both passwords are hashed the same way before sending; plain text never goes into the
		// request.
		userModifyPasswordRequest.setOldPassword(MD5Util.getMD5Str(oldPassword));
		userModifyPasswordRequest.setNewPassword(MD5Util.getMD5Str(newPassword));
		
		LetMeDoClient client=new LetMeDoClient();
		userModifyPasswordResponse=client.doPost(userModifyPasswordRequest);
		
		return userModifyPasswordResponse;
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

	@Override
	public void handlerBack(UserModifyPasswordResponse response) {
			if(response.getRet()==0){
				( (Activity) context).finish();
			}else{
				ClientResponseValidate.validate(response);
			}
	}

}
