/*
 * Saves the user's tags. handleMsg posts the tag string with the cached token. On ret 0,
 * handlerBack returns the same string to the launching screen in the "data" extra with RESULT_OK
 * and finishes. Other ret codes go to ClientResponseValidate and the screen stays open. The
 * context must be an Activity.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserSaveAndUpdateTagsRequest;
import com.jalsalix.letmedo.client.response.UserSaveAndUpdateTagsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class UpdateTagsTask implements  MsgNetHandler<UserSaveAndUpdateTagsResponse> {
	private Context context;

	private String tags;
	public UpdateTagsTask(Context context,String tags){
		this.context=context;
		this.tags=tags;
	}
	@Override
	public UserSaveAndUpdateTagsResponse handleMsg() throws Exception {
		UserSaveAndUpdateTagsRequest userSaveAndUpdateTagsRequest=new UserSaveAndUpdateTagsRequest();
		UserSaveAndUpdateTagsResponse userSaveAndUpdateTagsResponse=new UserSaveAndUpdateTagsResponse();
		
		userSaveAndUpdateTagsRequest.setToken(CacheManager.getInstance().getToken());
		// The tags travel as the single string the caller built; this task neither splits nor
		// checks it.
		userSaveAndUpdateTagsRequest.setTags(tags);
		
		LetMeDoClient client=new LetMeDoClient();
		userSaveAndUpdateTagsResponse=client.doPost(userSaveAndUpdateTagsRequest);
		return userSaveAndUpdateTagsResponse;
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

	@Override
	public void handlerBack(UserSaveAndUpdateTagsResponse response) {
		if(response.getRet()==0){
			Intent intent = new Intent();
			intent.putExtra("data",tags);
			((Activity)context).setResult(Activity.RESULT_OK, intent);
			((Activity)context).finish();
		}else{
			ClientResponseValidate.validate(response);
		}
		
	}

}
