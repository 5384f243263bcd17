/*
 * Loads one member-ship's account details page by page into a pull-to-refresh list. Each header or
 * footer pull sends an empty Msg with this task. handleMsg builds a request from the cached token,
 * the member-ship id and the page number and size in the inherited refreshInfo, logs it as JSON
 * and posts it. handlerBack works out the page count from totalCount, updates the list's refresh
 * state and then either replaces or appends rows. Network failures and non-zero codes only mark
 * the state as failed.
 */
package com.jalsalix.letmedo.task.about;

import com.google.gson.Gson;
import com.jalsalix.letmedo.adapter.about.VipTradeAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewMemberAccountDetailsRequest;
import com.jalsalix.letmedo.client.response.account.ViewMemberAccountDetailsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltoRefreshState;
import com.velvivio.core.view.pulltorefresh.PulltorefreshMsg;

/**
 * Description:vip交易明细
 */
public class VipTradeTask extends PulltorefreshMsg<ViewMemberAccountDetailsResponse> {


    private VipTradeAdapter adapter;
    /**
     * Id sent with every page request; it stays fixed for the life of the task.
     */
    private String memberShipId;

    public VipTradeTask(VipTradeAdapter adapter, PullToRefreshListView pullToRefreshListView, String memberShipId) {
        this.pullToRefreshListView = pullToRefreshListView;
        // Each request asks for ten rows.
        refreshInfo.pageSize = 10;
        this.adapter = adapter;
        this.pullToRefreshListView = pullToRefreshListView;
        this.memberShipId=memberShipId;
    }

    @Override
    public ViewMemberAccountDetailsResponse handleMsg() throws Exception {
        ViewMemberAccountDetailsRequest request = new ViewMemberAccountDetailsRequest();
        request.setToken(CacheManager.getInstance().getToken());
        request.setMemberShipId(memberShipId);
        // Page number and size are read from refreshInfo when the request is built and sent as
        // strings, so refreshInfo must hold the wanted page before the Msg is sent.
        request.setPageNum(String.valueOf(refreshInfo.currentPage));
        request.setPageSize(String.valueOf(refreshInfo.pageSize));
        Gson gson = new Gson();
        LogManager.d(this, "request:" + gson.toJson(request));
        LetMeDoClient client = new LetMeDoClient();
        return client.doPost(request);
    }

    @Override
    public void handlerException(MsgException e) {
        // A failed request only resets the pull state to failed; the adapter keeps the rows it
        // already has.
        PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
    }

    @Override
    public void handlerBack(ViewMemberAccountDetailsResponse response) {
        super.handlerBack(response);
        if (response.getRet() == 0) {

            // totalCount arrives as a string; Integer.parseInt throws on null or non-numeric text
            // before the adapter is touched.
            PulltoRefreshState.calcuateTotalPage(refreshInfo, Integer.parseInt(response.getTotalCount()));
            PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);


            // On refresh the old rows are cleared before the new page goes in; otherwise the page
            // is appended below the rows already shown.
            if (refreshInfo.refresh) {
                adapter.clear();
                adapter.addAll(response.getDetailList());
            } else {
                adapter.addAll(response.getDetailList());
            }

            LogManager.e(this, "111111111" + response.getDetailList());
            adapter.notifyDataSetChanged();
        } else {
            ClientResponseValidate.validate(response);
            // After a non-zero code has been reported, the pull state is set to failed and the
            // rows stay as they were.
            PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
        }
    }

    @Override
    public void onHeaderRefresh() {
        super.onHeaderRefresh();
        MsgService.sendMsg(new Msg(), this);

    }

    @Override
    public void onFooterRefresh() {
        super.onFooterRefresh();
        MsgService.sendMsg(new Msg(), this);
    }
}
