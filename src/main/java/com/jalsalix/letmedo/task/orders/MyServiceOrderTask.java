/*
 * Loads one page of the provider's service orders for a given status and feeds a pull-to-refresh
 * list. A header or footer pull first updates the paging info through the base class and then
 * sends this same task again. handleMsg builds the request from the current page, and handlerBack
 * turns totalCount into a page count, updates the list view state and then fills the adapter. On
 * an error ret or an exception, the list view is told that the load failed.
 */
package com.jalsalix.letmedo.task.orders;

import com.jalsalix.letmedo.adapter.orders.MyServiceOrderAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.request.order.ViewServiceOrderListNewRequest;
import com.jalsalix.letmedo.client.response.order.ViewServiceOrderListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltoRefreshState;
import com.velvivio.core.view.pulltorefresh.PulltorefreshMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务订单Task (the provider-side twin of MyDemondOrderTask). With a search condition set, only the
 * orders whose order number or subject contains it are shown, since the list API takes no keyword.
 */
public class MyServiceOrderTask extends
        PulltorefreshMsg<ViewServiceOrderListResponse> {
    private MyServiceOrderAdapter adapter;
    private String status;
    private String condition;

    public MyServiceOrderTask(MyServiceOrderAdapter adapter,
                              PullToRefreshListView pullToRefreshListView,
                              String status) {
        this.pullToRefreshListView = pullToRefreshListView;
        // Set before any load, so every request sends 10 as its pageSize.
        this.refreshInfo.pageSize = 10;
        this.adapter = adapter;
        this.status = status;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Override
    public ViewServiceOrderListResponse handleMsg() throws Exception {
        super.handleMsg();

        ViewServiceOrderListNewRequest request = new ViewServiceOrderListNewRequest();
        request.setPageNum(String.valueOf(refreshInfo.currentPage));
        request.setPageSize(String.valueOf(refreshInfo.pageSize));
        request.setToken(CacheManager.getInstance().getToken());
        request.setStatus(this.status);

        return new LetMeDoClient().doPost(request);
    }

    @Override
    public void handlerBack(ViewServiceOrderListResponse t) {
        super.handlerBack(t);
        if (t.getRet() == 0) {
            // totalCount arrives as a string; a non-numeric value throws NumberFormatException
            // here, before the list is touched.
            PulltoRefreshState.calcuateTotalPage(refreshInfo, Integer.parseInt(t.getTotalCount()));
            PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
            // When refresh is set, the old rows are dropped first so the new page replaces the
            // list; otherwise the page is appended.
            if (refreshInfo.refresh) {
                adapter.clear();
            }
            // Filtering is done per page, so a page can add fewer than ten rows, even none, while
            // paging still moves on by the server's count.
            adapter.addAll(matching(t.getOrderList()));
            adapter.notifyDataSetChanged();
        } else {
            ClientResponseValidate.validate(t);
            PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
        }
    }

    private List<OrderInfo> matching(List<OrderInfo> orders) {
        // A null or empty condition passes the page through unchanged.
        if (condition == null || condition.length() == 0) {
            return orders;
        }
        List<OrderInfo> found = new ArrayList<OrderInfo>();
        for (OrderInfo order : orders) {
            // Case-sensitive substring match on the order number or the subject, and a null field
            // simply does not match; for example, condition "20" keeps order number "A201" but not
            // subject "Room 2-0".
            if ((order.getOrderNo() != null && order.getOrderNo().contains(condition))
                    || (order.getSubject() != null && order.getSubject().contains(condition))) {
                found.add(order);
            }
        }
        return found;
    }

    @Override
    public void handlerException(MsgException exception) {
        PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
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
