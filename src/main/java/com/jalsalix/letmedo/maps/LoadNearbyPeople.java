/*
 * Shows the current user and nearby users as markers on a Baidu map, with a tappable info window
 * for the chosen user. loadMap must run first, because myLocation and notifyDataSetChanged draw on
 * the baiduMap it takes from the MapView. notifyDataSetChanged calls myLocation, then adds one
 * marker per user and stores that user as JSON in the marker's extra data. A marker click turns
 * the JSON back into a bean, fills the single inflated popup view and keeps the bean. The popup's
 * click listener later reads that bean to open the detail screen.
 */
package com.jalsalix.letmedo.maps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.NearbyUserBean;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

import java.util.List;

public class LoadNearbyPeople implements View.OnClickListener {
    /**
     * Each nearby-user marker carries its bean as a JSON string under this key. The click handler
     * ignores markers without it, such as the own-position marker.
     */
    private final static String MARK_KEY = "key"; // marker附加数据的键
    private GeoPointAddress geoPointAddress;
    private ImageView icon;
    private TextView userName;
    private TextView money;
    private RatingBar require;
    private RatingBar service;
    /**
     * The popup is inflated once and reused for every marker, so its child views always show the
     * user clicked last.
     */
    private LinearLayout popView;
    private BaiduMap baiduMap;
    private MapView mapView;
    private Context context;
    /**
     * The user whose popup was opened last. It stays null until a marker is clicked, and while it
     * is null a popup click only hides the window.
     */
    private NearbyUserBean bean;

