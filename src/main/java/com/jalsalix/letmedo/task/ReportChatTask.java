/*
 * Reports another user from a chat context with a free-text reason, and moves to the report
 * feedback screen once the server accepts it. handleMsg fills the request with the cached session
 * token, the target user id and the reason, logs them and posts it. On success, handlerBack opens
 * ReportFeedbackActivity and finishes the current activity. Otherwise it passes the response to
 * ClientResponseValidate. The context must be an Activity, because both success steps cast it.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserReportOthersRequest;
import com.jalsalix.letmedo.client.response.UserReportOthersResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.orders.ReportFeedbackActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;

public class ReportChatTask implements MsgNetHandler<UserReportOthersResponse>{
    private Context context;
    private String userId;
    private String token;
    private String reason;
    public ReportChatTask(Context context,String userId,String token,String reason){
        this.context=context;
        this.userId=userId;
        this.token=token;
        this.reason=reason;
    }
    @Override
    public UserReportOthersResponse handleMsg() throws Exception {
        UserReportOthersResponse userReportOthersResponse=new UserReportOthersResponse();
        UserReportOthersRequest userReportOthersRequest=new UserReportOthersRequest();
        userReportOthersRequest.setToken(CacheManager.getInstance().getToken());
        userReportOthersRequest.setUserId(this.userId);
        LogManager.e(this,"-----uesrid-----" + this.userId);
        userReportOthersRequest.setReason(this.reason);
        LogManager.e(this,"----reason----" + this.reason);
        userReportOthersResponse=new LetMeDoClient().doPost(userReportOthersRequest);
        // The request is printed as JSON only after doPost returns, so nothing is printed when the
        // post throws.
        GsonUtil.printJson(userReportOthersRequest);
        return userReportOthersResponse;
    }

    @Override
    public void handlerBack(UserReportOthersResponse t) {
        // Finishing right after starting the feedback screen takes the report form off the back
        // stack, so Back from the feedback screen does not return to it.
        if(t.getRet()==0){
            Intent intent=new Intent(context,ReportFeedbackActivity.class);
            ((Activity)context).startActivity(intent);
            ((Activity)context).finish();
        }else{
            ClientResponseValidate.validate(t);
        }
        }

    @Override
    public void handlerException(MsgException exception) {

    }
}
