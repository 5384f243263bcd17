/*
 * Loads one page of nearby users through the location-aware base class LocLocationRefresh.
 * handleMsg first calls super.handleMsg() and then reads the inherited requestSuccess, latitude
 * and longitude fields. Header and footer refreshes resend a new Msg with this same object as
 * handler, so every page shares one RefreshInfo. Every result, including a location failure,
 * reaches the callback.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.MapNearbyUserRequest;
import com.jalsalix.letmedo.client.response.MapNearbyUserResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.location.LocLocationRefresh;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltoRefreshState;
import com.velvivio.core.view.pulltorefresh.RefreshInfo;

/**
 * 功能：附近的人
 */
public class FindPeopleTask extends LocLocationRefresh<MapNearbyUserResponse> {

  private OnTaskCallBackListener<MapNearbyUserResponse> callBack;

  public FindPeopleTask(PullToRefreshListView pullToRefreshListView, Context context, boolean locationSuccess, OnTaskCallBackListener<MapNearbyUserResponse> callBack, RefreshInfo refreshInfo) {
    this.refreshInfo = refreshInfo;
    this.refreshInfo.totalPage = 32768;
    // Each request asks for 20 users through setLimit. setPage takes refreshInfo.currentPage at
    // the moment of the call.
    this.refreshInfo.pageSize = 20;
    this.callBack = callBack;
    this.pullToRefreshListView = pullToRefreshListView;
  }

  @Override
  public MapNearbyUserResponse handleMsg() throws Exception {
    super.handleMsg();
    MapNearbyUserResponse result = null;
    if (requestSuccess) {
      MapNearbyUserRequest reqInfo = new MapNearbyUserRequest();
      reqInfo.setLatitude(latitude);
      reqInfo.setLongitude(longitude);
      reqInfo.setLimit(refreshInfo.pageSize + "");
      reqInfo.setPage(refreshInfo.currentPage + "");
      reqInfo.setToken(CacheManager.getInstance().getToken());
      GsonUtil.printJson(reqInfo);
      result = new LetMeDoClient().doPost(reqInfo);
    } else {
      // If location fails, a response with ret -1 and a localized message is built locally and no
      // request is made. handlerBack then takes the same error path as a server failure.
      result = new MapNearbyUserResponse();
      result.setRet(-1);
      result.setMsg(CoreApplication.getGlobalContext().getString(R.string.location_fail));
    }
    return result;
  }

  @Override
  public void handlerBack(MapNearbyUserResponse t) {
    super.handlerBack(t);
    // Only a zero ret updates the pull-to-refresh state, with true. A failed ret goes to the
    // validator without a state update here.
    if(t.getRet() == 0) PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
    else ClientResponseValidate.validate(t);
    callBack.taskCallBack(t);
  }

  @Override
  public void handlerException(MsgException exception) {
    super.handlerException(exception);
    // An exception marks the refresh as failed, and the callback is not called.
    PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
  }

  @Override
  public void onHeaderRefresh() {
    super.onHeaderRefresh();
    // The base refresh handler runs before the message is sent, so the page it sets is the one
    // requested.
    MsgService.sendMsg(new Msg(), this);
  }

  @Override
  public void onFooterRefresh() {
    super.onFooterRefresh();
    MsgService.sendMsg(new Msg(), this);
  }
}
