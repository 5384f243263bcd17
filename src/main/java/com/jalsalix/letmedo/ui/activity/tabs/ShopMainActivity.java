/*
 * Shows the shopping cart: cached cart items in a pinned-header list, a recommended-goods
 * fragment, and an empty-cart view when nothing is cached. initData reads the cart from
 * CacheManager, fills the list, switches between the filled and empty layouts, and sends a
 * GoodsValidateTask whose callback refreshes the items with updated goods info. confirmClick
 * checks that every item is still current. It then stores the subject, photo bitmaps, store id and
 * cart in CacheManager's order content and opens GenerateOrderActivity. When that screen returns
 * RESULT_OK, this activity finishes. The photo adapter's bitmaps are recycled in onDestroy unless
 * they were handed to the order.
 */
package com.jalsalix.letmedo.ui.activity.tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalsalix.letmedo.AroundMerchantsActivity;
import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.ShopCartsAdapter;
import com.jalsalix.letmedo.adapter.demond.DeployDemondPhotoAdapter;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.response.resource.ViewCartGoodsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.CartsInfo;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.task.orders.GoodsValidateTask;
import com.jalsalix.letmedo.ui.activity.orders.EmptyCartsPrepareOrderActivity;
import com.jalsalix.letmedo.ui.fragment.demond.GenerateOrderActivity;
import com.jalsalix.letmedo.ui.fragment.goods.RecommendedGoodsFragment;
import com.jalsalix.letmedo.ui.views.gif.GifView;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.GoodsUtil;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.view.pin.PinnedHeaderListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 * 
 */
public class ShopMainActivity extends BaseActivity implements AroundMerchantsActivity.OnCartChangedListener, View.OnClickListener {

	/**
	 * Key in the BaseJump map passed by startActivity, holding the caller's carts flag.
	 */
	public static final String CARTS = "carts";
	private EditText labelView;
	private GifView movieView;
	private TextView goMainpage1;
	private TextView normalOrder1;
	private Intent intent;
	private PinnedHeaderListView cartsList;
	private ShopCartsAdapter cartsAdapter;
	private ScrollView kong;
	private Button confirm1;
	private ScrollView scrollView1;
	/**
	 * Holds the photo bitmaps that confirmClick copies into the order content and onDestroy
	 * recycles.
	 */
	private DeployDemondPhotoAdapter adapter;
	private String lastBiaokeId = null;
	/**
	 * Store id of the first cart item; it is passed to the order content and to
	 * GenerateOrderActivity.
	 */
	private String biaokeId;
	/**
	 * Set to false by confirmClick so onDestroy does not recycle bitmaps the order still refers
	 * to.
	 */
	private boolean clearBitmap = true;

