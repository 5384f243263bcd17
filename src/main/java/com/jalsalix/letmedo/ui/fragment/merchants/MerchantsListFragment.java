/*
 * Shows one vendor's details and its list of store resources, and keeps a cart total in the host
 * activity's footer. When the activity is created, it reads sid from the activity's intent and
 * binds header and footer views from the activity layout. It then registers itself with
 * CacheManager as the merchant-list listener and sends FindNearResourcesTask. The response arrives
 * in taskCallBack, which fills the header and the adapter, and updateMerchantsList repeats the
 * request for a new sid. The cart total is recomputed from CacheManager's shop carts on every
 * resume and whenever cartChanged is called.
 */
package com.jalsalix.letmedo.ui.fragment.merchants;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.AroundMerchantsActivity;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.ListFragmentAdapter;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.StoreResource;
import com.jalsalix.letmedo.client.response.resource.FindNearResourcesResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.task.resources.FindNearResourcesTask;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.DistanceUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

/**
 * 标柯店家列表
 */
public class MerchantsListFragment extends ListFragment implements View.OnClickListener, OnTaskCallBackListener<FindNearResourcesResponse>,
        AroundMerchantsActivity.OnCartChangedListener, AroundMerchantsActivity.UdateMerchantsListListener
{
    /**
     * True only when the activity layout holds a visible detail view; in that case the list uses
     * single choice mode.
     */
    boolean dualPane;
    /**
     * Index of the selected row. It is saved under "curChoice" and restored in onActivityCreated,
     * but every response resets it to 0.
     */
    int curCheckPosition = 0;

    private RelativeLayout switchServiceCarLayout;
    private Button pay;
    private TextView chat, carAddr, distanceView, carName, totalPriceView;
    private ImageView carImg;
    private LinearLayout layout2;

    private String shopName, biaokeId, resouceId, sid;
    
    private double totalPrice;
    private Double distance;
    
    private ListFragmentAdapter adapter;
    private Intent intent;
    private User userInfo;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // sid is taken from the host activity's intent extra and sent with the resource request;
        // updateMerchantsList can replace it later.
        sid = getActivity().getIntent().getStringExtra("sid");
        if(CacheManager.getInstance().getShopCarts().getShopCarts() !=null && CacheManager.getInstance().getShopCarts().getShopCarts().size()>0)
        {
            for(ShopCarts shopCart : CacheManager.getInstance().getShopCarts().getShopCarts())
            {
                for(GoodsResourceBean goodsResourceBean : shopCart.getShopCarts())
                {
                    // Each item adds its safe price divided by 100 (with 2 passed as scale) times
                    // its count. For example, price 1250 and count 2 add 12.5 × 2 = 25.0. onResume
                    // later recomputes the total through cartChanged.
                    totalPrice = Arith.add(Arith.mul(
                            Arith.div(goodsResourceBean.getSafePrice().floatValue(), 100.0, 2),
                            goodsResourceBean.getNum().intValue()
                            ), totalPrice);
                }
            }
        }else {
            totalPrice = 0;
        }

        adapter = new ListFragmentAdapter(R.layout.list_fragment_detail);
        
        View detailFrame = getActivity().findViewById(R.id.detail);
        dualPane = detailFrame != null && detailFrame.getVisibility() == View.VISIBLE;

        if (savedInstanceState != null) {
            curCheckPosition = savedInstanceState.getInt("curChoice", 0);
        }

        getListView().setBackgroundColor(Color.rgb(238, 238, 238));
        getListView().setVerticalScrollBarEnabled(false);
        if (dualPane) {
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        
        // The views are looked up in the activity rather than in this fragment's own view, so this
        // must run once the activity's content exists, as it does in onActivityCreated.
        initUI();
        
        // After this registration, updateMerchantsList can be invoked with a new sid, and it
        // reloads the list.
        CacheManager.getInstance().setUpdateMerchantListener(this);
        loadData();
    }
    
    private void loadData()
    {
        // The highlighted row is reset to the first one before the request. The answer comes back
        // through taskCallBack, because this fragment is passed to the task as its listener.
        adapter.setSelectItem(0);
        FindNearResourcesTask task = new FindNearResourcesTask(this , sid);
        MsgService.sendMsg(new Msg(), task);
    }

    private void initUI()
    {
        carImg = (ImageView)getActivity().findViewById(R.id.car_img);
        carName = (TextView)getActivity().findViewById(R.id.car_name);
        carAddr = (TextView)getActivity().findViewById(R.id.car_addr);
        distanceView = (TextView)getActivity().findViewById(R.id.distance);
        chat = (TextView)getActivity().findViewById(R.id.chat_with);
        chat.setOnClickListener(this);
        
        totalPriceView = (TextView)getActivity().findViewById(R.id.total);
        totalPriceView.setText(totalPrice+"");
        pay = (Button)getActivity().findViewById(R.id.build_order);
        pay.setOnClickListener(this);
        
        switchServiceCarLayout = (RelativeLayout)getActivity().findViewById(R.id.car_addr_parent);
        switchServiceCarLayout.setOnClickListener(this);
    }

    /**
     * Saves the selected index under "curChoice", the same key onActivityCreated reads back;
     * onSaveInstanceState delegates here.
     */
    public void onSavedInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("curChoice", curCheckPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        onSavedInstanceState(outState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        
        // The row's tag is cast to the adapter's ViewHolder, so this depends on
        // ListFragmentAdapter tagging each row view that way. The holder's storeId becomes the
        // current resource id.
        ListFragmentAdapter.ViewHolder holder = (ListFragmentAdapter.ViewHolder) v.getTag();
        adapter.setSelectItem(position);
        adapter.notifyDataSetInvalidated();
        resouceId = holder.storeId;
        
        showDetails(position, false);
    }

    void showDetails(int index, boolean isLoadDataFirst)
    {
        curCheckPosition = index;
        if (dualPane) {
        }
    }
    
    @Override
    public void taskCallBack(FindNearResourcesResponse t)
    {
        // Storing userInfo is what enables onClick: until the first response arrives, clicks on
        // chat and order do nothing.
        userInfo = t.getUserInfo();
        curCheckPosition = 0;
        
        ImageFromNet imageFromNet = new ImageFromNet();
        imageFromNet.setLoadingImage(R.drawable.imgbg);
        imageFromNet.loadImage(Constants.HttpAddr.BIAOKE_PREFIX+t.getBiaoke().getBkImg(), carImg, PortraitImageCache.getInstance());
        
        biaokeId = t.getBiaoke().getId()+"";
        carName.setText(t.getBiaoke().getBkName());
        shopName = t.getBiaoke().getBkName();
        carAddr.setText(t.getBiaoke().getAddress());
        // Distance from the cached own location to the vendor's coordinates, displayed with an "m"
        // suffix.
        distance = DistanceUtil.gps2m(CacheManager.getInstance().getMyGeoPointAddr().getLat(), CacheManager.getInstance().getMyGeoPointAddr().getLng(), Double.valueOf(t.getBiaoke().getLatitude()), Double.valueOf(t.getBiaoke().getLongitude()));
        distanceView.setText(distance+"m");
        
        // The adapter is emptied, refilled and set as list adapter again, so a reload for another
        // sid replaces every row.
        adapter.clear();
        adapter.addAll(t.getStoreResources());
        setListAdapter(adapter);
        if(t.getStoreResources().size() > 0)
        {
            // With at least one resource, the first one becomes the current resource and index 0
            // is shown. An empty result leaves resouceId as it was.
            resouceId = ((StoreResource) t.getStoreResources().get(0)).getId()+"";
            showDetails(curCheckPosition, true);
        }
    }

    @Override
    public void onClick(View v) {
        
        if(userInfo != null)
        {
            switch (v.getId())
            {
                case R.id.chat_with:
                    BaseJump jumpChat = new BaseJump();
                    jumpChat.getMap().put("face_img", userInfo.getFaceImge());
                    jumpChat.getMap().put("user_id", userInfo.getId()+"");
                    jumpChat.getMap().put("userName", userInfo.getName());
                    // When not logged in, the login screen opens instead. It gets the same extras
                    // plus the chat screen's class name under "class_name".
                    if (CacheManager.getInstance().getAccountData().isLogin()) {
                        intent = new Intent(getActivity(), ChatViewActivity.class);
                    } else {
                        intent = new Intent(getActivity(), PassWordLoginActivity.class);
                        jumpChat.getMap().put("class_name", ChatViewActivity.class.getName());
                    }
                    intent.putExtra("data5", jumpChat);
                    startActivity(intent);
                break;
                case R.id.build_order:
                    LogManager.e("entity.getBiaokeName()", shopName);
                    //下单
                    PrepareOrderActivity.startActivity(getActivity(), true);
                    getActivity().finish();
                break;
                default:
                break;
            }    
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Recomputing on every resume also overwrites the total computed in onActivityCreated.
        cartChanged();
    }
    
    @Override
    public void cartChanged()
    {
        // Sums raw price times count and divides by 100 only for display. For example, items
        // 1250×2 and 300×1 give 2800, shown as 28.0.
        totalPrice = 0;
        if(CacheManager.getInstance().getShopCarts().getShopCarts() != null)
        for(ShopCarts shopCart : CacheManager.getInstance().getShopCarts().getShopCarts())
        {
            for(GoodsResourceBean goodsStoreBean : shopCart.getShopCarts())
            {
                totalPrice += goodsStoreBean.getSafePrice() * goodsStoreBean.getNum();
            }
        }
        // Only the text update goes through SwitchThreadManager's runOnUiThread; the sum itself is
        // computed on the thread that called cartChanged.
        SwitchThreadManager.getInstance().runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                totalPriceView.setText(Arith.round(totalPrice/100, 2)+"");
            }
        });
    }

    @Override
	public void updateMerchantsList(String sid) {
		this.sid = sid;
		
		loadData();
	}
}
