/*
 * Runs the home tab: a pull-to-refresh WebView that loads the index page for the cached location
 * and an info request for the welcome image and guide page. It also receives order-push
 * broadcasts. These broadcasts are applied to the order collections shared through CacheManager,
 * always under CacheManager's lock. The activity is also the registered stop-work listener.
 * Stopping work is confirmed in a dialog and sent as a task; on success it clears those
 * collections and notifies the stop-work and order-update observers. Refreshes happen at start
 * when ten minutes have passed, on pull, on a successful result for request 3005, and when the web
 * interface calls back.
 */
package com.jalsalix.letmedo.ui.activity.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.client.android.CaptureActivity;
import com.jalsalix.letmedo.HomeSearchActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.ActivityInformation;
import com.jalsalix.letmedo.client.response.version.VersionViewActivityInfoResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.listener.MyObservable;
import com.jalsalix.letmedo.listener.OnStopWorkListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.model.Acts;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.push.OrderService;
import com.jalsalix.letmedo.task.ActivityInfoTask;
import com.jalsalix.letmedo.task.account.ChangeWorkStateTask;
import com.jalsalix.letmedo.task.qrcode.QRCodeImpl;
import com.jalsalix.letmedo.ui.activity.web.TransparentWebViewActivity;
import com.jalsalix.letmedo.ui.activity.web.WebConfig;
import com.jalsalix.letmedo.ui.activity.web.WebInterface;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.DistanceLETMEDO;
import com.jalsalix.letmedo.until.OrderTimer;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.TelephoneUtil;
import com.velvivio.core.util.bitmap.BitmapUtil;
import com.velvivio.core.util.bitmap.ImageCache;
import com.velvivio.core.view.pulltorefresh.extras.PullToRefreshBase;
import com.velvivio.core.view.pulltorefresh.extras.PullToRefreshWebView;

import java.io.File;
import java.util.List;

