/*
 * Shows a single location passed in by the caller. onCreateView reads a GeoPointAddress from the
 * activity intent under "data", draws it with the nearby marker and no label, and centers the map
 * on it; onDestroy tears the MapView down.
 */
package com.jalsalix.letmedo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.ui.views.map.MapPointView;
import com.velvivio.core.map.GeoPointAddress;

import java.util.Observable;
import java.util.Observer;

public class SimpleMapFragment extends BaseFragment implements Observer {
	protected MapView mMapView;
	private GeoPointAddress geoPoint;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nearby_people_map, null);
		addTitleBarListener(view, getString(R.string.map_page));
		titleBarRight.setVisibility(View.INVISIBLE);
		mMapView = (MapView) view.findViewById(R.id.mapView);
		// The extra must be a GeoPointAddress or the cast fails; because the point never changes,
		// the MapPointView below is kept only as a local.
		geoPoint = (GeoPointAddress) getActivity().getIntent()
				.getSerializableExtra("data");

		MapPointView mapPointView = new MapPointView(mMapView.getMap(),
				getActivity(), false);

		mapPointView.addPoint(geoPoint, R.drawable.nearby, null);
		mapPointView.animationTo(geoPoint);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.removeAllViews();
		mMapView.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {

	}
}
