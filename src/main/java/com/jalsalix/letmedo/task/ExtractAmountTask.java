/*
 * Fetches the timeline of a single withdrawal, selected by its id and sent with the cached token.
 * The request is logged as JSON and then posted. Every response, successful or not, is passed to
 * the supplied callback, and non-zero results are also sent to the validator.
 */
package com.jalsalix.letmedo.task;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewWidthdrawTimeLineRequest;
import com.jalsalix.letmedo.client.response.account.ViewWidthdrawTimeLineResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;

/**
 * 功能：提现进度
 */
public class ExtractAmountTask implements MsgNetHandler<ViewWidthdrawTimeLineResponse> {

  private String withdrawId;
  
  private OnTaskCallBackListener<ViewWidthdrawTimeLineResponse> extractAmountCallBack;

  public ExtractAmountTask(String withdrawId, OnTaskCallBackListener<ViewWidthdrawTimeLineResponse> extractAmountCallBack) {
    this.withdrawId = withdrawId;
    this.extractAmountCallBack = extractAmountCallBack;
  }

  @Override
  public ViewWidthdrawTimeLineResponse handleMsg() throws Exception {
    ViewWidthdrawTimeLineRequest reqInfo = new ViewWidthdrawTimeLineRequest();
    reqInfo.setWithdrawId(withdrawId);
    reqInfo.setToken(CacheManager.getInstance().getToken());
    GsonUtil.printJson(reqInfo);
    return new LetMeDoClient().doPost(reqInfo);
  }

  @Override
  public void handlerBack(ViewWidthdrawTimeLineResponse t) {
    // The callback runs before validation and for every ret value, so the caller has to check
    // getRet itself.
    extractAmountCallBack.taskCallBack(t);
    if (t.getRet() != 0) {
      ClientResponseValidate.validate(t);
    }
  }

  @Override
  public void handlerException(MsgException exception) {
  }
}
