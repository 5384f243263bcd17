/*
 * Loads the signed-in user's personal information and drives a loading dialog plug from the
 * outcome. handleMsg posts a request carrying only the cached token. On ret 0, handlerBack passes
 * the response to the callback and marks the load successful. A nonzero ret goes to
 * ClientResponseValidate and marks the load failed, and a MsgException in handlerException also
 * marks it failed.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserPersonalInformationRequest;
import com.jalsalix.letmedo.client.response.UserPersonalInformationResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;

public class PerInfoTask implements MsgNetHandler<UserPersonalInformationResponse>{
	
	private Context context;
	private InnerDialogPlug innerDialogPlug;
    private OnTaskCallBackListener<UserPersonalInformationResponse> callBack;

	/**
	 * The callback comes first in the argument list, before the context and the dialog plug, and
	 * none of them is null-checked.
	 */
	public PerInfoTask(OnTaskCallBackListener<UserPersonalInformationResponse> callBack,Context context,InnerDialogPlug innerDialogPlug){
		this.callBack = callBack;
		this.context=context;
		this.innerDialogPlug=innerDialogPlug;
	}

	@Override
	public UserPersonalInformationResponse handleMsg() throws Exception {
		UserPersonalInformationRequest userPersonalInformationRequest = new UserPersonalInformationRequest();
		UserPersonalInformationResponse userPersonalInformationResponse= new UserPersonalInformationResponse();
		userPersonalInformationRequest.setToken(CacheManager.getInstance().getToken());
		userPersonalInformationResponse = new LetMeDoClient().doPost(userPersonalInformationRequest);
		return userPersonalInformationResponse;
	}
	
	@Override
	public void handlerBack(UserPersonalInformationResponse t) {
		if (t.getRet() == 0) {
			// The callback only receives responses with ret 0.
			callBack.taskCallBack(t);
			innerDialogPlug.loadSuccess();
		} else {
			ClientResponseValidate.validate(t);
			innerDialogPlug.loadFailed();
		}
		
	}
	
	@Override
	public void handlerException(MsgException exception) {
		innerDialogPlug.loadFailed();
	}

}
