/*
 * Loads a paged, filtered goods list into a ShopAdapter inside a pull-to-refresh list. handleMsg
 * runs the LocLocationRefresh base step, then builds a request from condition, storeId, actIds,
 * the page values and, in some cases, coordinates. handlerBack computes paging from count and
 * either replaces or appends rows, following refreshInfo.refresh. A header refresh queues the
 * request and then calls startLocation; a footer refresh only queues the request. setCondition
 * changes the filter used by the next handleMsg.
 */
package com.jalsalix.letmedo.task;

import com.google.gson.Gson;
import com.jalsalix.letmedo.adapter.ShopAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewGoodsListRequest;
import com.jalsalix.letmedo.client.response.order.ViewGoodsListResponse;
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

/**
 * 商品列表
 */
public class GoodsListTask extends LocLocationRefresh<ViewGoodsListResponse>{
	private String searchAddr;
	private ShopAdapter adapter;
	private String condition;
	private String storeId;
	private String id;
	private GeoPointAddress geoAddr;//地址

	public GoodsListTask (ShopAdapter adapter,PullToRefreshListView pullToRefreshListView,String condition,
	        String storeId,String id,GeoPointAddress geoAddr){
		this.pullToRefreshListView = pullToRefreshListView;
    	// Each page asks for 10 rows.
    	refreshInfo.pageSize = 10;
		this.adapter = adapter;
		this.pullToRefreshListView = pullToRefreshListView;
		this.condition=condition;
		this.storeId=storeId;
		this.id=id;
		this.geoAddr=geoAddr;
	}
	
	@Override
	public ViewGoodsListResponse handleMsg() throws Exception {
	    LogManager.e(this, "111111111111");
		// The base step runs before any location value is read below.
		super.handleMsg();
		LogManager.e(this, "2222222222222");
		ViewGoodsListRequest request = new ViewGoodsListRequest();
		request.setGoodsType("-1");//全部
		request.setCondition(condition);
		request.setStoreId(storeId);
		
		// Coordinates are considered only when storeId is null or empty. With a storeId set, the
		// request carries no latitude or longitude.
		if (storeId==null||"".equals(storeId)) {
		    // A given geoAddr takes precedence over the cached position. If its address is empty,
		    // no coordinates are sent at all, and a null address would throw on length().
		    if (geoAddr!=null) {
                if (geoAddr.getAddress().length()>0) {
                    //地址不为空
                    request.setLatitude(""+geoAddr.getLat());
                    // This runs only when geoAddr has a non-empty address.
                    request.setLongitude(""+geoAddr.getLng());
                }
		    }else{
		        //当地址为null，使用当前定位
                request.setLongitude(""+CacheManager.getInstance().getMyGeoPointAddr().getLng());
                // This is the fallback to the cached current position when no geoAddr was passed
                // to the constructor.
                request.setLatitude(""+CacheManager.getInstance().getMyGeoPointAddr().getLat());
            }
		}
       	request.setPageNum(String.valueOf(refreshInfo.currentPage));
       	request.setPageSize(String.valueOf(refreshInfo.pageSize));
        // The constructor's id goes out unchanged as actIds.
        request.setActIds(id);
        Gson gson=new Gson();
		LogManager.d(this, "request:"+gson.toJson(request));
		ViewGoodsListResponse response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(ViewGoodsListResponse t) {
		super.handlerBack(t);
	
		if (t.getRet().intValue() == 0) {
        	// This task reads count, where FrozenDetailTask reads totalCount. parseInt throws if
        	// count is null or not numeric.
        	PulltoRefreshState.calcuateTotalPage(refreshInfo, Integer.parseInt(t.getCount()));
            PulltoRefreshState.updateState(true, pullToRefreshListView, refreshInfo);
        	//清空数据
        	if(refreshInfo.refresh){
        		adapter.clear();
        		adapter.addAll(t.getGoodsList());
        	}else{
        		adapter.addAll(t.getGoodsList());
        	}
			LogManager.e(this, "111111111"+t.getGoodsList());
			adapter.notifyDataSetChanged();
		}else{
			ClientResponseValidate.validate(t);
            PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
		}
	}

	@Override
	public void handlerException(MsgException e) {
		PulltoRefreshState.updateState(false, pullToRefreshListView, refreshInfo);
		
	}
	@Override
	public void onHeaderRefresh() {
		super.onHeaderRefresh();
		MsgService.sendMsg(new Msg(), this);
		// startLocation is called after the message has been queued. onFooterRefresh does not call
		// it.
		startLocation();
	}
	@Override
	public void onFooterRefresh() {
		super.onFooterRefresh();
		MsgService.sendMsg(new Msg(), this);
	}
    /**
     * The new value takes effect the next time handleMsg builds a request.
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

}
