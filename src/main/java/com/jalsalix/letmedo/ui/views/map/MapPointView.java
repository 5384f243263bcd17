/*
 * Draws markers on a Baidu map and moves the camera to a point. Each marker carries its id in an
 * extra-info bundle. Tapping a marker reads that id back and stores it in the cache manager. It
 * then either sets the hosting activity's result or opens the nearby merchants page, and finishes
 * the context. Errors in both methods are logged, not thrown.
 */
package com.jalsalix.letmedo.ui.views.map;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.web.NearbyMerchantsWebViewActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.util.ContextUtil;

public class MapPointView {
	private static final Object TAG = MapPointView.class.getSimpleName();
	public Context context;
	private BaiduMap baiduMap;
	private boolean isBack;

	public MapPointView(BaiduMap baiduMap, Context context,boolean isBack) {
		this.baiduMap = baiduMap;
		this.context = context;
		this.isBack  = isBack;
	}

	/**
	 * res is a drawable resource id for the marker icon. biaokeId may be null: the marker is still
	 * drawn, but this call sets no click listener.
	 */
	public void addPoint(GeoPointAddress geoPoint,int res,String biaokeId) {
		try {
			
				LatLng otherLL = new LatLng(geoPoint.getLat(), geoPoint.getLng());
				BitmapDescriptor bpDes = BitmapDescriptorFactory.fromResource(res);
				Bundle bundle = new Bundle();
				bundle.putString("biaokeId", biaokeId);
				OverlayOptions overLayOther = new MarkerOptions()
						.position(otherLL).icon(bpDes).extraInfo(bundle);
				baiduMap.addOverlay(overLayOther);	
				
				if(biaokeId != null){
					// Each call with an id sets the map's marker click listener again. The id is
					// read from the tapped marker, so the listener serves every marker, and a
					// marker added with a null id returns false.
					baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
						
						@Override
						public boolean onMarkerClick(Marker marker) {
							String biaokeId = marker.getExtraInfo().getString("biaokeId");
							if (biaokeId == null) {
								return false;
							}
							CacheManager.getInstance().setBiaokeId(biaokeId);
							// -1 is Activity.RESULT_OK; the context is finished in both branches.
							if(isBack){
								ContextUtil.getActivity(context).setResult(-1);
							}else{
								NearbyMerchantsWebViewActivity.startPage(context,biaokeId, null);
							}
							LogManager.e(this, "biaokeId:"+biaokeId);
							ContextUtil.finish(context);
							return true;
						}
					});
				}
				
			
		} catch (Exception e) {
			LogManager.e(TAG, "addPoint:" + e.getMessage());
		}
	}

	public void animationTo(GeoPointAddress geoPoint) {
		try {
			// Zoom level 14 is applied at once, then the centre moves to the point with animation.
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
			if (baiduMap == null || msu == null)
				return;
			baiduMap.setMapStatus(msu);
			// 设置动画
			LatLng ll = new LatLng(geoPoint.getLat(), geoPoint.getLng());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			baiduMap.animateMapStatus(u);
		} catch (Exception e) {
			LogManager.e(this, "animationTo error:" + e.getMessage());
		}
	}

}
