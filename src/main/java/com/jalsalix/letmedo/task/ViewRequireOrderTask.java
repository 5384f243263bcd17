/*
 * Fetches the details of one requirement order by id and drives an InnerDialogPlug's loading state
 * from the result. handleMsg logs the request as JSON and then posts the order id with the cached
 * token. handlerBack passes a successful response to the callback and then marks the dialog
 * loaded. On a server error it validates and marks the dialog failed, and handlerException also
 * marks it failed. The stored context is never read.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewRequireOrderInfoRequest;
import com.jalsalix.letmedo.client.response.order.ViewRequireOrderInfoResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.InnerDialogPlug;
import com.velvivio.core.util.GsonUtil;

public class ViewRequireOrderTask implements
		MsgNetHandler<ViewRequireOrderInfoResponse> {
	private Context context;
	private String orderId;

	private OnTaskCallBackListener<ViewRequireOrderInfoResponse> callback;
    private InnerDialogPlug innerDialogPlug;

	public ViewRequireOrderTask(Context context, String orderId,
			OnTaskCallBackListener<ViewRequireOrderInfoResponse> callback,InnerDialogPlug innerDialogPlug) {
		this.context = context;
		this.orderId = orderId;
		this.callback = callback;
        this.innerDialogPlug = innerDialogPlug;
	}

	@Override
	public ViewRequireOrderInfoResponse handleMsg() throws Exception {
		ViewRequireOrderInfoRequest viewRequireOrderInfoRequest = new ViewRequireOrderInfoRequest();
		// This placeholder is discarded; the returned response is the one from doPost.
		ViewRequireOrderInfoResponse viewRequireOrderInfoResponse = new ViewRequireOrderInfoResponse();

		viewRequireOrderInfoRequest.setToken(CacheManager.getInstance()
				.getToken());
		viewRequireOrderInfoRequest.setOrderId(orderId);
		// The whole request, token included, is printed before it is posted.
		GsonUtil.printJson(viewRequireOrderInfoRequest);
		viewRequireOrderInfoResponse = new LetMeDoClient()
				.doPost(viewRequireOrderInfoRequest);
		return viewRequireOrderInfoResponse;
	}

	@Override
	public void handlerException(MsgException exception) {
        innerDialogPlug.loadFailed();
	}

	@Override
	public void handlerBack(ViewRequireOrderInfoResponse t) {
		// Only ret 0 counts as success; any other value leaves the callback uncalled.
		if (t.getRet() == 0) {
            // The callback receives the response before the dialog leaves its loading state.
            callback.taskCallBack(t);
           innerDialogPlug.loadSuccess();
		} else {
            ClientResponseValidate.validate(t);
            innerDialogPlug.loadFailed();
		}

	}

}
