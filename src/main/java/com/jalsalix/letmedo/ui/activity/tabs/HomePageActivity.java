/*
 * Drives the home tab: it shows promotion banners, one featured activity, recommended items and
 * hot shops, and lets the user switch between working and not working. Content comes from two
 * tasks sent in onHeaderRefresh; the activity task reports back through taskCallBack, while the
 * goods task fills the hot-shop adapter itself. The work flag lives in the account data held by
 * CacheManager; starting and stopping each send a ChangeWorkStateTask and, on success, save the
 * account data and redraw the controls through updateLayout. Pushed order broadcasts are merged on
 * a background thread into order collections shared through CacheManager, and each of those edits
 * happens under its lock.
 */
package com.jalsalix.letmedo.ui.activity.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.PrepareOrderActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.ShopActivity;
import com.jalsalix.letmedo.adapter.AdsHorizontalAdapter;
import com.jalsalix.letmedo.adapter.HotAdapter;
import com.jalsalix.letmedo.adapter.RecommendAdapter;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.response.version.VersionViewActivityInfoResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.listener.MyObservable;
import com.jalsalix.letmedo.listener.OnStopWorkListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.push.OrderService;
import com.jalsalix.letmedo.receiver.LocationReceiver;
import com.jalsalix.letmedo.task.ActivityInfoTask;
import com.jalsalix.letmedo.task.GoodsHomeListTask;
import com.jalsalix.letmedo.task.account.ChangeWorkStateTask;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.jalsalix.letmedo.ui.activity.account.ActivityEggsActivity;
import com.jalsalix.letmedo.ui.activity.account.LabelSettingActivity;
import com.jalsalix.letmedo.ui.activity.menus.RemindMessagesActivity;
import com.jalsalix.letmedo.ui.views.MyDialog;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.DistanceLETMEDO;
import com.jalsalix.letmedo.until.OrderTimer;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.DisplayUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.view.BounceView;
import com.velvivio.core.view.pulltorefresh.PullToRefreshBase;
import com.velvivio.core.view.viewpager.PageIndicator;
import com.velvivio.core.view.viewpager.ex.ViewPagerCustomDuration;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 *         首页
 */
