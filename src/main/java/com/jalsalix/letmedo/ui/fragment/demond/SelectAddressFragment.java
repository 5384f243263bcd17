/*
 * Lets the user pick an address and returns it to the caller as a GeoPointAddress. Typing runs a
 * Baidu POI search in the cached current city, and onGetPoiResult fills the list with saved
 * addresses followed by the hits; tapping a row returns it at once. The tick or the keyboard
 * search key instead geocodes the typed text on a background thread and posts the result to
 * handler, which checks the coordinates and returns them. Both paths end in delivery, which sets
 * the activity result and finishes.
 */
package com.jalsalix.letmedo.ui.fragment.demond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.orders.SelectAddrAdapter;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.HistoricalAddr;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.model.GeoPoint;
import com.velvivio.core.model.MKPoiInfo;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.baidu.BaiduPreciseSearch;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener,
        TextWatcher, AdapterView.OnItemClickListener,OnGetPoiSearchResultListener{
    //埋在界面中的编辑框对象（用于获取与输入地址相关的信息）
    private EditText addressEditText;

    //选择的地址
    private String selectAddress;
    //选择的地址名
    private String selectName;
    //选择的地址信息点
    private GeoPoint selectGeoPoint;
    //适配器
    private SelectAddrAdapter adapter;

    /**
     * Cached current location; its city scopes the POI search.
     */
    private GeoPointAddress geoPointAddress;

    /**
     * Progress dialog shown by onClick while geocoding; set to null in onDestroy so results
     * arriving later are ignored.
     */
    private DialogPlug dialogPlug;

    private HistoricalAddr historicalAddr;

    /**
     * Saved addresses converted once in onCreateView; put ahead of the hits on every POI result.
     */
    private List<MKPoiInfo> historicalInfos = new ArrayList<MKPoiInfo>();

    private PoiSearch poiSearch;

    /**
     * Built in a field initializer, so it delivers on the looper of the thread that creates the
     * fragment; performeSearch's background task posts here to get back to that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Null after onDestroy, so a geocode finishing after the fragment is gone is dropped
            // here.
            if (dialogPlug == null) {
                return;
            }
            dialogPlug.disConnect();
            // No result from BaiduPreciseSearch shows the same message as an empty input.
            if(msg.obj == null){
                ToastUtil.toast(getString(R.string.search_address_not_null));
            }else {
                BaiduPreciseSearch.BaiduAddress result =(BaiduPreciseSearch.BaiduAddress) msg.obj;
                selectAddress = addressEditText.getText().toString();
                try{
                    GeoPointAddress point = result.getResult().getLocation();
                    // A latitude or longitude of exactly zero counts as a failed lookup. Otherwise
                    // the point is returned, with selectName left as it is, since this path does
                    // not set it.
                    if(point.getLat() == 0.00 || point.getLng() == 0.00){
                        Toast.makeText(CoreApplication.getGlobalContext(),R.string.get_geopoint_fail,
                                Toast.LENGTH_SHORT).show();
                    }else{
                        selectGeoPoint = new GeoPoint(point.getLat(),point.getLng());
                        delivery();
                    }
                }catch (Exception e){
                    Toast.makeText(CoreApplication.getGlobalContext(),R.string.get_geopoint_fail,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //定义主界面所要展示的视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.select_address, null);

        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);

        historicalAddr = CacheManager.getInstance().getHistorialAddress();
        for(GeoPointAddress address:historicalAddr.getList()){
            MKPoiInfo info = new MKPoiInfo();
            info.address = address.getAddress();
            info.name = address.getName();
            info.lat = address.getLat();
            info.lng = address.getLng();
            historicalInfos.add(info);
        }
        // The adapter starts empty; history rows appear only once the first POI result arrives.
        adapter = new SelectAddrAdapter();

        listView.setAdapter(adapter);

        //初始化标题
        addTitleBarListener(view, getString(R.string.address));
        //初始化右边的对号
        menuView.setOnClickListener(this);
        menuView.setImageResource(R.drawable.hook);
        accountView.setVisibility(View.INVISIBLE);
        //初始化地址栏信息
        addressEditText = (EditText) view.findViewById(R.id.address);
        addressEditText.setOnEditorActionListener(this);
        addressEditText.addTextChangedListener(this);

        dialogPlug = new DialogPlug(getActivity());

        geoPointAddress = CacheManager.getInstance().getMyGeoPointAddr();
        return view;
    }

    /**
     * 执行搜索任务
     */
    private void performeSearch(){
        // Drops any point left from an earlier lookup before the new one starts.
        selectGeoPoint = null;
        SwitchThreadManager.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                BaiduPreciseSearch locationUtil = new BaiduPreciseSearch();
                // Reads the edit text from the background thread; the address may be null and is
                // posted as the message object either way.
                BaiduPreciseSearch.BaiduAddress addr = locationUtil.getGeoPointByBaidu(addressEditText.getText().toString());
                Message message = new Message();
                message.obj = addr;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogPlug = null;
        if(poiSearch != null)
            poiSearch.destroy();
    }

    /**
     * 点击对号所采取的动作
     */
    @Override
    public void onClick(View v) {
        // Only the tick in the title bar is handled; an empty field shows a toast instead of
        // searching.
        if(v.getId() == R.id.title_bar_right_menu){
            //对号(检索所输入地址是否存在)

            if(addressEditText.getText().length() == 0){
                Toast.makeText(CoreApplication.getGlobalContext(),R.string.search_address_not_null,
                        Toast.LENGTH_SHORT).show();
            }else{
                dialogPlug.connect();
                performeSearch();
            }
        }
    }

    /**
     * Packs the selected point, address and name into a GeoPointAddress under "data", returns
     * RESULT_OK and closes the activity; selectGeoPoint must be set before this runs.
     */
    private void delivery(){
        GeoPointAddress addr = new GeoPointAddress();
        addr.setLat(selectGeoPoint.lat);
        addr.setLng(selectGeoPoint.lng);
        addr.setAddress(selectAddress);
        addr.setName(selectName);
        Intent intent = new Intent();
        intent.putExtra("data", addr);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 捕获搜索键消息用于开启搜索任务
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; other editor actions fall through to the
        // default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            if(addressEditText.getText().toString().length() == 0){
                Toast.makeText(CoreApplication.getGlobalContext(),R.string.search_address_not_null,
                        Toast.LENGTH_SHORT).show();
            }else{
                performeSearch();
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 在当前城市（无则全国）内按输入的关键字检索地点
        if(s != null && s.toString().length()>0){
            // Each non-empty edit starts a new POI search; PoiSearch is created on first use with
            // this fragment as its result listener.
            long start = System.currentTimeMillis();
            if(poiSearch == null) {
                poiSearch = PoiSearch.newInstance();
                poiSearch.setOnGetPoiSearchResultListener(SelectAddressFragment.this);
            }
            PoiCitySearchOption option = new PoiCitySearchOption();
            // Falls back to the country name string when no city is cached.
            if(geoPointAddress != null && geoPointAddress.getCity() != null && geoPointAddress.getCity().length()>0)
                option.city(geoPointAddress.getCity());
            else
                option.city(getString(R.string.china));
            option.keyword(s.toString());
            poiSearch.searchInCity(option);
            // searchInCity returns before results arrive, so the logged duration covers only
            // issuing the request.
            LogManager.e(this,(geoPointAddress != null ? geoPointAddress.getCity() : null)+"  duration:"+(System.currentTimeMillis()-start));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row comes from history or from the last POI result, both carrying name, address and
        // coordinates, and is returned at once.
        MKPoiInfo info = adapter.getItem(position);
        selectAddress = info.address;
        selectGeoPoint = new GeoPoint(info.lat,info.lng);
        selectName = info.name;
        delivery();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        GsonUtil.printJson(poiResult);
        // A missing result keeps the rows already shown.
        if(poiResult == null || poiResult.getAllPoi() == null)
            return;
        List<PoiInfo>pois = poiResult.getAllPoi();
        List<MKPoiInfo>mkPoiInfos = new ArrayList<MKPoiInfo>();
        for(PoiInfo info:pois){
            MKPoiInfo mkPoiInfo = new MKPoiInfo();
            mkPoiInfo.address = info.address;
            mkPoiInfo.name = info.name;
            // A hit without a location is skipped; the others are listed.
            if(info.location == null)
                continue;
            mkPoiInfo.lat = info.location.latitude;
            mkPoiInfo.lng = info.location.longitude;
            mkPoiInfos.add(mkPoiInfo);
        }
        // Rebuilds the list as history followed by hits; for example 2 saved addresses and 3 hits,
        // one without a location, give 4 rows.
        adapter.clear();
        adapter.addAll(historicalInfos);
        adapter.addAll(mkPoiInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Detail results are only logged.
        GsonUtil.printJson(poiDetailResult);
    }
}
