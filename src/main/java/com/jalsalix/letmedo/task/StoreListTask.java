/*
 * Loads pages of nearby stores into a pull-to-refresh list, building on LocLocationRefresh for
 * paging state and location. handleMsg first runs the base handleMsg, then fills a store-list
 * request with a type or search condition, coordinates and the current page, and posts it.
 * handlerBack runs the base handlerBack and updates the page count and list state. It then
 * replaces or extends the adapter contents, depending on whether this was a refresh. A header pull
 * sends a new request and starts location updates; a footer pull only sends the next request.
 */
package com.jalsalix.letmedo.task;

import com.google.gson.Gson;
import com.jalsalix.letmedo.adapter.StoreListAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewStoreListRequest;
import com.jalsalix.letmedo.client.response.order.ViewStoreListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.location.LocLocationRefresh;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltoRefreshState;

public class StoreListTask extends LocLocationRefresh<ViewStoreListResponse> {
    private StoreListAdapter adapter;
    private String condition;
    private GeoPointAddress geoAddr;
    private String storeType;

    /**
     * Pages hold 10 stores. This constructor fixes a store type. The four-argument constructor
     * below leaves storeType null, which makes handleMsg search by condition instead.
     */
    public StoreListTask(StoreListAdapter storeListAdapter, PullToRefreshListView pullToRefreshListView, String condition, GeoPointAddress geoAddrs, String storeType) {
        super();
        this.pullToRefreshListView = pullToRefreshListView;
        refreshInfo.pageSize = 10;
        this.adapter = storeListAdapter;
        this.pullToRefreshListView = pullToRefreshListView;
        this.condition = condition;
        this.geoAddr=geoAddrs;
        this.storeType=storeType;
    }
    public StoreListTask(StoreListAdapter storeListAdapter, PullToRefreshListView pullToRefreshListView, String condition, GeoPointAddress geoAddrs) {
        super();
        this.pullToRefreshListView = pullToRefreshListView;
        refreshInfo.pageSize = 10;
        this.adapter = storeListAdapter;
        this.pullToRefreshListView = pullToRefreshListView;
        this.condition = condition;
        this.geoAddr=geoAddrs;
    }

    @Override
    public ViewStoreListResponse handleMsg() throws Exception {
        super.handleMsg();
        ViewStoreListResponse viewStoreListResponse = new ViewStoreListResponse();
        ViewStoreListRequest viewStoreListRequest = new ViewStoreListRequest();
        // A store type and a condition are never sent together. With a type, the condition is
        // ignored; without one, the condition is sent alongside the fallback type.
        if(storeType !=null){
            viewStoreListRequest.setStoreType(storeType);
        }
        else{
            // no store type: search all types by condition
            viewStoreListRequest.setStoreType("-1");
            viewStoreListRequest.setCondition(condition);
        }

        // Coordinates come from geoAddr when it has a non-empty address, and from the cached own
        // position when geoAddr is null. They are left unset when geoAddr exists but its address
        // is empty. geoAddr.getAddress() must not return null, or length() throws.
        if(geoAddr !=null){
            if(geoAddr.getAddress().length()>0){
                viewStoreListRequest.setLatitude(""+geoAddr.getLat());
                viewStoreListRequest.setLongitude(""+geoAddr.getLng());
            }
        }else{
            viewStoreListRequest.setLongitude(""+ CacheManager.getInstance().getMyGeoPointAddr().getLng());
            viewStoreListRequest.setLatitude(""+CacheManager.getInstance().getMyGeoPointAddr().getLat());
        }
        viewStoreListRequest.setPageNum(String.valueOf(refreshInfo.currentPage));
        viewStoreListRequest.setPageSize(String.valueOf(refreshInfo.pageSize));
        Gson gson = new Gson();
        LogManager.d(this, "request:" + gson.toJson(viewStoreListRequest));
        viewStoreListResponse = new LetMeDoClient().doPost(viewStoreListRequest);
        return viewStoreListResponse;
    }

    @Override
    public void handlerBack(ViewStoreListResponse t) {
        super.handlerBack(t);
        if (t.getRet() == 0) {
            // getCount() must hold a decimal integer, because parseInt throws
            // NumberFormatException on anything else, such as an empty string.
            PulltoRefreshState.calcuateTotalPage(refreshInfo, Integer.parseInt(t.getCount()));
            PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
            // A header refresh clears the old rows before adding the first page. A footer load
            // appends, so page 2 follows the 10 rows of page 1.
            if (refreshInfo.refresh) {
                adapter.clear();
                adapter.addAll(t.getStoreList());
            } else {
                adapter.addAll(t.getStoreList());
            }
            LogManager.e(this, "111111111" +t.getStoreList());
            adapter.notifyDataSetChanged();
        } else {
            ClientResponseValidate.validate(t);
            // On a rejected response the list state is still updated, with false, so the refresh
            // indicator does not stay spinning.
            PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
        }
    }

    @Override
    public void handlerException(MsgException exception) {
        // Resetting the list state on an exception lets the pull-to-refresh indicator stop even
        // though no response arrived.
        PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
    }


    @Override
    public void onHeaderRefresh() {
        super.onHeaderRefresh();
        MsgService.sendMsg(new Msg(), this);
        // Only the header pull restarts location updates; footer loads below reuse the same
        // position sources.
        startLocation();
    }

    @Override
    public void onFooterRefresh() {
        super.onFooterRefresh();
        MsgService.sendMsg(new Msg(), this);
    }
    /**
     * Replaces the search text used by the next request. It only has an effect while storeType is
     * null.
     */
    public void setCondition(String condition){
        this.condition=condition;
    }
}
