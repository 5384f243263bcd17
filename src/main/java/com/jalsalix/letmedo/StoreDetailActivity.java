/*
 * Shows one store's profile and a paged list of its goods, and lets the user open a chat with the
 * store's owner. onCreate takes the store id from the intent, binds the views, then sends two
 * background messages: StoreInfoTask, which reports back through taskCallBack to fill the header
 * and keep the owner's id, name and face image, and ShopRecommendTask, which appends one page of
 * goods. Paging state lives in count, the page last asked for, and totalCount, the page total from
 * the server, which is 0 until the first reply. The more button moves count on and sends another
 * ShopRecommendTask only while count stays within totalCount.
 */
package com.jalsalix.letmedo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.adapter.ShopAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.request.ViewUserByStoreIdRequest;
import com.jalsalix.letmedo.client.request.order.ViewGoodsListRequest;
import com.jalsalix.letmedo.client.response.ViewUserByStoreIdResponse;
import com.jalsalix.letmedo.client.response.order.ViewGoodsListResponse;
import com.jalsalix.letmedo.client.response.order.ViewStoreInformationResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.StoreInfoTask;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.DistanceLETMEDO;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.jalsalix.letmedo.until.Util;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.DistanceUtil;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

public class StoreDetailActivity extends BaseActivity implements
		View.OnClickListener, OnTaskCallBackListener<ViewStoreInformationResponse> {
	private ShopAdapter adapter;
	private ImageView storeIcon;
	private ImageView service;
	private TextView more;
	private TextView storeName;
	private TextView storeMerchant;
	private View view;
	private TextView storeDes;
	private TextView storeDeposit;
	private TextView chat;
	private TextView storeLabbel;
	private TextView storeAddr;
	private String storeId;
	private MyListView listView;
	/**
	 * Page number of the most recent goods request; starts at 1 for the first load and is stepped
	 * back by one when a request throws.
	 */
	private int count = 1;
	/**
	 * Stays 0 until the first goods reply, so a more click before that raises count to 2 but sends
	 * no request.
	 */
	private int totalCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_detail);
		addTitleBarListener(getString(R.string.title_activity_store_detail));
		titleBarRight.setVisibility(View.INVISIBLE);
		storeId = getIntent().getStringExtra("storeId");
		detailUI();
		goodListUI();
		task();
	}

	/**
	 * The more button shows its loading text from the start, because the first goods page is
	 * already being fetched by the time the screen appears.
	 */
	void detailUI() {
		storeIcon = (ImageView) findViewById(R.id.store_icon);
		storeName = (TextView) findViewById(R.id.store_name);
		service = (ImageView) findViewById(R.id.service);
		view = (View) findViewById(R.id.store_labbel_view);
		storeDeposit = (TextView) findViewById(R.id.store_deposit);
		storeDes = (TextView) findViewById(R.id.store_des);
		chat = (TextView) findViewById(R.id.chat_with);
		chat.setOnClickListener(this);
		storeLabbel = (TextView) findViewById(R.id.store_labbel);
		storeAddr = (TextView) findViewById(R.id.store_addr);
		storeMerchant = (TextView) findViewById(R.id.store_merchant);
		more = (TextView) findViewById(R.id.more);
		more.setText("加载中...");
		more.setOnClickListener(this);
	}

	void goodListUI() {
		listView = (MyListView) findViewById(R.id.listview);
		// Cleared before it is attached, so the list starts empty and each goods reply only
		// appends to it.
		adapter = new ShopAdapter(R.layout.shop_list, this, storeId, false);
		adapter.clear();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShopAdapter.ViewHolder holder = (ShopAdapter.ViewHolder) view.getTag();
				// Unlike the goods list screen, this passes an empty store id to the detail page,
				// along with the row's resId and gid.
				ShopDetailActivity.startPage(StoreDetailActivity.this,
						holder.resId, "", holder.gid, "", 0);
			}
		});
	}

	void task() {
		// This activity is both the context and the callback listener, so the store reply arrives
		// in taskCallBack.
		StoreInfoTask task = new StoreInfoTask(this, this, storeId);
		MsgService.sendMsg(new Msg(), task);
		// 获取商品推荐的商品
		MsgService.sendMsg(new Msg(), new ShopRecommendTask());
	}

	private double distance;
	/**
	 * userId, userName and faceImg are filled by taskCallBack and read by the chat click; before
	 * the store reply arrives they are still null.
	 */
	private String userId;
	private String userName;
	private String faceImg;
	private GeoPointAddress geoPointAddress;

	@Override
	public void taskCallBack(ViewStoreInformationResponse t) {
		userId = t.getStoreUser().getId() + "";
		userName = t.getStoreUser().getName();
		faceImg = t.getStoreUser().getFaceImge();
		ImageFromNet imageFromNet = new ImageFromNet();
		// The placeholder is set first, so a store without a logo still shows it instead of an
		// empty image.
		storeIcon.setImageResource(R.drawable.imgbg);
		if (t.getStoreInfo().getLogo() != null) {
			imageFromNet.setLoadingImage(R.drawable.imgbg);
			imageFromNet.loadImage(Constants.HttpAddr.STORE_PREFIX
					+ t.getStoreInfo().getLogo(), storeIcon,
					PortraitImageCache.getInstance());
		}
		storeName.setText(t.getStoreInfo().getShortName());
		// Only store type 1 shows the service icon; for other types the icon keeps the visibility
		// the layout gives it.
		if (1 == t.getStoreInfo().getStoreType()) {
			service.setVisibility(View.VISIBLE);

		}
		if (t.getStoreInfo().getSummary() != null
				&& !"".equals(t.getStoreInfo().getSummary())) {
			storeDes.setText(t.getStoreInfo().getSummary());
		} else {
			storeDes.setText("");
		}
		// The deposit is divided by 100 before it is shown, so a stored 5000 is displayed as 50; a
		// null or empty deposit shows the fixed zero text instead.
		if (t.getStoreInfo().getDeposit() != null
				&& !"".equals(t.getStoreInfo().getDeposit())) {
			storeDeposit.setText("诚信服务金："
					+ Arith.div(t.getStoreInfo().getDeposit(), 100d) + "元");
		} else {
			storeDeposit.setText("诚信服务金：0.0元");
		}
		// With no tags, both the label and its separate view are hidden rather than left showing
		// an empty prefix.
		if (t.getStoreInfo().getStoreTags() != null
				&& !"".equals(t.getStoreInfo().getStoreTags())) {
			storeLabbel.setText("主营：" + t.getStoreInfo().getStoreTags());
		} else {
			storeLabbel.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		}
		// The user's position is taken from CacheManager once and reused on later callbacks; the
		// store's latitude and longitude arrive as strings and go through Double.valueOf, which
		// throws if either is not a number.
		if (geoPointAddress == null) {
			geoPointAddress = CacheManager.getInstance().getMyGeoPointAddr();
		}
		//计算距离
		distance = DistanceUtil.gps2m(geoPointAddress.getLat(),
				geoPointAddress.getLng(),
				Double.valueOf(t.getStoreInfo().getLatitude()),
				Double.valueOf(t.getStoreInfo().getLongitude()));
		// The address is shown with the distance to the store after DistanceLETMEDO formats the
		// metre value from DistanceUtil.gps2m.
		storeAddr.setText(t.getStoreInfo().getAddress() + "(与您相距"
				+ DistanceLETMEDO.distanceTransfo(distance) + ")");
		storeMerchant.setText("所属商户：" + t.getStoreInfo().getMerchantName());
	}

	public class ShopRecommendTask implements
			MsgNetHandler<ViewGoodsListResponse> {
		/**
		 * The page is fixed when the task is built, so each task asks for the count current at
		 * that moment even if count changes while the request is running.
		 */
		private final int page = count;

		@Override
		public ViewGoodsListResponse handleMsg() throws Exception {
			ViewGoodsListRequest request = new ViewGoodsListRequest();
			ViewGoodsListResponse response = new ViewGoodsListResponse();
			request.setGoodsType("-1");
			request.setStoreId(storeId);
			// Pages hold 10 goods; the total page count is later taken from the reply's item
			// count.
			request.setPageNum(String.valueOf(page));
			request.setPageSize(String.valueOf(10));
			GsonUtil.printJson(request);
			LetMeDoClient client = new LetMeDoClient();
			response = (ViewGoodsListResponse) client.doPost(request);
			return response;
		}

		@Override
		public void handlerBack(ViewGoodsListResponse t) {
			if (t.getRet() == 0) {
				// totalCount is set again on every successful reply, from the reply's item count.
				totalCount = Util.calcuateTotalPage(Integer.parseInt(t
						.getCount()));
				adapter.addAll(t.getGoodsList());
				adapter.notifyDataSetChanged();
				LogManager.e(this, "6666666666666666" + t.getGoodsList());
				// Reaching the last page hides the button; it is still given its idle text, which
				// only matters while it is visible.
				if (count == totalCount) {
					more.setVisibility(View.GONE);
				}
				more.setText("点击加载更多");
			} else {
				ClientResponseValidate.validate(t, StoreDetailActivity.this);
				// On an error code the reply goes to ClientResponseValidate and the button is
				// hidden, so no further page is requested from this screen.
				more.setVisibility(View.GONE);
			}
		}

		@Override
		public void handlerException(MsgException exception) {
			// Steps count back so the next click asks for the same page again: page 2 throwing
			// leaves count at 1, and the next click sends page 2 once more.
			count = page - 1;
			more.setText("点击加载更多");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Logged in with a store id, the chat opens directly; logged in without one, nothing
		// happens. Not logged in, the login screen opens and the map also carries the chat
		// activity's class name. Either way the owner's details travel under the data5 key.
		case R.id.chat_with:
			BaseJump jumpChat = new BaseJump();
			jumpChat.getMap().put("face_img", faceImg);
			jumpChat.getMap().put("user_id", userId);
			jumpChat.getMap().put("userName", userName);
			if (CacheManager.getInstance().getAccountData().isLogin()) {
				if (storeId != null && !"".equals(storeId)) {
					intent = new Intent(StoreDetailActivity.this,
							ChatViewActivity.class);
				} else {
					break;
				}
			} else {
				intent = new Intent(StoreDetailActivity.this,
						PassWordLoginActivity.class);
				jumpChat.getMap().put("class_name",
						ChatViewActivity.class.getName());

			}
			intent.putExtra("data5", jumpChat);
			this.startActivity(intent);
			break;
		case R.id.more:
			more.setText("加载中...");
			// count is raised before the check, so once count passes totalCount further clicks
			// change only the button text.
			count++;
			if (count <= totalCount) {
				MsgService.sendMsg(new Msg(), new ShopRecommendTask());
			}
			break;

		}
	}

	private Intent intent;

	class UserIdByStoreIdTask implements
			MsgNetHandler<ViewUserByStoreIdResponse> {

		@Override
		public ViewUserByStoreIdResponse handleMsg() throws Exception {
			ViewUserByStoreIdRequest request = new ViewUserByStoreIdRequest();
			ViewUserByStoreIdResponse response = new ViewUserByStoreIdResponse();
			request.setToken(CacheManager.getInstance().getToken());
			request.setStoreId(storeId + "");
			GsonUtil.printJson(request);
			LetMeDoClient client = new LetMeDoClient();
			response = (ViewUserByStoreIdResponse) client.doPost(request);
			return response;
		}

		@Override
		public void handlerBack(ViewUserByStoreIdResponse t) {
			LogManager.e(this, "t.getRet()" + t.getRet());
			if (t.getRet() == 0) {
				intent = new Intent(StoreDetailActivity.this,
						ChatViewActivity.class);
				intent.putExtra("data", t.getUserInfo().getId() + "");
				intent.putExtra("data2", t.getUserInfo().getFaceImge());
				intent.putExtra("data3", t.getUserInfo().getName());
				startActivity(intent);
			} else {
				ClientResponseValidate.validate(t, StoreDetailActivity.this);
			}
		}

		@Override
		public void handlerException(MsgException exception) {

		}
	}

	/**
	 * 订单获取店铺的用户ID
	 */

	class PlaceOrderByStoreIdTask implements
			MsgNetHandler<ViewUserByStoreIdResponse> {

		@Override
		public ViewUserByStoreIdResponse handleMsg() throws Exception {
			ViewUserByStoreIdRequest request = new ViewUserByStoreIdRequest();
			ViewUserByStoreIdResponse response = new ViewUserByStoreIdResponse();
			request.setToken(CacheManager.getInstance().getToken());
			request.setStoreId(storeId + "");
			GsonUtil.printJson(request);
			LetMeDoClient client = new LetMeDoClient();
			response = (ViewUserByStoreIdResponse) client.doPost(request);
			return response;
		}

		@Override
		public void handlerBack(ViewUserByStoreIdResponse t) {
			LogManager.e(this, "t.getRet()" + t.getRet());
			if (t.getRet() == 0) {
				User user = t.getUserInfo();
				if ("1".equals(t.getIsOnline())) {
					BaseJump jump = new BaseJump();
					jump.getMap().put("shopImg", storeId);
					jump.getMap().put("tag", storeId);
					jump.getMap().put("oppositeID", user.getId() + "");
					intent = new Intent(StoreDetailActivity.this,
							PrepareOrderActivity.class);
					intent.putExtra("data5", jump);
					startActivity(intent);
				} else {
					ToastUtil.toast(CoreApplication.getGlobalContext()
							.getString(R.string.user_is_offline));
				}
			} else {
				ClientResponseValidate.validate(t, StoreDetailActivity.this);
			}
		}

		@Override
		public void handlerException(MsgException exception) {

		}
	}
}
