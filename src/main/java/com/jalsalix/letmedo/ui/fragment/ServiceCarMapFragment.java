/*
 * Shows a map of service points near the user. It centers on the cached location, then sends a
 * ServiceCarTask for store type "2". On a successful reply, taskCallBack places one marker per
 * returned Biaoke and recenters on the first. startPage opens this fragment inside SimpleActivity,
 * passing the class name under "name" and a back flag under "data", which onCreateView hands to
 * MapPointView.
 */
package com.jalsalix.letmedo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.Biaoke;
import com.jalsalix.letmedo.client.response.order.ViewBiaokeListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.views.map.MapPointView;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.ContextUtil;

import java.util.Observable;
import java.util.Observer;

public class ServiceCarMapFragment extends BaseFragment implements Observer,
		OnTaskCallBackListener<ViewBiaokeListResponse> {
	protected MapView mMapView;
	private MapPointView mapPointView;
	private ServiceCarTask task;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nearby_people_map, null);
		addTitleBarListener(view, getString(R.string.map_page));
		titleBarRight.setVisibility(View.INVISIBLE);
		mMapView = (MapView) view.findViewById(R.id.mapView);
		GeoPointAddress geoPointAddress = CacheManager.getInstance()
				.getMyGeoPointAddr();
		boolean isBack = getActivity().getIntent().getBooleanExtra(
				"data", false);
		mapPointView = new MapPointView(mMapView.getMap(), getActivity(), isBack);
		mapPointView.animationTo(geoPointAddress);

		// This fragment is the task's callback, so markers arrive only through taskCallBack and
		// only when the reply's ret is 0.
		task = new ServiceCarTask("2", this);
		MsgService.sendMsg(new Msg(), task);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The map view is torn down together with the fragment, so it is not left holding its map
		// after the page closes.
		mMapView.removeAllViews();
		mMapView.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {

	}

	@Override
	public void taskCallBack(ViewBiaokeListResponse t) {
		boolean flag = true;
		// Coordinates arrive as strings and must parse as numbers, or Double.valueOf throws; an
		// empty list adds no markers and leaves the map centered on the user.
		for (Biaoke beautyUserInfo : t.getBiaokeList()) {
			GeoPointAddress geoPointAddress = new GeoPointAddress();
			geoPointAddress.setLat(Double.valueOf(beautyUserInfo.getLatitude()));
			geoPointAddress.setLng(Double.valueOf(beautyUserInfo.getLongitude()));
			// A null id becomes an empty label; any other id is turned into text by concatenation.
			mapPointView.addPoint(geoPointAddress, R.drawable.near_service,
					beautyUserInfo.getId() == null ? "" : beautyUserInfo.getId() + "");
			// center the map on the first point
			if (flag) {
				mapPointView.animationTo(geoPointAddress);
				flag = false;
			}
		}
	}

	public static void startPage(Context ctx, int requestCode, boolean back) {
		Intent intent = new Intent(ctx, SimpleActivity.class);
		intent.putExtra("data", back);
		intent.putExtra("name", ServiceCarMapFragment.class.getName());
		ContextUtil.getActivity(ctx).startActivityForResult(intent,
				requestCode);
	}
}
