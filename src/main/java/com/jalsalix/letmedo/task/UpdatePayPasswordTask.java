/*
 * Changes the payment password. handleMsg sends the MD5 digests of the new and old passwords with
 * the cached token. handlerBack finishes the calling Activity and toasts success on ret 0, and
 * passes any other response to ClientResponseValidate. The context must be an Activity.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.UpdatePayPasswordRequest;
import com.jalsalix.letmedo.client.response.account.UpdatePayPasswordResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.io.MD5Util;

public class UpdatePayPasswordTask  implements MsgNetHandler<UpdatePayPasswordResponse>{

	private Context context;
	private String newPassword;
	private String oldPassword;
	
	
	/**
	 * Argument order is new password first, then old, the reverse of UpdatePasswordTask, so
	 * swapping them at a call site puts each hash in the wrong field.
	 */
	public UpdatePayPasswordTask(Context context,String newPassword,String oldPassword)
	{
		this.context=context;
		this.newPassword=newPassword;
		this.oldPassword=oldPassword;
	}
	
	@Override
	public UpdatePayPasswordResponse handleMsg() throws Exception {
		UpdatePayPasswordResponse rsp=new UpdatePayPasswordResponse();
		UpdatePayPasswordRequest req=new UpdatePayPasswordRequest();
		
		req.setToken(CacheManager.getInstance().getToken());
		req.setNewPassword(MD5Util.getMD5Str(newPassword));
		req.setOldPassword(MD5Util.getMD5Str(oldPassword));
		
		LetMeDoClient client=new LetMeDoClient();
		rsp=client.doPost(req);
		
		return rsp;
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

	@Override
	public void handlerBack(UpdatePayPasswordResponse t) {
		if(t.getRet()==0){
			( (Activity) context).finish();
			// The toast uses the application's global context, so it can still show after this
			// Activity finishes on the line above.
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.update_successful));
		}else{
			ClientResponseValidate.validate(t);
		}
	}

	
}
