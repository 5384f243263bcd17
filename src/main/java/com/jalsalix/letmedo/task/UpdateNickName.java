/*
 * Renames the user. handleMsg posts the new name, its first Hanyu Pinyin letter from StringUtil
 * and the cached token. On ret 0, handlerBack returns the name to the launching screen in the
 * "data" extra with RESULT_OK and finishes the Activity passed as context. Any other ret goes to
 * ClientResponseValidate.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserModifyNickNameRequest;
import com.jalsalix.letmedo.client.response.UserModifyNickNameResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class UpdateNickName implements MsgNetHandler<UserModifyNickNameResponse>{

	private Context context;
	private String name;
	public UpdateNickName(Context context,String name) {
		this.context=context;
		this.name=name;
	}
	
	@Override
	public UserModifyNickNameResponse handleMsg() throws Exception {
		UserModifyNickNameRequest userModifyNickNameRequest=new UserModifyNickNameRequest();
		UserModifyNickNameResponse userModifyNickNameResponse=new UserModifyNickNameResponse();
		userModifyNickNameRequest.setToken(CacheManager.getInstance().getToken());
		userModifyNickNameRequest.setName(name);
		// The first letter is derived here from the same name that is sent, so the two request
		// fields are computed from one string.
		userModifyNickNameRequest.setFirstChar(StringUtil.getFirstHanyuPinyin(name));
		
		LetMeDoClient client=new LetMeDoClient();
		userModifyNickNameResponse=client.doPost(userModifyNickNameRequest);
		
		return userModifyNickNameResponse;
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

	@Override
	public void handlerBack(UserModifyNickNameResponse response) {
		if(response.getRet()==0){
			Intent intent = new Intent();
			// The caller gets the name as it was typed, under the same "data" key the signature
			// and tags tasks use.
			intent.putExtra("data",name);
			( (Activity) context).setResult(Activity.RESULT_OK, intent);
			( (Activity) context).finish();
		}else{
			ClientResponseValidate.validate(response);
		}
		
	}

}