    public LoadNearbyPeople(Context context) {
        this.geoPointAddress = CacheManager.getInstance().getMyGeoPointAddr(); // 获取当前地理位置
        this.popView = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.nearby_people, null); // 初始化气泡
        // popViewClickListener is a field initializer, so it is already set when the constructor
        // body runs. It reads context only when clicked, by which time the constructor has stored
        // it.
        this.popView.setOnClickListener(popViewClickListener);
        this.initPopView(popView);
        this.context = context;
    }

    public void loadMap(MapView mapView) {
        // Stores the view; baiduMap is taken from it in addDefaultConfig.
        this.mapView = mapView;
        this.addDefaultConfig();
    }

    /**
     * 初始化弹出窗口
     * 
     * @param mMenuView
     */
    private void initPopView(View mMenuView) {
        this.icon = (ImageView) mMenuView.findViewById(R.id.icon);
        this.userName = (TextView) mMenuView.findViewById(R.id.user_name);
        this.money = (TextView) mMenuView.findViewById(R.id.money);
        this.require = (RatingBar) mMenuView.findViewById(R.id.req_bar);
        this.service = (RatingBar) mMenuView.findViewById(R.id.ser_bar);
    }

    private void addDefaultConfig() {
        // baiduMap stays null until this runs, so myLocation, notifyDataSetChanged and both click
        // handlers need loadMap to have been called first.
        this.baiduMap = mapView.getMap();
        // 设置缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14);
        baiduMap.setMapStatus(msu);
        // 设置地图中心点
        LatLng ll = new LatLng(32.065804, 118.797046); // 这里写死的是南京地址坐标
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        baiduMap.animateMapStatus(u);
    }

    public void myLocation() {
        this.geoPointAddress = CacheManager.getInstance().getMyGeoPointAddr();
        // Without a cached location nothing is drawn and no marker click listener is set, so
        // markers that notifyDataSetChanged adds afterwards open no popup.
        if (geoPointAddress != null) {
            LatLng myLL = new LatLng(geoPointAddress.getLat(), geoPointAddress.getLng());
            OverlayOptions overLayMe = new MarkerOptions().position(myLL).icon(BitmapDescriptorFactory.fromResource(R.drawable.me));
            baiduMap.addOverlay(overLayMe);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLL);
            baiduMap.animateMapStatus(u);

            BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // 从marker中获取附加数据
                    Bundle bundle = marker.getExtraInfo();
                    // Returning false leaves the click to the map's default handling, which covers
                    // the own-position marker because it has no extra info.
                    if (bundle == null || bundle.get(MARK_KEY) == null) {
                        return false;
                    }
                    NearbyUserBean bean = new Gson().fromJson(bundle.get(MARK_KEY).toString(), NearbyUserBean.class);
                    LatLng ll = new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitude()));
                    // The window is anchored at the user's own coordinates with a vertical offset
                    // of 0.
                    InfoWindow infoWindow = new InfoWindow(popView, ll, 0);
                    // The views are filled and the bean is kept before the window is shown, so a
                    // popup click opens details for the user on display.
                    resetPopViewData(bean);
                    LoadNearbyPeople.this.bean = bean;
                    baiduMap.showInfoWindow(infoWindow);
                    return true;
                }
            };

            baiduMap.setOnMarkerClickListener(markerClickListener);
        }
    }

    public void notifyDataSetChanged(List<NearbyUserBean> list) {
        this.myLocation();
        for (NearbyUserBean bean : list) {
            // Each user is handled in its own try, so a bean whose coordinates fail to convert is
            // logged and skipped while the rest are still drawn.
            try {
                LatLng otherLL = new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitude()));
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.nearby); // 设置mark图标
                /** extraInfo进行设置value值 **/
                Bundle bundle = new Bundle();
                // The whole bean is stored as JSON, so the click handler can rebuild it without
                // any lookup.
                bundle.putString(MARK_KEY, new Gson().toJson(bean));
                OverlayOptions overLayOther = new MarkerOptions().position(otherLL).icon(descriptor).extraInfo(bundle);
                baiduMap.addOverlay(overLayOther);
            } catch (Exception e) {
                LogManager.e(this, "nearby people:" + e.getMessage());
            }
        }
    }

    /**
     * 给弹出窗重置数据
     * 
     * @param bean
     */
    private void resetPopViewData(NearbyUserBean bean) {
        if (bean != null) {
            // With no image URL the default portrait is set directly. Otherwise the image is
            // fetched from ALBUM_PREFIX plus the URL, and the default portrait shows while it
            // loads.
            if (null == bean.getImageUrl()) {
                this.icon.setImageResource(R.drawable.default_portrait);
            } else {
                ImageFromNet imageFromNet = new ImageFromNet();
                imageFromNet.setLoadingImage(R.drawable.default_portrait);
                imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX + bean.getImageUrl(), icon);
            }
            this.userName.setText(bean.getUserName());
            // Role type 1 gets the not-yet-verified text and 2 gets the verified text; for any
            // other role the money text keeps what the previous user set. A null deposit shows 0,
            // and otherwise the deposit is divided by 100 via Arith.div.
            if (1 == bean.getRoleType().intValue()) {
                if (null == bean.getDeposit()) {
                    this.money.setText("暂未认证，诚信服务金" + String.valueOf(0) + "元");
                } else {
                    this.money.setText("暂未认证，诚信服务金" + Arith.div(bean.getDeposit().intValue(), 100.0, 2) + "元");
                }
            }
            if (2 == bean.getRoleType().intValue()) {
                if (null == bean.getDeposit()) {
                    this.money.setText("已认证，诚信服务金" + String.valueOf(0) + "元");
                } else {
                    this.money.setText("已认证，诚信服务金" + Arith.div(bean.getDeposit().intValue(), 100.0, 2) + "元");
                }
            }
            this.require.setRating(bean.getNeedSatisfaction());
            this.service.setRating(bean.getServSatisfaction());
        }
    }

    // 点击弹出窗口：隐藏并打开详情
    View.OnClickListener popViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 隐藏pop
            baiduMap.hideInfoWindow();
            if (bean != null) {
                Intent intent = new Intent(context, NearbyPeopleDetailActivity.class);
                // Both extras are built by string concatenation, so a null user id or image URL
                // arrives as the text "null".
                intent.putExtra("data", "" + bean.getUserId());
                intent.putExtra("data2", "" + bean.getImageUrl());
                context.startActivity(intent);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // 隐藏pop
        baiduMap.hideInfoWindow();
    }
}
