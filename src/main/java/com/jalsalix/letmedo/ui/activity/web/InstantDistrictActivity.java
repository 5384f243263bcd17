/*
 * Drives a timed flash-sale screen. Each call to refreshData asks ZeroGrabGoodsListTask for the
 * goods, and taskCallBack receives the server time plus a map from section start-time keys to
 * goods lists. The keys are sorted and turned into one radio button per section, and computeState
 * uses the server clock to decide which section is running (validateItem) and how many seconds the
 * countdown starts from. A CountDown ticks that number down on screen and calls refreshData again
 * when it reaches zero. notifyData fills two grids from the selected section, one for zero-price
 * goods and one for the rest, and a broadcast receiver updates grab status in the running section.
 */
package com.jalsalix.letmedo.ui.activity.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.activity.ZeroGrabListAdapter;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.response.order.ViewRobGoodsListResponse;
import com.jalsalix.letmedo.model.ZeroActivityBean;
import com.jalsalix.letmedo.task.activity.ZeroGrabGoodsListTask;
import com.jalsalix.letmedo.until.CountDown;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 零元抢购Activity
 */
public class InstantDistrictActivity extends BaseActivity implements View.OnClickListener, OnTaskCallBackListener<ViewRobGoodsListResponse> {
	private GridLayout gridLayout = null;
	private NoScrollGridView zeronGrabGoods = null;
	private NoScrollGridView otherGrabView = null;
	private ZeroGrabListAdapter zeroGrabAdapter = null;
	private ZeroGrabListAdapter otherGrabAdapter = null;
	private CountDown countDown = null;
	private ViewRobGoodsListResponse resp = null;
	/**
	 * Index in timeSection of the section running now, or -1 when none is; only that section's
	 * goods get enabled adapters.
	 */
	private int validateItem = -1;
	private TextView countDownView = null;
	private int margin = 0;
	/**
	 * Server time parsed from the latest response; it also carries the countdown seconds that the
	 * timer decrements.
	 */
	private ZeroActivityBean systemActivityBean = null;
	private TextView activityExplain = null;
	private String time = null;
	private AnimationDrawable anim;
	/**
	 * Sorted section keys; index i here matches button tag i and is used to look up tempData2.
	 */
	private List<String> timeSection = null;
	/**
	 * Goods per section key, parsed from the latest response and rebuilt on each one.
	 */
	private Map<String, List<GoodsResourceBean>> tempData2 = new HashMap<String, List<GoodsResourceBean>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.instant_district);
		final ImageView alarm_animation = (ImageView) findViewById(R.id.alarm_animation);
		anim = (AnimationDrawable) alarm_animation.getBackground();
		anim.start();
		// Registered here and unregistered in onDestroy.
		this.registerReceiver(receiver, new IntentFilter("com.jalsalix.letmedo.action.ZERO_ACTIVITY"));
		addTitleBarListener(getString(R.string.instant_district));
		this.accountView.setVisibility(View.GONE);
		gridLayout = (GridLayout) this.findViewById(R.id.grid_layout);
		zeronGrabGoods = (NoScrollGridView) this.findViewById(R.id.zero_grab);
		zeroGrabAdapter = new ZeroGrabListAdapter(this);
		zeronGrabGoods.setAdapter(zeroGrabAdapter);

		otherGrabView = (NoScrollGridView) this.findViewById(R.id.other_grab);
		otherGrabAdapter = new ZeroGrabListAdapter(this);
		// The second adapter is flagged as not holding zero-price goods; notifyData decides which
		// goods go where by price.
		otherGrabAdapter.setZeroGoods(false);
		otherGrabView.setAdapter(otherGrabAdapter);

		countDownView = (TextView) findViewById(R.id.time_countdown);
		activityExplain = (TextView) findViewById(R.id.time_explain);
		this.titleBarRight.setVisibility(View.INVISIBLE);

	}

	/**
	 * Builds the button for section i, labelled H:MM from its key (minute 5 becomes "05") and
	 * tagged with i for onClick. It passes the next section's start to computeState so the end of
	 * this section is known; the last section has no next one.
	 */
	private void addButton(int i) {
		LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lamb_year, null);
		final RadioButton radioButton = (RadioButton) linearlayout.findViewById(R.id.button);
		radioButton.setButtonDrawable(android.R.color.transparent);
		// Overwritten on every call, so after the loop it holds the last index.
		systemActivityBean.setPosition(i);

		radioButton.setTag(i);
		radioButton.setOnClickListener(this);
		radioButton.setTextColor(Color.rgb(193, 55, 5));
		ZeroActivityBean bean = getTime(timeSection.get(i));
		ZeroActivityBean bean2 = null;
		if (i + 1 < timeSection.size()) {
			bean2 = getTime(timeSection.get(i + 1));
		}

		radioButton.setText(getTime(timeSection.get(i)).getHour() + ":" + (bean.getMinute() < 10 ? "0" + bean.getMinute() : bean.getMinute()));
		computeState(i, radioButton, bean, bean2);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = margin;
		radioButton.setLayoutParams(layoutParams);
		gridLayout.addView(linearlayout);
		gridLayout.invalidate();
	}

	/**
	 * Compares times as minutes of the day. Example: now 10:30:15, this section 10:00, next 12:00,
	 * so now falls inside this section, which becomes validateItem, and the countdown is set to
	 * 12:00 minus now. A section whose successor has already started is only drawn in black. If
	 * now is before the first section, the countdown targets that first start and validateItem
	 * stays -1.
	 */
	private void computeState(int i, RadioButton radioButton, ZeroActivityBean bean, ZeroActivityBean bean2) {
		if (systemActivityBean.getHour() * 60 + systemActivityBean.getMinute() < bean.getHour() * 60 + bean.getMinute()) {
			LogManager.e(InstantDistrictActivity.this, "============1111111111111111==================");
			if (i == 0) {
				compulateSeconds(0, getTime(timeSection.get(0)));
				validateItem = -1;
			}
		} else if (systemActivityBean.getHour() * 60 + systemActivityBean.getMinute() >= bean.getHour() * 60 + bean.getMinute()) {

			LogManager.e(InstantDistrictActivity.this, "============2222222222222222222==================");
			if (bean2 != null) {
				if (systemActivityBean.getHour() * 60 + systemActivityBean.getMinute() >= bean2.getHour() * 60 + bean2.getMinute()) {
					LogManager.e(InstantDistrictActivity.this, "============33333333333333==================");
					radioButton.setTextColor(Color.rgb(0, 0, 0));
				} else {
					LogManager.e(InstantDistrictActivity.this, "============4444444444444444==================");
					compulateSeconds(i, bean2);
					validateItem = i;
				}
			} else {
				LogManager.e(InstantDistrictActivity.this, "============555555555555555555==================");
				// 最后一场，本场结束就刷新
				ZeroActivityBean beanLast = new ZeroActivityBean();
				beanLast.setHour(24);
				compulateSeconds(i, beanLast);
				validateItem = i;
			}

		}
	}

	/**
	 * @todo 计算秒数
	 * @param i
	 * @param bean2
	 */
	private void compulateSeconds(int i, ZeroActivityBean bean2) {
		LogManager.e(InstantDistrictActivity.this, "hour:" + bean2.getHour() + " systemHour:" + systemActivityBean.getHour());
		// Per-unit differences may be negative and still add up: 12:00:00 minus 10:30:15 gives
		// 2*3600 - 30*60 - 15 = 5385 seconds.
		systemActivityBean.setCountDownSeconds((bean2.getHour() - systemActivityBean.getHour()) * 60 * 60 + (bean2.getMinute() - systemActivityBean.getMinute()) * 60
				+ (bean2.getSeconds() - systemActivityBean.getSeconds()));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen returns to the foreground, so section states and the countdown
		// are recomputed from fresh server time.
		refreshData();
	}

	private void refreshData() {
		MsgService.sendMsg(new Msg(), (new ZeroGrabGoodsListTask(this, this)));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		try {
			// The tag is the section index set in addButton; a missing or non-Integer tag ends in
			// the catch.
			Integer integer = (Integer) v.getTag();
			notifyData(integer);
		} catch (Exception e) {
			LogManager.e(InstantDistrictActivity.this, "notify data exception:" + e.getMessage());
		}

	}



	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.velvivio.core.message.OnTaskCallBackListener#taskCallBack(java.lang.Object
	 * )
	 */
	@Override
	public void taskCallBack(ViewRobGoodsListResponse resp) {
		// Resets state from the previous response and closes the old timer first, so only one
		// CountDown ticks at a time.
		tempData2.clear();
		validateItem = -1;
		if (countDown != null) {
			countDown.close();
		}
		this.resp = resp;
		systemActivityBean = getTime(resp.getNow());
		LogManager.e(InstantDistrictActivity.this, "timeNow:" + resp.getNow());
		try {
			timeSection = new ArrayList<String>(this.resp.getGoodsMap().keySet());
			// String order matches time order only while every key has the same fixed-width layout
			// that getTime reads.
			Collections.sort(timeSection);
			// With no sections, the buttons are hidden and both goods grids are emptied.
			if (timeSection == null || timeSection.size() == 0) {
				gridLayout.removeAllViews();
				gridLayout.invalidate();
				gridLayout.setVisibility(View.GONE);
				zeroGrabAdapter.clear();
				zeroGrabAdapter.notifyDataSetChanged();
				otherGrabAdapter.clear();
				otherGrabAdapter.notifyDataSetChanged();
				return;
			} else
				for (String key : timeSection) {
					// Each map value is rendered to JSON text and parsed by fastjson into
					// GoodsResourceBean objects; any failure returns before the UI is rebuilt.
					List<GoodsResourceBean> beans = JSONArray.parseArray(this.resp.getGoodsMap().get(key).toString(), GoodsResourceBean.class);
					tempData2.put(key, beans);
				}
		} catch (Exception e) {
			LogManager.e(InstantDistrictActivity.this, "message:" + e.getMessage());
			return;
		}

		gridLayout.setVisibility(View.VISIBLE);
		
		zeroGrabAdapter.clear();
		gridLayout.removeAllViews();
		gridLayout.invalidate();

		
		// Must run before the timer starts and before notifyData, because computeState sets
		// validateItem and the starting countdown seconds here.
		for (int i = 0; i < timeSection.size(); i++) {
			addButton(i);
		}
		countDown = new CountDown(new OnTaskCallBackListener<Boolean>() {
			public void taskCallBack(Boolean arg0) {
				// At zero a fresh request is sent; its response closes this timer and starts a new
				// one.
				if (systemActivityBean.getCountDownSeconds() <= 0) {
					refreshData();
				} else {
					systemActivityBean.setCountDownSeconds(systemActivityBean.getCountDownSeconds() - 1);
					// Example: 5385 is decremented to 5384, giving 1 hour, (5384 % 3600) / 60 = 29
					// minutes and 1784 % 60 = 44 seconds, shown as 1:29:44.
					int hour = (int) (systemActivityBean.getCountDownSeconds() / 3600);
					int minute = (int) ((systemActivityBean.getCountDownSeconds() % 3600) / 60);
					int seconds = (int) ((systemActivityBean.getCountDownSeconds() % 3600) % 60);
					time = hour + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (seconds < 10 ? "0" + seconds : seconds);
					// The label shows time until start when no section is running, and time until
					// the running section ends otherwise.
					if (validateItem == -1) {
						activityExplain.setText("距离活动时间");
						countDownView.setText(time);
					} else {
						activityExplain.setText("距离本场结束");
						countDownView.setText(time);
					}
				}
			}
		});

		countDown.start();
		// Shows the running section, or the first one when validateItem is -1.
		notifyData(validateItem);
	}

	/**
	 * integer is a section index from a button or from validateItem. Both adapters are cleared,
	 * enabled only when the index is the running section, then refilled: goods with a safe price
	 * of exactly zero go to the zero-price grid, all others to the second grid, and both receive
	 * the section key.
	 */
	private void notifyData(int integer) {
		zeroGrabAdapter.clear();
		otherGrabAdapter.clear();
		// Goods can only be grabbed in the running section.
		if (validateItem != -1 && integer == validateItem) {
			zeroGrabAdapter.setEnabled(true);
			otherGrabAdapter.setEnabled(true);
		} else {
			otherGrabAdapter.setEnabled(false);
			zeroGrabAdapter.setEnabled(false);
		}

		List<GoodsResourceBean> zeroGoods = new ArrayList<GoodsResourceBean>();
		List<GoodsResourceBean> otherGoods = new ArrayList<GoodsResourceBean>();

		LogManager.e(InstantDistrictActivity.this, "validateItem:" + validateItem);
		// Shows the given section; -1 (before the first section starts) shows the first one.
		int selectPosition = (integer == -1 ? 0 : integer);

		List<GoodsResourceBean> list = tempData2.get(timeSection.get(selectPosition));
		LogManager.e(InstantDistrictActivity.this, "selectPosition:" + selectPosition + "list:" + new Gson().toJson(list));
		try {
			// A null list or a null price ends in the catch, leaving both adapters cleared.
			for (GoodsResourceBean goods : list) {
				LogManager.e(InstantDistrictActivity.this, "safePrice::::" + goods.getSafePrice());
				if (goods.getSafePrice().floatValue() == 0) {
					zeroGoods.add(goods);
				} else {
					otherGoods.add(goods);
				}
			}
		} catch (Exception e) {
			LogManager.e(InstantDistrictActivity.this, "error:" + e.getMessage());
			return;
		}
		

		LogManager.e(InstantDistrictActivity.this, "validateItem:" + selectPosition);
		try {
			zeroGrabAdapter.addAll(zeroGoods);
			zeroGrabAdapter.setKey(timeSection.get(selectPosition));
			zeroGrabAdapter.notifyDataSetChanged();
			otherGrabAdapter.addAll(otherGoods);
			otherGrabAdapter.setKey(timeSection.get(selectPosition));
			otherGrabAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			LogManager.e(InstantDistrictActivity.this, "error:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Reads the hour from characters 8-9, the minute from 10-11 and the seconds from 12-13. A
	 * short or non-numeric string is logged, and the bean is returned with only the fields parsed
	 * before the failure set.
	 */
	private ZeroActivityBean getTime(String now) {
		ZeroActivityBean zeroActivityBean = new ZeroActivityBean();
		try {
			LogManager.d(InstantDistrictActivity.this, "now: " + now);
			zeroActivityBean.setHour(Integer.parseInt(now.substring(8, 10)));
			zeroActivityBean.setMinute(Integer.parseInt(now.substring(10, 12)));
			zeroActivityBean.setSeconds(Integer.parseInt(now.substring(12, 14)));
			LogManager.d(InstantDistrictActivity.this, "hour: " + zeroActivityBean.getHour() + " minute:" + zeroActivityBean.getMinute() + " seconds:" + zeroActivityBean.getSeconds());
		} catch (Exception e) {
			LogManager.e(InstantDistrictActivity.this, "set time exception:" + e.getMessage());
		}
		return zeroActivityBean;
	}

	/**
	 * Extra "data" holds a goods id and "data2" its new grab status. Only the running section's
	 * list is searched; the first goods with that id gets the status and both grids redraw. With
	 * no running section the lookup throws and is logged.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			long goodsId = intent.getLongExtra("data", -1);
			int otherStatus = intent.getIntExtra("data2", -1);

			try {
				List<GoodsResourceBean> otherBeans = tempData2.get(timeSection.get(validateItem));
				for (GoodsResourceBean goods : otherBeans) {
					// The goods id is narrowed to int before it is compared with the long extra.
					if (goods.getGoodsId().intValue() == goodsId) {
						goods.setGrabStatus(otherStatus);
						zeroGrabAdapter.notifyDataSetChanged();
						otherGrabAdapter.notifyDataSetChanged();
						return;
					}
				}
			} catch (Exception e) {
				LogManager.e(this, "receiver exception:" + e.getMessage());
			}
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so it no longer calls refreshData after the screen is gone.
		if (countDown != null) {
			countDown.close();
		}

		anim.stop();
		tempData2.clear();
		resp = null;
		unregisterReceiver(receiver);
	}

}
