/*
 * Loads the current user's requirement orders, filtered by a status string, into a pull-to-refresh
 * list ten per page. Header and footer gestures re-queue this task through MsgService. handleMsg
 * sends the page number and size from the shared refreshInfo, and handlerBack updates the paging
 * state and the adapter. Failures, whether a non-zero ret or an exception, report a failed load to
 * the list state.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.adapter.orders.MyDeondOrderAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewRequireOrderListNewRequest;
import com.jalsalix.letmedo.client.response.order.ViewRequireOrderListNewResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltoRefreshState;
import com.velvivio.core.view.pulltorefresh.PulltorefreshMsg;

/**
 * 我的需求订单Task
 */
public class MyDemondOrderTask extends
        PulltorefreshMsg<ViewRequireOrderListNewResponse> {
    private MyDeondOrderAdapter adapter;
    private String status;

    /**
     * status is sent to the server unchanged on every page request, so one task instance always
     * lists one status.
     */
    public MyDemondOrderTask(MyDeondOrderAdapter adapter,
                             PullToRefreshListView pullToRefreshListView,
                             String status) {
        this.pullToRefreshListView = pullToRefreshListView;
        this.refreshInfo.pageSize = 10;
        this.adapter = adapter;
        this.pullToRefreshListView = pullToRefreshListView;
        this.status = status;
    }

    @Override
    public ViewRequireOrderListNewResponse handleMsg() throws Exception {
        // The base handleMsg runs before the request is built, and its return value is discarded.
        super.handleMsg();

        ViewRequireOrderListNewRequest request = new ViewRequireOrderListNewRequest();
        request.setPageNum(String.valueOf(refreshInfo.currentPage));
        request.setPageSize(String.valueOf(refreshInfo.pageSize));
        request.setToken(CacheManager.getInstance().getToken());
        request.setStatus(this.status);

        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(ViewRequireOrderListNewResponse t) {
        super.handlerBack(t);
        if (t.getRet() == 0) {
            // parseInt needs totalCount as a numeric string; a null or non-numeric value throws
            // here.
            PulltoRefreshState.calcuateTotalPage(refreshInfo, Integer.parseInt(t.getTotalCount()));
            PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
            // On a header refresh the list is cleared before adding, so the page replaces the old
            // rows. Otherwise rows are appended: for example, page 2 adds up to ten more rows
            // after the first ten.
            if (refreshInfo.refresh) {
                adapter.clear();
                adapter.addAll(t.getOrderList());
            } else {
                adapter.addAll(t.getOrderList());
            }
            adapter.notifyDataSetChanged();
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
        // Base refresh handling runs before the task is re-queued, so paging changes it makes are
        // in place when handleMsg reads refreshInfo.
        MsgService.sendMsg(new Msg(), this);
    }

    @Override
    public void onFooterRefresh() {
        super.onFooterRefresh();
        MsgService.sendMsg(new Msg(), this);
    }


}