public class HomePageActivity extends TabBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
		OnTaskCallBackListener<VersionViewActivityInfoResponse>, OnStopWorkListener,
		Observer, PullToRefreshBase.OnRefreshListener {
	
	private PageIndicator mIndicator; // viewPager指示器
	private TextView activityText, activity, recevieText, labbel, voice,
			moreShop, startWork, stopWork, num;
	private ImageView activityImage;
	private RelativeLayout activityParent, billParent, recevieParent;
	private ViewPager viewPager; // 轮播页
	private GridView gridView; // 热门商店
	private GridView reGridView; // 推荐视图
	private ToggleButton down;
	private BounceView pullToRefreshScrollView;
	private LinearLayout Pop , orderNum;
	private HotAdapter adapter;
	private RecommendAdapter reAdapter;
	private AdsHorizontalAdapter adsAdapter;

	/**
	 * Passed unchanged to both ChangeWorkStateTask calls; no code here changes it.
	 */
	private boolean locationSuccess = false;
	
    private Intent intent; // 通用
	/**
	 * Theme, wap URL and jump type of the first content activity from the latest taskCallBack,
	 * read when activity_parent is clicked; before any response they are null, null and 0.
	 */
	private String name, url; // 活动
	private MyDialog dialog;
	private int jumpType;
	
	private MyObservable orderUpdateObservers;
	
	/**
	 * Vertical scroll of the bounce view, saved in onPause and restored in onResume.
	 */
	private int scrollY = 0;
	
	/**
	 * These collections come from CacheManager and are also edited by the broadcast thread and by
	 * processStopWork, each time inside the CacheManager lock.
	 */
	private LongSparseArray<OrderInfoSpread> idOrders;
	private List<OrderInfoSpread> deleteOrders, addOrders, orders;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		addTitleBarListener(getString(R.string.app_name));
		openLocationDialog();
		
		// The order collections must be fetched before the receiver is registered below, because
		// the receiver's thread reads these fields.
		idOrders = CacheManager.getInstance().getIdOrders();
		deleteOrders = CacheManager.getInstance().getDeleteOrders();
		addOrders = CacheManager.getInstance().getAddOrders();
		orders = CacheManager.getInstance().getOrders();
		
		registerReceiver(receiver,
				new IntentFilter("com.jalsalix.letmedo.action.MSG_ORDER_PROCESS"));
		
		// Back is hidden and the right menu icon becomes a refresh button whose clicks go to
		// onClick.
		backView.setVisibility(View.INVISIBLE);
		accountView.setVisibility(View.GONE);
		menuView.setOnClickListener(this);
		menuView.setImageResource(R.drawable.refresh);
		
		// initUI must run first: updateLayout uses startWork, stopWork, orderNum and recevieText,
		// which are only looked up there.
		initUI();
		updateLayout();

		// 设置停工监听
		CacheManager.getInstance().setStopWorkListener(this);
		
		// First content load, the same as pressing refresh.
		onHeaderRefresh();
		
		orderUpdateObservers = CacheManager.getInstance().getOrderUpdateObserver();
		// From here on, each notification of the order update observable calls update(), which
		// rewrites the order count.
		orderUpdateObservers.addObserver(this);
	}

	/**
	 * 页面UI设置
	 */
	void initUI() {
		activityParent = (RelativeLayout) findViewById(R.id.activity_parent);
		activityParent.setOnClickListener(this);
		activityImage = (ImageView) findViewById(R.id.activity_image);
		activityText = (TextView) findViewById(R.id.activity_text);
		activity = (TextView) findViewById(R.id.activity);

		billParent = (RelativeLayout) findViewById(R.id.bill_parent);
		billParent.setOnClickListener(this);
		
		/* 接单 */
		recevieText = (TextView) findViewById(R.id.recevie_text);
		recevieParent = (RelativeLayout) findViewById(R.id.recevie_parent);
		recevieParent.setOnClickListener(this);
		startWork = (TextView) findViewById(R.id.start);
		startWork.setOnClickListener(this);
		stopWork = (TextView) findViewById(R.id.stop);
		stopWork.setOnClickListener(this);
		
		voice = (TextView) findViewById(R.id.voice);
		voice.setOnClickListener(this);
		
		labbel = (TextView) findViewById(R.id.labbel);
		labbel.setOnClickListener(this);
		
		down = (ToggleButton) findViewById(R.id.pull);
		down.setChecked(false);
		Pop = (LinearLayout) findViewById(R.id.pop_up_box);
		orderNum = (LinearLayout) findViewById(R.id.order_num);
		orderNum.setOnClickListener(this);
		
		num = (TextView) findViewById(R.id.num);

		/* 商店 */
		moreShop = (TextView) findViewById(R.id.more_shop);
		moreShop.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.shop_gridView);
		adapter = new HotAdapter(R.layout.shop_hot_gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		/* 推荐 */
		reGridView = (GridView) findViewById(R.id.grid_view);
		reAdapter = new RecommendAdapter(R.layout.recommend_item);
		reGridView.setAdapter(reAdapter);
		reGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tag is a WebConfig set by RecommendAdapter; jumpType 0 opens the web
				// activity page with the featured activity name, jumpType 1 reads url as JSON, and
				// any other value does nothing.
				RecommendAdapter.WebConfig holder = (RecommendAdapter.WebConfig) view.getTag();
				if(holder.jumpType == 0){
					intent = new Intent(HomePageActivity.this, ActivityEggsActivity.class);
					intent.putExtra("data", name);
					intent.putExtra("data2", holder.url);
					HomePageActivity.this.startActivity(intent);
				}else if(1 == holder.jumpType){
					try {
						JSONObject json = JSONObject.parseObject(holder.url);
						// Example: {"AN":"a.b.C","PMS":{"k":"v"}} starts class a.b.C with the
						// String extra k="v"; without "AN" nothing starts, and a class that cannot
						// be loaded is caught so nothing opens.
						if(null != json.get("AN")){
							intent = new Intent(HomePageActivity.this, Class.forName(json.getString("AN")));
							if(null != json.get("PMS")){
								JSONObject jsonObject = json.getJSONObject("PMS");
								Set<String> keys = jsonObject.keySet();
								
								for(String key : keys){
									// Every parameter is passed as a String, whatever its JSON
									// type.
									intent.putExtra(key, jsonObject.getString(key));
								}
							}
							HomePageActivity.this.startActivity(intent);
						}
					} catch (ClassNotFoundException e) {
					}
				}
			}
		});

		/* 轮播 */
		viewPager = (ViewPager) findViewById(R.id.pager);

		((ViewPagerCustomDuration)viewPager).startAutoFlowTimer();		// 启动自动播放
		((ViewPagerCustomDuration)viewPager).setScrollDuration(1000L);		// 滚动时间1秒

		adsAdapter = new AdsHorizontalAdapter(this);
		viewPager.setAdapter(adsAdapter);
		// 设置轮播图高度为屏幕宽度的比例
		RelativeLayout parent = (RelativeLayout) viewPager.getParent();
		// The banner's parent gets LinearLayout params, so it must sit inside a LinearLayout; its
		// height is 0.3472222 times the screen width, e.g. 1080 px gives 374.99998, truncated to
		// 374.
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (0.3472222f * DisplayUtil.getScreenWidth()));
		parent.setLayoutParams(params);
		
		mIndicator = (PageIndicator) findViewById(R.id.indicator);
		// Binds the indicator to the pager, starting at page 0.
		mIndicator.setViewPager(viewPager, 0);

		// Only its scroll position is used, saved on pause and restored on resume.
		pullToRefreshScrollView = (BounceView) findViewById(R.id.pull_to_refresh);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_num:
			intent = new Intent(this, EarnMoneyActivity.class);
			// onActivityResult ignores this request code and reacts to any RESULT_OK result.
			startActivityForResult(intent, 1111);
			break;
		case R.id.activity_parent:
			// Same jumpType rule as the recommend grid, except that with jumpType 1 the url itself
			// is the class name and no extras are added.
			if(jumpType == 0){
				intent = new Intent(this, ActivityEggsActivity.class);
				intent.putExtra("data", name);
				intent.putExtra("data2", url);
				this.startActivity(intent);
			}else if(1 == jumpType){
				try {
					intent = new Intent(this, Class.forName(url));
					this.startActivity(intent);
				} catch (ClassNotFoundException e) {
				}
			}
			break;
		case R.id.bill_parent:
			intent = new Intent(this, PrepareOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.recevie_parent :
			// Keeps the toggle and the pop-up box in step: checked means the box is shown.
			if(down.isChecked()){
				down.setChecked(false);
				Pop.setVisibility(View.GONE);
			}else{
				Pop.setVisibility(View.VISIBLE);
				down.setChecked(true);
			}
			break;
		case R.id.start:
			// Value 1 asks for the working state; only a true result sets the flag, saves the
			// account data and swaps the start button for stop.
			Jack startWorkJack = new Jack();
			startWorkJack.addPlug(new DialogPlug(this, false, false, true));
			
			final ChangeWorkStateTask startWorkTask = new ChangeWorkStateTask(1, new OnTaskCallBackListener<Boolean>() {
				
				@Override
				public void taskCallBack(Boolean t) {
					if(t){
						CacheManager.getInstance().getAccountData().setStartWork(true);
						DBUtil.updateAccountData();
						updateLayout();
					}
				}
			}, locationSuccess);
			// The dialog plug is attached to the message that carries the task; the same task
			// object is then handed to a LocationReceiver.
			MsgService.sendMsg(new Msg(new MsgThrough(this, startWorkJack)), startWorkTask);
			
			new LocationReceiver(startWorkTask);
			break;
		case R.id.stop:
			stopWork(this);
			break;
		case R.id.voice:
			intent = new Intent(this, RemindMessagesActivity.class);
			startActivity(intent);
			break;
		case R.id.labbel:
			intent = new Intent(this, LabelSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.more_shop:
		{
			intent = new Intent(this, ShopActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		case R.id.title_bar_right_menu:
			onHeaderRefresh();
			break;

		default:
			break;
		}
	}

	@Override
	public void stopWork(final Context context) {
		// Reached from the stop button, from a RESULT_OK activity result and through CacheManager
		// as the stop-work listener, so the dialog is built on the passed context. Agree dismisses
		// and then stops work; refuse only dismisses.
		dialog = new MyDialog(context, null, getString(R.string.stop_work_hit), new MyDialog.onDialogClickListener() {
			
			@Override
			public void onDialogViewClick(final MyDialog dialog, View.OnClickListener listener) {
				dialog.findViewById(R.id.agree_complete).setOnClickListener(
						new View.OnClickListener() {
							
							public void onClick(View v) {
								dialog.dismiss();
								processStopWork(context);
							}
						});
				dialog.findViewById(R.id.refuse_complete).setOnClickListener(
						new View.OnClickListener() {
							
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
			}
		});
		dialog.show();
	}
	
	/**
	 * 处理停工逻辑
	 * @param context
	 * @return void
	 */
	private void processStopWork(Context context) {
		// Value 0 asks for the stopped state, using the same dialog plug setup as starting work.
		Jack stopWorkJack = new Jack();
		stopWorkJack.addPlug(new DialogPlug(context, false, false, true));
		MsgService.sendMsg(
				new Msg(new MsgThrough(this, stopWorkJack)),
				new ChangeWorkStateTask(0, new OnTaskCallBackListener<Boolean>() {

					@Override
					public void taskCallBack(Boolean t) {
						if (t) {
							// The four collections are cleared under the shared lock so a
							// broadcast thread cannot add an order halfway through.
							synchronized (CacheManager.getInstance().getLock()) {
								idOrders.clear();
								deleteOrders.clear();
								addOrders.clear();
								orders.clear();
							}
							CacheManager.getInstance().getAccountData().setStartWork(false);
							DBUtil.updateAccountData();
							// After the flag is saved and the layout redrawn, stop-work observers
							// are told first, then order-update observers, whose update() here
							// shows the now empty list's size.
							updateLayout();
							CacheManager.getInstance().getStopWorkObserver().notifyObservers();
							CacheManager.getInstance().getOrderUpdateObserver().notifyObservers();
						}
					}
				}, locationSuccess));
	}

	private void updateLayout() {
		// The saved flag decides which of start or stop is visible, and the order count box is
		// shown only while working.
		if (CacheManager.getInstance().getAccountData().isStartWork()) {
			startWork.setVisibility(View.GONE);
			stopWork.setVisibility(View.VISIBLE);
			orderNum.setVisibility(View.VISIBLE);
			recevieText.setText("持续接单中");
		} else {
			stopWork.setVisibility(View.GONE);
			startWork.setVisibility(View.VISIBLE);
			orderNum.setVisibility(View.GONE);
			recevieText.setText("我要接单");
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Hides the pop-up box when checked and shows it when unchecked.
		if(isChecked){
			Pop.setVisibility(View.GONE);
		}else{
			Pop.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Saved here so a return to this tab keeps the same place.
		scrollY = pullToRefreshScrollView.getScrollY();
	}
	
	@Override
	protected void onResume() {
		// Posting defers the scroll until queued layout work on the view has run, so the saved
		// offset applies to the laid-out content.
		pullToRefreshScrollView.post(new Runnable() {
			@Override
			public void run() {
				pullToRefreshScrollView.scrollTo(0, scrollY);
			}
		});
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// A RESULT_OK from the earnings page shows the stop-work confirmation.
			stopWork(this);
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver and the observer that onCreate registered.
		unregisterReceiver(receiver);
		orderUpdateObservers.deleteObserver(this);
	}
	
	/**
	 * 订单推送广播接收器
	 *
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public synchronized void onReceive(final Context context, final Intent intent) {
			// Work moves to a new thread; the method's own synchronized covers only starting that
			// thread, and the cache edits are guarded by the CacheManager lock.
			if(intent.getAction().equals("com.jalsalix.letmedo.action.MSG_ORDER_PROCESS")){
				new Thread(){
					public void run() {
						synchronized (CacheManager.getInstance().getLock()) {
						// The "data" extra must hold an OrderPeripheral whose message content has
						// an order id parsed as a long.
						OrderPeripheral orderPeripheral = (OrderPeripheral) intent.getSerializableExtra("data");
						MessageContent pushOrderInfo = orderPeripheral.getMessageContent();
						long orderId = Long.parseLong(pushOrderInfo.getOrderId());
						int orderType = pushOrderInfo.getType();
						
						
							// Types 8 and 9 mark a cached order invalid and queue it for deletion
							// once; the contains check stops it being queued twice, and unknown
							// ids are ignored.
							if (orderType == 8 || orderType == 9) {
								// 删除
								if (!deleteOrders.contains(idOrders.get(orderId)) && idOrders.get(orderId) != null) {
									idOrders.get(orderId).setValid(false);
									deleteOrders.add(idOrders.get(orderId));
								}
							} else if (orderType == 7) {
								// 订单失效
								if (idOrders.indexOfKey(orderId) >= 0 && idOrders.get(orderId) != null) {
									idOrders.get(orderId).setValid(false);
									CacheManager.getInstance().setRefreshOrders(true);
								}
							} else if (orderType == 19) {
								// 原订单存在时恢复有效
								boolean isIn = (idOrders.indexOfKey(orderId) >= 0);
									if (isIn) {
										idOrders.get(orderId).setValid(true);
										CacheManager.getInstance().setRefreshOrders(true);
									}
							} else if (idOrders.indexOfKey(orderId) >= 0) {
								// Any other type for a known id reopens the order: progress back
								// to 0, valid again, taken off the delete list, and a new
								// OrderTimer started on the shared order list.
								OrderInfoSpread order = idOrders.get(orderId);
								
								try {
									order.setProgress(0);
									order.setValid(true);
									if (deleteOrders.contains(order)) {
										deleteOrders.remove(order);
									}
									new OrderTimer(orders, order).start();
								} catch (Exception e) {
									LogManager.e(this, "redeploy order failed:" + e.getMessage());
								}
							} else {
								// An unknown id becomes a new cached order; if its distance cannot
								// be computed, run returns and the order is dropped, leaving the
								// synchronized block and releasing the lock.
								OrderInfo orderInfo = pushOrderInfo.getBean();
								OrderInfoSpread order = new OrderInfoSpread();
								order.setOrderId(orderId);
								order.setOrderInfo(orderInfo);
								order.setOrderPeripheral(orderPeripheral);
								try {
									order.setDistance(String.valueOf(DistanceLETMEDO.getDistance(orderInfo)));
								} catch (Exception e) {
									LogManager.e(this, "get distance failed , ignore this order!");
									return;
								}
								// Inserted at index 0 so the newest pushed order comes first, then
								// indexed by id and followed by starting OrderService.
								addOrders.add(0, order);
								idOrders.put(orderId, order);
								startService(OrderService.getIntent(getApplicationContext()));
							}
						}
					};
				}.start();
			}
		}
	};

	@Override
	public void taskCallBack(VersionViewActivityInfoResponse t) {

		// Each section is hidden when its list is empty; only the content list is checked for
		// null, so the image and goods lists must be non-null.
		if(t.getImageActList().size() == 0){
			viewPager.setVisibility(View.GONE);
		}else{
			viewPager.setVisibility(View.VISIBLE);
			adsAdapter.clear();
			adsAdapter.addAll(t.getImageActList());
			adsAdapter.notifyDataSetChanged();
		}

		if(null == t.getContentActList() || t.getContentActList().isEmpty()){
			activityParent.setVisibility(View.GONE);
		}else{
			// Only the first content activity is shown; its image URL is the activity prefix plus
			// its image path, and its theme, wap URL and jump type are kept for the click handler.
			activityParent.setVisibility(View.VISIBLE);
			ImageFromNet imageFromNet = new ImageFromNet();
			imageFromNet.loadImage(Constants.HttpAddr.ACTIVITY_PREFIX + t.getContentActList().get(0).getImage(), activityImage);
			activityText.setText(t.getContentActList().get(0).getTheme());
			activity.setText(t.getContentActList().get(0).getContent());
			name = t.getContentActList().get(0).getTheme();
			url = t.getContentActList().get(0).getWapUrl();
			jumpType = t.getContentActList().get(0).getJumpType();
		}

		if(t.getGoodsActList().size() == 0){
			reGridView.setVisibility(View.GONE);
		}else{
			reGridView.setVisibility(View.VISIBLE);
			reAdapter.clear();
			reAdapter.addAll(t.getGoodsActList());
			reAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void update(Observable observable, Object data) {
		// The count shows the size of the shared order list, as text.
		num.setText(orders.size()+"");
	}

	@Override
	public void onFooterRefresh() {
		
	}

	@Override
	public void onHeaderRefresh() {
		// Each task is sent through MsgService and then startLocation is called on it.
		LogManager.e(this, "refresh");
		ActivityInfoTask task = new ActivityInfoTask(HomePageActivity.this);
		MsgService.sendMsg(new Msg(), task);
		task.startLocation();
		
		// This task fills the hot-shop adapter itself, so its callback is empty.
		GoodsHomeListTask goodsTask = new GoodsHomeListTask(adapter, new OnTaskCallBackListener<Boolean>() { public void taskCallBack(Boolean t) {} });
		MsgService.sendMsg(new Msg(), goodsTask);
		goodsTask.startLocation();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// HotAdapter tags each cell with a ViewHolder; its resource id and goods id open the shop
		// detail page, with the other arguments left as empty strings and 0.
		HotAdapter.ViewHolder viewHolder = (HotAdapter.ViewHolder) view.getTag();
		ShopDetailActivity.startPage(this, viewHolder.resId, "", viewHolder.gid, "", 0);
	}
}