public class HomeWebViewActivity extends TabBaseActivity implements OnStopWorkListener, View.OnClickListener,
		OnTaskCallBackListener<VersionViewActivityInfoResponse>, PullToRefreshBase.OnRefreshListener<WebView> {
	private WebConfig config;
	private PullToRefreshWebView pullToRefreshWebView;

	/**
	 * Seconds since the epoch of the last refresh triggered from onStart; zero means none yet.
	 * Other refresh paths leave it untouched.
	 */
	private long lastUpdateTime;

	private ImageView search;
	/**
	 * Order id to order index shared with CacheManager; the receiver thread and the stop-work
	 * callback both mutate it and the three lists only while holding CacheManager's lock.
	 */
	private LongSparseArray<OrderInfoSpread> idOrders;
	private List<OrderInfoSpread> orders;
	private List<OrderInfoSpread> addOrders;
	private List<OrderInfoSpread> deleteOrders;
	private Intent intent;
	private ImageView titleSearch;
	private ImageView qrCode;
	private QRCodeImpl qrCodeImpl;
	private MyObservable orderUpdateObservers;
	private ImageView welcomeImage;
	private boolean locationSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_webview);
		addTitleBarListener("");
		backView.setVisibility(View.INVISIBLE);
		titleBarRight.setVisibility(View.INVISIBLE);
		openLocationDialog(this);
		// References to CacheManager's collections, not copies of them; clearing or adding here
		// changes what EarnMoneyActivity and the order service see.
		idOrders = CacheManager.getInstance().getIdOrders();
		deleteOrders = CacheManager.getInstance().getDeleteOrders();
		addOrders = CacheManager.getInstance().getAddOrders();
		orders = CacheManager.getInstance().getOrders();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, new IntentFilter("com.jalsalix.letmedo.action.MSG_ORDER_PROCESS"));
		pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.home_page_web_view);
		pullToRefreshWebView.setOnRefreshListener(this);
		titleSearch = (ImageView) findViewById(R.id.title_search);
		titleSearch.setOnClickListener(this);
		qrCode = (ImageView) findViewById(R.id.qr_code);
		qrCode.setOnClickListener(this);
		search = (ImageView) findViewById(R.id.search);
		search.setOnClickListener(this);
		// Makes EarnMoneyActivity's stop button route to this activity's stopWork.
		CacheManager.getInstance().setStopWorkListener(this);
		orderUpdateObservers = CacheManager.getInstance().getOrderUpdateObserver();
		qrCodeImpl = new QRCodeImpl();
		welcomeImage = (ImageView) findViewById(R.id.welcome_image);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_action_bar, menu);

		return true;
	}

	/**
	 * Throttles refresh to once per 600 seconds. For example, with lastUpdateTime 1000, a start at
	 * 1599 skips it and a start at 1600 refreshes and stores 1600.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (lastUpdateTime == 0 || ((System.currentTimeMillis() / 1000 - lastUpdateTime) >= 10 * 60)) {
			lastUpdateTime = System.currentTimeMillis() / 1000;
			onRefresh(pullToRefreshWebView);
		}
	}

	/**
	 * Shows the confirmation in the caller's context, which may be another activity such as
	 * EarnMoneyActivity. The work change is sent only from the confirm branch.
	 */
	@Override
	public void stopWork(Context context) {
		DoubleButtonDialog dialog = new DoubleButtonDialog(context, null, getString(R.string.stop_work_hit),
				stopWorkConfirmListener);
		dialog.show();
	}

	/**
	 * onRefresh ignores its argument and always uses the pullToRefreshWebView field, so passing
	 * null is harmless here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((resultCode == RESULT_OK) && (requestCode == 3005)) {
			onRefresh(null);
		}
	}

	ConfirmOrCancelListener stopWorkConfirmListener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(HomeWebViewActivity.this));
			// The 0 requests stopping work; the result arrives in stopWorkListener and the
			// DialogPlug ties a dialog to this activity meanwhile.
			MsgService.sendMsg(new Msg(new MsgThrough(HomeWebViewActivity.this, jack)), new ChangeWorkStateTask(0,
					stopWorkListener, locationSuccess));
		}

		@Override
		public void cancel() {

		}
	};

	OnTaskCallBackListener<Boolean> stopWorkListener = new OnTaskCallBackListener<Boolean>() {
		@Override
		public void taskCallBack(Boolean t) {
			if (t) {
				// The lock is the one the broadcast threads hold, so a push being applied cannot
				// interleave with clearing the four collections.
				synchronized (CacheManager.getInstance().getLock()) {
					idOrders.clear();
					deleteOrders.clear();
					addOrders.clear();
					orders.clear();
				}
				CacheManager.getInstance().getAccountData().setStartWork(false);
				DBUtil.updateAccountData();
				// Observers are notified only after the cache is empty and the flag is persisted.
				// EarnMoneyActivity finishes, and its order-update handler would redraw an empty
				// list.
				CacheManager.getInstance().getStopWorkObserver().notifyObservers();
				CacheManager.getInstance().getOrderUpdateObserver().notifyObservers();
			}
		}
	};

	/**
	 * Passed to each WebInterface so a callback from the page reloads it through onRefresh.
	 */
	OnTaskCallBackListener<Boolean> refreshPageListener = new OnTaskCallBackListener<Boolean>() {
		@Override
		public void taskCallBack(Boolean t) {
			onRefresh(pullToRefreshWebView);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Does nothing unless getRet() is 0. The welcome info is stored first and the account data is
	 * persisted either way. The guide page is handled afterwards.
	 */
	@Override
	public void taskCallBack(VersionViewActivityInfoResponse t) {
		if (t.getRet() == 0) {
			long currentTime = System.currentTimeMillis() / 1000;
			LogManager.e(this, "currentTime:" + currentTime + " lastUpdateTime" + lastUpdateTime);
			List<ActivityInformation> welcomeActList = t.getWcomeActList();
			AccountData accountData = CacheManager.getInstance().getAccountData();
			// 修改欢迎页信息：
			if (welcomeActList != null && welcomeActList.size() != 0) {
				// Only the first welcome entry counts. The image is downloaded into the "welcome"
				// disk-cache folder as welcome.png only when no welcome info is stored yet or its
				// image name differs from the stored one. A null or empty list clears the stored
				// welcome info.
				ActivityInformation activityInfo = welcomeActList.get(0);
				if (accountData.getWelcomeInfo() == null
						|| !activityInfo.getImage().equals(accountData.getWelcomeInfo().getImage())) {
					accountData.setWelcomeInfo(activityInfo);
					String url = Constants.HttpAddr.WELCOME_IMAGE + activityInfo.getImage();
					File welcomeFolder = ImageCache.getDiskCacheDir(this, "welcome");
					if (!welcomeFolder.exists()) {
						welcomeFolder.mkdirs();
					}
					// A local File that shadows the welcomeImage ImageView field.
					File welcomeImage = new File(welcomeFolder, "welcome.png");
					BitmapUtil.dumpBitmap(url, welcomeImage, true);
				}
			} else {
				accountData.setWelcomeInfo(null);
			}
			DBUtil.updateAccountData();
			List<ActivityInformation> guildActList = t.getGuideActList();
			// Only the first guide entry counts, keyed by its id as a string. A new id is recorded
			// as true and saved under "act_ids" plus the user id, then shown. An id already stored
			// as false stops here. One stored as true is shown again.
			if (guildActList != null && guildActList.size() > 0) {
				Acts acts = CacheManager.getInstance().getActIdRef();
				ActivityInformation guildAct = t.getGuideActList().get(0);
				String actId = guildAct.getId() + "";
				if (acts.getActIds().containsKey(actId)) {
					LogManager.e(this, "actId already existed");
					boolean tip = acts.getActIds().get(actId);
					if (tip == false) {
						return;
					}
				} else {
					acts.getActIds().put(actId, true);
					DBManager.getInstance().update("act_ids" + CacheManager.getInstance().getUser().getId(), acts);
				}
				// The page URL travels inside a BaseJump under the WebInterface.URL key, sent as
				// the "data5" extra.
				Intent intent = new Intent(this, TransparentWebViewActivity.class);
				BaseJump baseJump = new BaseJump();
				baseJump.getMap().put(WebInterface.URL, t.getGuideActList().get(0).getWapUrl());
				intent.putExtra("data5", baseJump);
				startActivity(intent);
			}
		}

	}

	/**
	 * onReceive returns after starting a new thread per broadcast, so the order bookkeeping runs
	 * off the main thread.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public synchronized void onReceive(Context context, final Intent intent) {
			if (intent.getAction().equals("com.jalsalix.letmedo.action.MSG_ORDER_PROCESS")) {
				new Thread() {
					@Override
					public void run() {
						// Every branch below reads or writes the shared order collections only
						// inside this lock.
						synchronized (CacheManager.getInstance().getLock()) {
							OrderPeripheral orderPeripheral = (OrderPeripheral) intent.getSerializableExtra("data");
							MessageContent pushOrderInfo = orderPeripheral.getMessageContent();
							long orderId = Long.parseLong(pushOrderInfo.getOrderId());
							int orderType = pushOrderInfo.getType();
							// Types 8 and 9 mark a known order invalid and queue it once in
							// deleteOrders; the contains check keeps duplicates out.
							if (orderType == 8 || orderType == 9) {
								if (!deleteOrders.contains(idOrders.get(orderId)) && idOrders.get(orderId) != null) {
									idOrders.get(orderId).setValid(false);
									deleteOrders.add(idOrders.get(orderId));
								}
							} else if (orderType == 7) {
								// Type 7 marks a known order invalid but does not queue a
								// deletion; it only raises CacheManager's refresh flag.
								if (idOrders.indexOfKey(orderId) >= 0 && idOrders.get(orderId) != null) {
									idOrders.get(orderId).setValid(false);
									CacheManager.getInstance().setRefreshOrders(true);
								}
							} else if (orderType == 19) {
								// Type 19 revalidates a known order and raises the refresh flag;
								// unknown ids are ignored.
								boolean isLocal = idOrders.indexOfKey(orderId) >= 0;
								if (isLocal) {
									idOrders.get(orderId).setValid(true);
									CacheManager.getInstance().setRefreshOrders(true);
								}
							} else {
								// All other types treat the push as a new or reissued order.
								boolean isLocal = idOrders.indexOfKey(orderId) >= 0;
								if (isLocal) {
									// A known order is reset to progress 0 and valid, taken off
									// the delete queue, and given a new OrderTimer over the shared
									// orders list. Failures are logged and the order keeps
									// whatever state was reached.
									OrderInfoSpread reDeployOrder = idOrders.get(orderId);
									try {
										reDeployOrder.setProgress(0);
										reDeployOrder.setValid(true);
										if (deleteOrders.contains(reDeployOrder)) {
											deleteOrders.remove(reDeployOrder);
										}
										OrderTimer ot = new OrderTimer(orders, reDeployOrder);
										ot.start();
									} catch (Exception e) {
										LogManager.e(this, "redeploy order failed:" + e.getMessage());
									}
								} else {
									// An unknown order is built from the push. The distance is
									// cast to long, so a value of 152.8 is stored as "152".
									OrderInfoSpread order = new OrderInfoSpread();
									order.setOrderPeripheral(orderPeripheral);
									order.setOrderId(orderId);
									try {
										long meters = (long) DistanceLETMEDO.getDistance(orderPeripheral.getMessageContent()
												.getBean());
										order.setDistance(String.valueOf(meters));
									} catch (Exception e) {
										LogManager.e(this, "get distance failed , ignore this order!");
										// An order whose distance cannot be computed is dropped;
										// returning also releases the lock.
										return;
									}
									// New orders go to the front of addOrders and into the id
									// index before OrderService is started.
									addOrders.add(0, order);
									idOrders.put(orderId, order);
									startService(OrderService.getIntent(getApplicationContext()));
								}
							}
						}
					}
				}.start();
			}
		}
	};

	/**
	 * Each refresh builds a new WebInterface and WebConfig around the same WebView. It also sends
	 * ActivityInfoTask, whose response arrives in taskCallBack, and starts a location request.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		WebInterface webInterface = new WebInterface(this, refreshPageListener);
		WebView webView = pullToRefreshWebView.getRefreshableView();
		config = new WebConfig(this, webView, null, null, false, webInterface);
		ActivityInfoTask activityInfoTask = new ActivityInfoTask(this);
		MsgService.sendMsg(new Msg(), activityInfoTask);
		activityInfoTask.startLocation();
		pullToRefreshWebView.countDown();
		// The URL uses the geo point cached at this moment, not one from the location request just
		// started.
		GeoPointAddress addr = CacheManager.getInstance().getMyGeoPointAddr();
		String url = Constants.HttpAddr.INDEX + "?latitude=" + addr.getLat() + "&longitude=" + addr.getLng();
		LogManager.e(this, "======shouye=======" + url);
		config.start(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			intent = new Intent(this, HomeSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.title_search:
			// The title-bar search icon dials the R.string.phone_number_dial number instead of
			// opening search.
			TelephoneUtil.tel(this, getString(R.string.phone_number_dial));
			break;
		case R.id.qr_code:
			intent = new Intent(this, CaptureActivity.class);
			// qrCodeImpl travels as the "context_callback" extra to CaptureActivity.
			intent.putExtra("context_callback", qrCodeImpl);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
