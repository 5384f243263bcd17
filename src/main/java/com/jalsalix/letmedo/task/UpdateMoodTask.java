/*
 * Saves the user's personal signature. handleMsg posts the text with the cached token. On ret 0,
 * handlerBack returns that same text to the launching screen in the "data" extra with RESULT_OK
 * and finishes. Any other ret goes to ClientResponseValidate and the screen stays open. The
 * context must be an Activity, since handlerBack casts it.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserModifySignatureRequest;
import com.jalsalix.letmedo.client.response.UserModifySignatureResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;

public class UpdateMoodTask implements  MsgNetHandler<UserModifySignatureResponse> {

	private Context context;
	private String personalSignature;
	
	public UpdateMoodTask(Context context,String personalSignature)
	{
		this.context=context;
		this.personalSignature=personalSignature;
	}
	
	@Override
	public UserModifySignatureResponse handleMsg() throws Exception {
		UserModifySignatureRequest userModifySignatureRequest=new UserModifySignatureRequest();
		UserModifySignatureResponse userModifySignatureResponse=new UserModifySignatureResponse();
		userModifySignatureRequest.setToken(CacheManager.getInstance().getToken());
		userModifySignatureRequest.setPersonalSignature(personalSignature);
		
		
		LetMeDoClient client=new LetMeDoClient();
		userModifySignatureResponse=client.doPost(userModifySignatureRequest);
		
		
		return userModifySignatureResponse;
	}

	@Override
	public void handlerException(MsgException exception) {
		
	}

	@Override
	public void handlerBack(UserModifySignatureResponse t) {
		if(t.getRet()==0){
			Intent intent = new Intent();
			// The returned text is the locally held value, not something read from the response,
			// so the caller receives exactly what was submitted.
			intent.putExtra("data", personalSignature);
			( (Activity) context).setResult(Activity.RESULT_OK, intent);
			( (Activity) context).finish();
		}else{
			ClientResponseValidate.validate(t);
		}
		
	}

}
