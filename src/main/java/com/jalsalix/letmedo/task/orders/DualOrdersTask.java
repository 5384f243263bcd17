/*
 * Loads a paged list of orders between the current user and one other user into a pull-to-refresh
 * list, ten per page. Header and footer refresh gestures re-queue this same task through
 * MsgService. handleMsg then builds the request from the shared refreshInfo paging state, and
 * handlerBack either replaces or extends the adapter's items. After a success, the tip view is
 * tagged with whether the adapter holds any items and handed to the callback.
 */
package com.jalsalix.letmedo.task.orders;

import android.view.View;

import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewRequireAndServiceOrdersRequest;
import com.jalsalix.letmedo.client.response.order.ViewRequireAndServiceOrdersResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltoRefreshState;
import com.velvivio.core.view.pulltorefresh.PulltorefreshMsg;

/**
 * 双方订单
 */
public class DualOrdersTask extends
        PulltorefreshMsg<ViewRequireAndServiceOrdersResponse> {
    private String status;
    private BaseHolderListAdapter adapter;
    private String requireUserId;
    private OnTaskCallBackListener<View> callback;
    private View tipView;
    private int position;

    /**
     * requireUserId here is the other party's user id; which request field it fills depends on
     * position.
     */
    public DualOrdersTask(View tipView,
                          BaseHolderListAdapter adapter,
                          PullToRefreshListView pullToRefreshListView,
                          String requireUserId, int position, OnTaskCallBackListener<View> callback) {
        this.pullToRefreshListView = pullToRefreshListView;
        this.refreshInfo.pageSize = 10;
        this.adapter = adapter;
        this.requireUserId = requireUserId;
        this.position = position;
        this.callback = callback;
        this.tipView = tipView;

    }

    @Override
    public ViewRequireAndServiceOrdersResponse handleMsg() {

        ViewRequireAndServiceOrdersRequest request = new ViewRequireAndServiceOrdersRequest();
        // Position 0 makes the current user the requirer and the other user the service side, and
        // any other position swaps them. For current user 7 and requireUserId "12", position 0
        // sends require 7 and service 12, while position 1 sends require 12 and service 7.
        if (position == 0) {
            request.setRequireUserId(CacheManager.getInstance().getUser().getId() + "");
            request.setServiceUserId(requireUserId);
        } else {
            request.setRequireUserId(requireUserId);
            request.setServiceUserId(CacheManager.getInstance().getUser().getId() + "");
        }
        request.setToken(CacheManager.getInstance().getToken());
        request.setPageNum(String.valueOf(refreshInfo.currentPage));
        request.setPageSize(String.valueOf(refreshInfo.pageSize));
        GsonUtil.printJson(request);
        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(ViewRequireAndServiceOrdersResponse t) {
        super.handlerBack(t);
        if (t.getRet() == 0) {
            // totalCount must be a numeric string, since parseInt throws on null or any other
            // value.
            PulltoRefreshState.calcuateTotalPage(refreshInfo, Integer.parseInt(t.getTotalCount()));
            PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
            // A header refresh clears the adapter first, so the new page replaces the list. A
            // footer load appends to it instead.
            if (refreshInfo.refresh) {
                adapter.clear();
            }
            adapter.addAll(t.getOrderList());
            adapter.notifyDataSetChanged();
            // The tag is true when the adapter holds at least one item after this page, which lets
            // the callback decide whether to show the tip view.
            Boolean containsData = adapter.getAllItem().size() == 0 ? false
                    : true;
            tipView.setTag(containsData);
            callback.taskCallBack(tipView);
        } else {
            ClientResponseValidate.validate(t);
            PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
        }
    }

    @Override
    public void handlerException(MsgException exception) {
        PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
    }

    @Override
    public void onHeaderRefresh() {
        super.onHeaderRefresh();

        // Base refresh handling runs before the task is re-queued, so any paging change it makes
        // is in place when handleMsg reads refreshInfo.
        MsgService.sendMsg(new Msg(), this);
    }

    @Override
    public void onFooterRefresh() {
        super.onFooterRefresh();

        MsgService.sendMsg(new Msg(), this);
    }
}
