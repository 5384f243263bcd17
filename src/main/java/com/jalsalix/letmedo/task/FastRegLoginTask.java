/*
 * Logs in with a mobile number, a verification code and an optional recommender, then stores the
 * returned account and moves the user on. On success the account is cached and written through
 * DBUtil, and APPManager is cleared. Then either the optional callback receives true, or the task
 * navigates by itself according to isReg. With no callback, the context must be an Activity,
 * because it is cast in order to finish it.
 */
package com.jalsalix.letmedo.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.FastRegLoginRequest;
import com.jalsalix.letmedo.client.response.FastRegLoginResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.APPManager;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.fragment.account.RecommendPeopleFragment;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ContextUtil;

/**
 * 功能：验证码登录任务
 */
public class FastRegLoginTask implements MsgNetHandler<FastRegLoginResponse> {

  private Context context;
  
  private String mobile;
  
  private String vcode;
  
  private String recommended;
  
  /**
   * This stays null when the four-argument constructor is used, and handlerBack then performs the
   * navigation itself.
   */
  private OnTaskCallBackListener<Boolean> callback;

  public FastRegLoginTask(Context context, String mobile, String vcode, String recommended) {
    this.mobile = mobile;
    this.vcode = vcode;
    this.recommended = recommended;
    this.context=context;
  }

  public FastRegLoginTask(Context context, String mobile, String vcode, String recommended, OnTaskCallBackListener<Boolean> callback) {
    this.mobile = mobile;
    this.vcode = vcode;
    this.recommended = recommended;
    this.context = context;
    this.callback = callback;
  }
  
  @Override
  public FastRegLoginResponse handleMsg() throws Exception {
    FastRegLoginRequest reqInfo = new FastRegLoginRequest();
    reqInfo.setMobile(mobile);
    reqInfo.setVcode(vcode);
    reqInfo.setRecommended(recommended);
    return new LetMeDoClient().doPost(reqInfo);
  }

  @Override
  public void handlerBack(FastRegLoginResponse t) {
    if (t.getRet() == 0) {
      AccountData accountData = new AccountData();
      accountData.setLogin(true);
      accountData.setMinaIP(t.getMina());
      accountData.setLoginUserBean(t.getLoginUserBean());
      //保存用户信息
      CacheManager.getInstance().setAccountData(accountData);
      DBUtil.updateAccountData();
      //关闭此界面
      try {
        // Any exception thrown while clearing APPManager is swallowed, so the account handling and
        // navigation that follow still run.
        APPManager.getInstance().clear();
      } catch (Exception e) {              
      }
      // The current activity's intent is fetched before the branch, but it is used only on the
      // SimpleActivity path.
      Intent localIntent = ContextUtil.getActivity(context).getIntent();      
      if (callback != null) {
        callback.taskCallBack(true);
      } else {
        // Only the exact string "0" leads to afterLogin. Any other value, including null, opens
        // the recommend-people screen.
        if ("0".equals(t.getIsReg())) {
          // 原账户
          PassWordLoginActivity.afterLogin(context);
        } else {
          if (localIntent == null) {
            localIntent = new Intent(context, SimpleActivity.class);
          } else {
            // Retargeting the existing intent keeps its extras, and the fragment class name is
            // then added under "name".
            localIntent.setClass(context, SimpleActivity.class);
          }
          localIntent.putExtra("name", RecommendPeopleFragment.class.getName());
          context.startActivity(localIntent);          
          ((Activity)context).finish();
        }
      }
    } else {
      //登录失败
      ClientResponseValidate.validate(t);
    }
  }

  @Override
  public void handlerException(MsgException exception) {
  }

}