	private List<ShopCarts> list = new ArrayList<ShopCarts>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_main);
		addTitleBarListener("购物车");
		menuView.setVisibility(View.GONE);
		backView.setVisibility(View.GONE);
		accountView.setVisibility(View.INVISIBLE);

		cartsList = (PinnedHeaderListView) findViewById(R.id.list);

		cartsList.setFitScreen(false);
		adapter = new DeployDemondPhotoAdapter(this);

		labelView = (EditText) findViewById(R.id.label_content1);
		labelView.setText("代购");
		labelView.setVisibility(View.GONE);
		labelView.setEnabled(false);
		kong = (ScrollView) findViewById(R.id.kong);
		movieView = (GifView) findViewById(R.id.gif_view);
		movieView.setOnClickListener(this);
		movieView.setGifImage(R.drawable.carts_gif);
		movieView.setBackgroundColor(Color.rgb(242, 242, 242));
		goMainpage1 = (TextView) findViewById(R.id.go_mainpage1);
		goMainpage1.setOnClickListener(this);
		normalOrder1 = (TextView) findViewById(R.id.normal_order1);
		normalOrder1.setOnClickListener(this);
		confirm1 = (Button) findViewById(R.id.confirm);
		cartsAdapter = new ShopCartsAdapter(this, R.layout.carts_list_item, list, this, true);
		cartsList.setAdapter(cartsAdapter);
		scrollView1 = (ScrollView) findViewById(R.id.scroll_view1);
		recommendedGoodsStart();
		initData();
	}

	private void recommendedGoodsStart() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragment = new RecommendedGoodsFragment();
		transaction.replace(R.id.recommended_goods, fragment);
		transaction.commit();
	}

	/**
	 * Runs from both onCreate and onResume, so the cart is reloaded and checked again each time
	 * the screen returns to the foreground.
	 */
	private void initData() {
		List<ShopCarts> shopCartsList = CacheManager.getInstance().getShopCart();
		if (shopCartsList != null && shopCartsList.size() > 0) {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			// Assumes the first cart holds at least one item that is a GoodsResourceBean; the
			// store id and name come from that item only.
			biaokeId = "" + ((GoodsResourceBean) shopCartsList.get(0).getShopCarts().get(0)).getBiaokeId();
			lastBiaokeId = biaokeId;
			sName = ((GoodsResourceBean) shopCartsList.get(0).getShopCarts().get(0)).getBiaokeName();
			LogManager.e(this, "sName:" + sName);
			cartsAdapter.clear();
			cartsAdapter.addAll(shopCartsList);
			cartsAdapter.notifyDataSetChanged();
			adapter.notifyDataSetChanged();

			GoodsValidateTask goodsValidateTask = new GoodsValidateTask(GoodsUtil.fromCartsInfo(shopCartsList),
					updateGoodsInfoListener);

			// Sends the check through MsgService with this activity and a Jack holding a
			// DialogPlug. The result arrives in updateGoodsInfoListener.
			MsgService.sendMsg(new Msg(new MsgThrough(ShopMainActivity.this, jack)), goodsValidateTask);
			// A filled cart hides the empty view and shows the confirm button and the scroll area;
			// the else branch does the reverse.
			kong.setVisibility(View.GONE);
			confirm1.setVisibility(View.VISIBLE);
			scrollView1.setVisibility(View.VISIBLE);
		} else {
			cartsAdapter.clear();
			cartsAdapter.notifyDataSetChanged();
			kong.setVisibility(View.VISIBLE);
			confirm1.setVisibility(View.GONE);
			scrollView1.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Log.e(String.valueOf(this), "=====2333333333333========");
		switch (v.getId()) {
		case R.id.normal_order1:
			intent = new Intent(this, PrepareOrderActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 2010 and 2007 both put the returned text into the subject field. 2006 comes back
			// from GenerateOrderActivity, which confirmClick starts.
			if (requestCode == 2010) {
				labelView.setText(data.getStringExtra("data"));
			} else if (requestCode == 2006) {
				finish();
				return;
			} else if (requestCode == 2007) {
				labelView.setText(data.getStringExtra("data"));
				String imagePath = data.getStringExtra("data4");
				if (imagePath != null && imagePath.length() > 0) {
					// The extra is a comma-separated list of paths, each loaded from ORDER_PREFIX
					// plus the path. Paths that fail to load are skipped.
					final String[] imagePaths = imagePath.split(",");
					// Downloads run off the UI thread; the adapter is changed only inside the
					// runOnUiThread block.
					new Thread() {
						public void run() {
							final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
							for (String path : imagePaths) {
								ImageFromNet imageFromNet = new ImageFromNet();
								Bitmap bitmap = imageFromNet.loadImageFromUrl(Constants.HttpAddr.ORDER_PREFIX + path);
								if (bitmap != null) {
									bitmaps.add(bitmap);
								}
							}
							SwitchThreadManager.getInstance().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									adapter.clear();
									for (Bitmap loaded : bitmaps) {
										adapter.addItem(loaded);
									}
									// Keeps at most five photos by removing index 5 while six or
									// more remain: with 7 bitmaps the count goes 7, 6, 5.
									while (adapter.getCount() >= 6) {
										adapter.removeItem(5);
									}
									adapter.notifyDataSetChanged();
								}
							});

						};
					}.start();

				}

			}
			// Runs right away, before the background load finishes, and trims only when exactly
			// six photos are present.
			if (adapter.getCount() == 6) {
				adapter.removeItem(5);
			}
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	public static void startActivity(Context context, boolean carts) {
		List<ShopCarts> shopCartsList = CacheManager.getInstance().getShopCart();
		// With the carts flag set and an empty cache, the empty-cart order screen opens instead of
		// this activity.
		if (shopCartsList.size() == 0 && carts) {//空的购物车
			EmptyCartsPrepareOrderActivity.startActivity(context, carts);
			return;
		}
		BaseJump baseJump = new BaseJump();
		baseJump.getMap().put(CARTS, carts);
		Intent intent = new Intent(context, ShopMainActivity.class);
		// With CLEAR_TOP, an instance of this activity already in the task is brought forward and
		// the activities above it are closed.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("data5", baseJump);
		context.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (clearBitmap) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i) != null) {
					adapter.getItem(i).recycle();
				}
			}
		}
		// Clears the cached goods-store data every time this screen is destroyed.
		CacheManager.getInstance().getGoodsStoreBean().clear();
	}

	/**
	 * 更新购物车牌价信息
	 */
	OnTaskCallBackListener<ViewCartGoodsResponse> updateGoodsInfoListener = new OnTaskCallBackListener<ViewCartGoodsResponse>() {

		@Override
		public void taskCallBack(ViewCartGoodsResponse t) {
			// Only a ret of 0 updates the cached cart with the returned goods list and refills the
			// list from the cache.
			if (t.getRet().intValue() == 0) {
				GoodsUtil.updateGoodsInfo(t.getList(), CacheManager.getInstance().getShopCarts());
				cartsAdapter.clear();
				cartsAdapter.addAll(CacheManager.getInstance().getShopCart());
				cartsAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void cartChanged() {

	}

	private String sName;
	private GoodsResourceBean goods;
	private String oppositeID;

	@Override
	public void confirmClick(View view) {
		CartsInfo cartsInfo = CacheManager.getInstance().getShopCarts();
		boolean outdated = false; // 是否有商品被编辑过
		// A null or empty cart skips the loop, so outdated stays false and the empty-list check
		// further down decides.
		if (null != cartsInfo && null != cartsInfo.getShopCarts() && cartsInfo.getShopCarts().size() > 0) {
			List<GoodsResourceBean> goodsResBeans = GoodsUtil.fromCartsInfo(cartsInfo);

			for (GoodsResourceBean goodsResBean : goodsResBeans) {
				// An item passes only if outdated, upOrDown and onSale each read as "1". A null
				// value becomes "null" and fails, and the first failing item stops the loop.
				if ("1".equals("" + goodsResBean.getOutdated()) && "1".equals("" + goodsResBean.getUpOrDown())
						&& "1".equals("" + goodsResBean.getOnSale())) {
					// After the loop, goods holds the last item that passed the check; it is sent
					// to GenerateOrderActivity.
					goods = goodsResBean;
				} else {
					outdated = true;
					break;
				}
			}
		}

		if (outdated) {
			ToastUtil.toast(getString(R.string.goods_already_down));
			return;
		}

		CacheManager.getInstance().getOrderContent().setSubject(labelView.getText().toString());

		// Wraps each photo bitmap in a SoftReference before storing it, so the order content does
		// not keep the bitmaps strongly reachable.
		List<SoftReference<Bitmap>> listSoftRefereces = new ArrayList<SoftReference<Bitmap>>();
		for (int i = 0; i < adapter.getCount(); i++) {
			SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>(adapter.getItem(i));
			listSoftRefereces.add(bitmap);
		}
		CacheManager.getInstance().getOrderContent().setListBitmaps(listSoftRefereces);
		// This check runs after the subject and bitmaps are already stored, so an empty cart still
		// leaves them in the order content.
		if (cartsAdapter.getCount() == 0) {
			ToastUtil.toast(getString(R.string.no_goods));
			return;
		}

		boolean jumpGenerateOrder = true;

		List<ShopCarts> shopCart = new ArrayList<ShopCarts>();
		shopCart.addAll(cartsAdapter.getAll());

		CacheManager.getInstance().getOrderContent().setBiaokeId(biaokeId);
		// Stores a copy of the adapter's current list as the cached cart, so the order screen
		// reads what this list shows.
		CacheManager.getInstance().setShopCart(shopCart);
		if (!jumpGenerateOrder) {
			ToastUtil.toast(getString(R.string.content_null));
			return;
		}
		clearBitmap = false;// 不清除数据
		Intent intent = new Intent(this, GenerateOrderActivity.class);

		intent.putExtra("userId", oppositeID);
		Log.e(String.valueOf(this), "======11111111=====" + oppositeID);
		intent.putExtra("storeId", biaokeId);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("goods", goods);
		Log.e(String.valueOf(this), "====biaokeId=====" + biaokeId);
		Log.e(String.valueOf(this), "====goods=====" + goods);
		intent.putExtras(mBundle);
		// Request code 2006: when GenerateOrderActivity returns RESULT_OK, onActivityResult
		// finishes this activity.
		startActivityForResult(intent, 2006);

	}
}
