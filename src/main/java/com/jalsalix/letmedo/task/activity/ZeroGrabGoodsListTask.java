/*
 * Fetches the grab-goods list with a request that carries no token or other fields. A successful
 * response goes straight to the listener, and failing codes go to ClientResponseValidate. restart
 * resubmits this same task through MsgService, but only while the context still resolves to an
 * Activity that is not finishing.
 */
package com.jalsalix.letmedo.task.activity;

import android.app.Activity;
import android.content.Context;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewRobGoodsListRequest;
import com.jalsalix.letmedo.client.response.order.ViewRobGoodsListResponse;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ContextUtil;

public class ZeroGrabGoodsListTask implements MsgNetHandler<ViewRobGoodsListResponse> {
    private Context context;
    private OnTaskCallBackListener<ViewRobGoodsListResponse> taskCacllBackListener;

    public ZeroGrabGoodsListTask(Context context, OnTaskCallBackListener<ViewRobGoodsListResponse> taskCacllBackListener) {
        this.context = context;
        this.taskCacllBackListener = taskCacllBackListener;
    }

    @Override
    public ViewRobGoodsListResponse handleMsg() throws Exception {
        ViewRobGoodsListRequest request = new ViewRobGoodsListRequest();
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerException(MsgException exception) {

    }

    @Override
    public void handlerBack(ViewRobGoodsListResponse t) {
        // getRet() is unboxed with intValue(), so a null ret throws here instead of reaching the
        // else branch.
        if (t.getRet().intValue() == 0) {
            taskCacllBackListener.taskCallBack(t);
        } else {
            ClientResponseValidate.validate(t);
        }
    }

    private void restart() {
        Activity activity = ContextUtil.getActivity(context);
        // Returns early when there is no Activity or it is closing, so the request is not sent
        // again for a screen that is gone.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        MsgService.sendMsg(new Msg(), this);

    }

}
