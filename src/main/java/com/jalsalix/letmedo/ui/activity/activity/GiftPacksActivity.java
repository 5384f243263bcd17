/*
 * Runs a timed promotion screen: a row of time-slot buttons, a goods grid for the selected slot, a
 * countdown, and a WebView loaded with the user's location and token. Each onStart requests the
 * goods list and the page. taskCallBack parses each slot's JSON into tempData2, rebuilds the
 * buttons through addButton and computeState, and those two methods set validateItem and the
 * countdown seconds held on systemActivityBean. A CountDown then ticks the seconds down and
 * requests the data again at zero. A broadcast receiver updates the grab status of goods in the
 * running slot, and onDestroy closes the countdown and unregisters the receiver.
 */
package com.jalsalix.letmedo.ui.activity.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.activity.ZeroGrabListAdapter;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.response.order.ViewRobGoodsListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.ZeroActivityBean;
import com.jalsalix.letmedo.task.activity.GiftGeoPointTast;
import com.jalsalix.letmedo.task.activity.ZeroGrabGoodsListTask;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.CountDown;
import com.jalsalix.letmedo.until.Share;
import com.jalsalix.letmedo.until.WebViewSetting;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.DisplayUtil;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftPacksActivity extends BaseActivity implements View.OnClickListener,
        OnTaskCallBackListener<ViewRobGoodsListResponse> {

	/**
	 * Index of the slot the user selected. It survives refreshes and is reset to 0 when a new
	 * response has fewer slots.
	 */
	private int currentPosition;
	private ZeroGrabListAdapter grabAdapter;
	private HorizontalScrollView horizontalScrollView;
	private LinearLayout horizonLinearLayout;
	private int margin;
	private ViewRobGoodsListResponse resp;
	private NoScrollGridView zeronGrabGoods;
	/**
	 * Server time parsed from the response. It also carries the countdown seconds shared by
	 * computeState, compulateSeconds and the CountDown callback.
	 */
	private ZeroActivityBean systemActivityBean;
	/**
	 * Index of the slot running now, or -1 when none has started. Only that slot's grid is
	 * enabled, and the receiver updates only that slot.
	 */
	private int validateItem = -1;
	/**
	 * Maps each slot key to its parsed goods list. It is cleared and rebuilt on every response.
	 */
	private Map<String, List<GoodsResourceBean>> tempData2 = new HashMap<String, List<GoodsResourceBean>>();
	private CountDown countDown;
	private TextView countDownView;
	private String time;
	private WebView web;
	private String actId;
	/**
	 * Holds one arrow indicator per button, added in timeSection order, so index i belongs to slot
	 * i.
	 */
	private List<ImageView> images = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_packs);
		// A jump object under "data5" supplies actId from its map; otherwise actId comes from a
		// plain string extra. The string concatenation turns a missing map entry into "null".
		BaseJump baseJump = (BaseJump) getIntent().getSerializableExtra("data5");
		if (baseJump != null) {
			actId = "" + baseJump.getMap().get("actId");
		} else {
			actId = getIntent().getStringExtra("actId");
		}
		// Registered here and unregistered in onDestroy. The two calls must stay paired.
		registerReceiver(receiver, new IntentFilter("com.jalsalix.letmedo.action.ZERO_ACTIVITY"));
		addTitleBarListener(getString(R.string.sheep_year_promotion));
		accountView.setVisibility(View.GONE);


		ImageView ads = (ImageView) findViewById(R.id.ads);
		// The ad height is a fixed fraction of the screen width, so the banner keeps its aspect
		// ratio on every screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		        (int) (0.3986111F * DisplayUtil.getScreenWidth()));
		ads.setLayoutParams(params);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_button);
		horizonLinearLayout = new LinearLayout(this);
		horizonLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		horizonLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		margin = (int) getResources().getDimension(R.dimen.length10);
		horizontalScrollView.addView(horizonLinearLayout);

		zeronGrabGoods = (NoScrollGridView) findViewById(R.id.zero_grab);
		grabAdapter = new ZeroGrabListAdapter(this);
		zeronGrabGoods.setAdapter(grabAdapter);
		countDownView = (TextView) findViewById(R.id.count_down);

		webViewConfig();
		menuView.setOnClickListener(this);
		menuView.setImageResource(R.drawable.share_text);
	}

	private void webViewConfig() {
		web = (WebView) findViewById(R.id.web_view);
		WebViewSetting.webViewSetting(web, false);
		web.getSettings().setSupportZoom(false);
		web.getSettings().setBuiltInZoomControls(false);
		// Scales the page to the screen width relative to 720 px, e.g. a 1080 px screen gives 100
		// * 1080 / 720 = 150.
		web.setInitialScale((int) (100 * DisplayUtil.getScreenWidth() / 720f));
		// Makes GiftPacksWebInterface callable from the page's JavaScript under the name
		// "Android".
		web.addJavascriptInterface(new GiftPacksWebInterface(this), "Android");
	}


	private void startWebView() {
		// The callback reads the cached geo point, so the URL is built only after the location
		// task reports back. That task is sent first and location is started afterwards.
		GiftGeoPointTast giftTast = new GiftGeoPointTast(new OnTaskCallBackListener<Boolean>() {
			@Override
			public void taskCallBack(Boolean t) {
				GeoPointAddress geoPointAddress = CacheManager.getInstance().getMyGeoPointAddr();
				String url = Constants.HttpAddr.UPDATE_PREFIX + "/act/goodslist?longitude=" + geoPointAddress
				        .getLng() + "&latitude=" + geoPointAddress.getLat() + "&r=" + Math.random() + "&token="
				        + CacheManager.getInstance().getToken() + "&actId=" + actId;
				// 不记录 token
				LogManager.e(this, "url:" + url.substring(0, url.indexOf("&token=")));
				LogManager.e(this, "actId:" + actId);
				web.loadUrl(url);
			}
		});
		MsgService.sendMsg(new Msg(), giftTast);
		giftTast.startLocation();
	}

	private void addButton(int position) {

		// Each slot inflates a layout holding an arrow and a radio button. The arrow is kept in
		// images for notifyData.
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lamb_year, null);
		ImageView imageView = (ImageView) linearLayout.findViewById(R.id.arrow_state);
		images.add(imageView);

		RadioButton button = (RadioButton) linearLayout.findViewById(R.id.button);
		button.setButtonDrawable(android.R.color.transparent);
		// This is overwritten on every call, so after the loop it holds the last index.
		systemActivityBean.setPosition(position);
		button.setTag(position);
		button.setOnClickListener(this);
		int colorSelected = Color.rgb(193, 55, 5);
		button.setTextColor(colorSelected);
		ZeroActivityBean activityBean = null;
		ZeroActivityBean nextActivityBean = null;
		// Slot keys are parsed with getTime, so they use the same character positions as the
		// server time. Only the last slot has no next slot.
		activityBean = getTime(timeSection.get(position));
		if (position + 1 < timeSection.size()) {
			nextActivityBean = getTime(timeSection.get(position + 1));

		}
		// Minutes are zero-padded, e.g. hour 9 and minute 5 give "9:05".
		button.setText(getTime(timeSection.get(position)).getHour() + ":"
		        + (activityBean.getMinute() < 10 ? ("0" + activityBean.getMinute()) : activityBean.getMinute()));
		computeState(position, button, activityBean, nextActivityBean);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = margin;
		button.setLayoutParams(layoutParams);
		horizonLinearLayout.addView(linearLayout);
		horizonLinearLayout.invalidate();
	}

	/**
	 * Compares minutes of the day. If now is before the slot's start, the slot is waiting, and
	 * only slot 0 sets the countdown to the first start. If now is at or past the next slot's
	 * start, the slot has ended. If now is between this slot and the next, the slot is running and
	 * counts down to the next start. For example, with now 10:30, this slot 10:00 and the next
	 * 12:00, the slot is running and counts down to 12:00.
	 */
	private void computeState(int position, RadioButton button, ZeroActivityBean activityBean,
	                          ZeroActivityBean nextActivityBean) {
		// 计算等待
		if (systemActivityBean.getHour() * 60 + systemActivityBean.getMinute() < activityBean.getHour
		        () * 60 + activityBean.getMinute()) {
			button.setBackgroundResource(R.drawable.zero_grab_goods_waiting);
			if (position == 0) {
				compulateSeconds(0, getTime(timeSection.get(0)));
				validateItem = -1;
			}
			// 计算结束
		} else if (systemActivityBean.getHour() * 60 + systemActivityBean.getMinute() >= activityBean.getHour
		        () * 60 + activityBean.getMinute()) {
			if (nextActivityBean != null) {
				if (systemActivityBean.getHour() * 60 + systemActivityBean.getMinute() >= nextActivityBean
				        .getHour() * 60 + nextActivityBean.getMinute()) {
					button.setBackgroundResource(R.drawable.zero_grab_goods_end);
					button.setTextColor(Color.rgb(0, 0, 0));
					// 计算进行中
				} else {
					compulateSeconds(position, nextActivityBean);
					validateItem = position;
					button.setBackgroundResource(R.drawable.zero_grab_goods_ongoing);
				}
			} else {
				// The last slot, once started, runs until hour 24, the end of the day.
				ZeroActivityBean beanLast = new ZeroActivityBean();
				beanLast.setHour(24);
				compulateSeconds(position, beanLast);
				validateItem = position;
				button.setBackgroundResource(R.drawable.zero_grab_goods_ongoing);
			}
		}
	}

	private void compulateSeconds(int index, ZeroActivityBean activityBean) {
		LogManager.e(this, "hour:" + activityBean.getHour() + " systemHour:" + systemActivityBean.getHour());
		// Gives the signed seconds from now until the target. For example, target 12:00:00 and now
		// 10:30:15 give 7200 - 1800 - 15 = 5385.
		systemActivityBean.setCountDownSeconds((activityBean.getHour() - systemActivityBean.getHour
		        ()) * 60 * 60 + (activityBean.getMinute() - systemActivityBean.getMinute()) * 60
		        + (activityBean.getSeconds() - systemActivityBean.getSeconds()));

	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs every time the screen becomes visible, so both the goods and the page
		// reload when the user returns.
		refreshData();
		startWebView();
	}


	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The goods id comes from "data" and the new status from "data2", each defaulting to
			// -1.
			long goodsId = intent.getLongExtra("data", -1);
			int status = intent.getIntExtra("data2", -1);
			try {
				// With no running slot, the lookup at index -1 throws, and the catch only logs it,
				// so the broadcast is dropped.
				List<GoodsResourceBean> goodsList = tempData2.get(timeSection.get(validateItem));
				for (GoodsResourceBean goodsBean : goodsList) {
					// Only the first matching goods item is updated, and then the grid is redrawn.
					if (goodsBean.getGoodsId().intValue() == goodsId) {
						goodsBean.setGrabStatus(status);
						grabAdapter.notifyDataSetChanged();
						break;
					}
				}
			} catch (Exception e) {
				LogManager.e(this, "receiver exception:" + e.getMessage());
			}
		}
	};

	private void refreshData() {
		Msg msg = new Msg();
		MsgService.sendMsg(msg, new ZeroGrabGoodsListTask(this, this));
	}


	@Override
	public void onClick(View v) {
		// The share link uses the logged-in user's mobile number as the recommender. Any exception
		// while reading it, or while sharing, shows a failure toast.
		if (v.getId() == R.id.title_bar_right_menu) {
			try {
				String RecomenMobile = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser()
				        .getMobile();
				String url = "http://act.example:58082/weix_act/spr_act?recommended=" + RecomenMobile;
				LogManager.e(this, "url:" + url);
				Share.instance()
				        .show(this, "有钱就是任性，0元抢年货，尽在“让我来”。速度备年货啦！",
				                "您的好友正在使用“让我来”，足不出户，想买什么买什么,还能加入镖客，送货、代购赚大钱。", url,
				                "http://apps.bdimg.com/developer/static/04171450/developer/images/icon/terminal_adapter.png");
			} catch (Exception e) {
				ToastUtil.toast("分享失败~");
			}
		} else {
			try {
				// Slot buttons carry their index as their tag. currentPosition is saved after
				// notifyData succeeds, so a later refresh reselects the same slot.
				Integer position = (Integer) v.getTag();
				notifyData(position);
				currentPosition = position;
			} catch (Exception e) {
				LogManager.e(this, "notify data exception:" + e.getMessage());
			}
		}
	}

	private List<String> timeSection;

	@Override
	public void taskCallBack(ViewRobGoodsListResponse t) {
		// State is reset and the old CountDown is closed before rebuilding, so only one countdown
		// ticks at a time.
		tempData2.clear();
		images.clear();
		validateItem = -1;
		if (countDown != null) {
			countDown.close();
		}
		resp = t;
		// 获取系統時間對象
		systemActivityBean = getTime(t.getNow());
		try {
			// 时间段
			timeSection = new ArrayList<String>(resp.getGoodsMap().keySet());
			// Sorting the keys as strings gives time order only because they share one fixed-width
			// digit layout.
			Collections.sort(timeSection);
			// With no slots, the button row is hidden and the grid emptied.
			if (timeSection == null || timeSection.size() == 0) {
				horizonLinearLayout.removeAllViews();
				horizonLinearLayout.invalidate();
				horizonLinearLayout.setVisibility(View.GONE);
				grabAdapter.clear();
				grabAdapter.notifyDataSetChanged();
				return;
			}
			for (String goodsId : timeSection) {
				// Each slot's value is JSON text parsed into goods beans.
				List<GoodsResourceBean> goodsResourceBeans = JSONArray.parseArray(resp.getGoodsMap().get(goodsId)
				        .toString(), GoodsResourceBean.class);
				tempData2.put(goodsId, goodsResourceBeans);
			}
		} catch (Exception e) {
			// Any parse failure clears the row and the grid and shows a load-failure toast without
			// building buttons.
			LogManager.e(this, "message" + ":" + e.getMessage());
			horizonLinearLayout.removeAllViews();
			horizonLinearLayout.invalidate();
			grabAdapter.clear();
			grabAdapter.notifyDataSetChanged();
			ToastUtil.toast("加载失败~");
			return;
		}

		horizontalScrollView.setVisibility(View.VISIBLE);
		horizonLinearLayout.setVisibility(View.VISIBLE);
		// 清空原来的数据
		grabAdapter.clear();
		horizonLinearLayout.removeAllViews();
		horizonLinearLayout.invalidate();
		// Buttons are added in index order, which keeps images aligned with timeSection.
		for (int position = 0; position < timeSection.size(); position++) {
			addButton(position);
		}
		countDown = new CountDown(new OnTaskCallBackListener<Boolean>() {

			@Override
			public void taskCallBack(Boolean t) {
				// At zero, the data is requested again, and the new response recomputes the slot
				// states and restarts the countdown.
				if (systemActivityBean.getCountDownSeconds() <= 0) {
					refreshData();
				} else {
					// Decrements first and then formats, e.g. 3725 seconds become 1:02:05.
					systemActivityBean.setCountDownSeconds(systemActivityBean.getCountDownSeconds() - 1);
					int hour = (int) (systemActivityBean.getCountDownSeconds() / 3600);
					int minute = (int) (systemActivityBean.getCountDownSeconds() % 3600 / 60);
					int seconds = (int) (systemActivityBean.getCountDownSeconds() % 3600 % 60);
					time = hour + ":" + (minute < 10 ? ("0" + minute) : minute) + ":"
					        + (seconds < 10 ? ("0" + seconds) : seconds);
					// With no running slot, the label shows time until the event starts; otherwise
					// it shows time until this slot ends.
					if (validateItem == -1) {
						countDownView.setText("距离活动时间：" + time);
					} else {
						countDownView.setText("距离本场结束：" + time);
					}
				}
			}
		});
		countDown.start();
		//手动获取数据
		if (currentPosition >= timeSection.size()) {
			currentPosition = 0;
		}
		notifyData(currentPosition);
	}

	private void notifyData(int position) {
		// 清空原来数据
		grabAdapter.clear();
		// 当前时间段允许抢
		if (validateItem == position) {
			grabAdapter.setEnabled(true);
		} else {
			grabAdapter.setEnabled(false);
		}
		LogManager.e(this, "horizonal count:" + horizonLinearLayout.getChildCount());
		for (int i = 0; i < images.size(); i++) {
			ImageView v = images.get(i);
			LogManager.e(this, "i:" + i + " position:" + position);
			v.setImageResource(R.drawable.arrow_down_unselect);
			// Only the arrow at the selected index gets the selected image; all others are reset.
			if (i == position) {
				v.setImageResource(R.drawable.arrow_down);
			}
		}
		// 把对应的数据放到显示
		List<GoodsResourceBean> goodsList = tempData2.get(timeSection.get(position));
		grabAdapter.addAll(goodsList);
		grabAdapter.setKey(timeSection.get(position));
		// 更新数据
		grabAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads characters 8–13 as hour, minute and second, e.g. a string ending in "093005" gives
	 * 9:30:05. A parse failure is logged and the bean keeps whatever fields were already set.
	 */
	private ZeroActivityBean getTime(String now) {
		ZeroActivityBean bean = new ZeroActivityBean();
		try {
			LogManager.d(this, "now: " + now);
			bean.setHour(Integer.parseInt(now.substring(8, 10)));
			bean.setMinute(Integer.parseInt(now.substring(10, 12)));
			bean.setSeconds(Integer.parseInt(now.substring(12, 14)));
			LogManager.d(this, "hour: " + bean.getHour() + " minute:" + bean
			        .getMinute() + " seconds:" + bean.getSeconds());
		} catch (Exception e) {
			LogManager.e(this, "set time exception:" + e.getMessage());
		}
		return bean;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticking callback so it no longer touches views or requests data after the
		// activity is gone.
		if (countDown != null) {
			countDown.close();
		}
		images.clear();
		tempData2.clear();
		resp = null;
		unregisterReceiver(receiver);
	}
}
