/*
 * Shows nearby people on a map. onCreateView inflates the layout and hands its MapView to
 * LoadNearbyPeople, and, as an Observer, the fragment forwards each update's list to that same
 * loader. onDestroy clears and destroys the map view.
 */
package com.jalsalix.letmedo.ui.fragment.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.NearbyUserBean;
import com.jalsalix.letmedo.maps.LoadNearbyPeople;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class NearByPeopleMapFragment extends BaseFragment implements Observer
{
    protected MapView mMapView;
    private LoadNearbyPeople loadMap;
    private List<NearbyUserBean> list;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.nearby_people_map, null);
        
        loadMap = new LoadNearbyPeople(getActivity());

        mMapView = (MapView)view.findViewById(R.id.mapView);
        loadMap.loadMap(mMapView);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mMapView.removeAllViews();
        mMapView.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // The payload is cast unchecked to a list of NearbyUserBean and passed on unchanged to
        // refresh the map.
        list = (List<NearbyUserBean>) data;
        loadMap.notifyDataSetChanged(list);
    }
}
