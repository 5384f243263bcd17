/*
 * Runs a countdown for one time slot and reports its status and remaining time through the
 * callback. countDown reads the server's current time from the response and makes a one-entry slot
 * list from the constructor's time string. It builds a CountDown whose tick handler decrements the
 * shared ZeroActivityBean and publishes the remainder. computeState then picks the starting
 * seconds and status and starts the ticker, or reports OVER without starting it. A single
 * CountDownResponse is reused for every callback, so listeners always see its latest state.
 */
package com.jalsalix.letmedo.until.Order;

import com.jalsalix.letmedo.client.response.order.ViewGoodsInformationResponse;
import com.jalsalix.letmedo.model.ZeroActivityBean;
import com.jalsalix.letmedo.until.CountDown;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.OnTaskCallBackListener;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderCountdown {
	protected static final Object TAG = "OrderCountDown";
	public static final int INTERFACE_REQUEST = 1;
	public static final int REFRESH_TIME = 2;
	private OnTaskCallBackListener<CountDownResponse> callback;
	private ZeroActivityBean systemActivityBean;
	private CountDown countDown;
	/**
	 * Static formatter shared by every instance; it parses the 14-digit yyyyMMddHHmmss strings for
	 * both the current time and the slot times.
	 */
	private static SimpleDateFormat simple = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Server's current time as epoch seconds, compared against each slot's start seconds in
	 * computeState.
	 */
	private long sysytemSeconds;
	/**
	 * Length in seconds of the window after a slot starts during which the status is
	 * CURRENT_COUNTDOWN.
	 */
	private static final int MINUTES_10 = 600;
	/**
	 * Ordered slot start strings; here it only ever holds the constructor's time.
	 */
	private List<String> timeSection;
	private CountDownResponse resp;
	private String time;

	public OrderCountdown(OnTaskCallBackListener<CountDownResponse> callback, String time) {
		this.callback = callback;
		this.time = time;
		resp = new CountDownResponse();
	}

	/**
	 * Must run before the ticker does anything, because it creates the bean and the CountDown that
	 * the tick handler and computeState use.
	 */
	public void countDown(ViewGoodsInformationResponse t) {
		// Closing the previous ticker stops it from decrementing a bean that is about to be
		// replaced.
		if (countDown != null)
			countDown.close();
		systemActivityBean = this.getTime(t.getCurrent());
		sysytemSeconds = this.getSeconds(t.getCurrent());
		timeSection = new ArrayList<String>();
		timeSection.add(time);
		countDown = new CountDown(new OnTaskCallBackListener<Boolean>() {

			@Override
			public void taskCallBack(Boolean t) {
				// At zero the ticker stops and REFRESH tells the caller to reload; no time string
				// is sent with it.
				if (systemActivityBean.getCountDownSeconds() <= 0) {
					countDown.close();
					resp.setStatus(CountDownResponse.REFRESH);
					callback.taskCallBack(resp);
				} else {
					// The decrement comes before formatting, so the first report is one less than
					// the start value, while the status keeps whatever computeState set.
					systemActivityBean.setCountDownSeconds(systemActivityBean.getCountDownSeconds() - 1);
					// Example: a start value of 3725 becomes 3724, giving hour 1, minute 124/60 =
					// 2 and second 124%60 = 4, sent as "1,2,4".
					int hour = (int) (systemActivityBean.getCountDownSeconds() / 3600);
					int minute = (int) (systemActivityBean.getCountDownSeconds() % 3600 / 60);
					int second = (int) (systemActivityBean.getCountDownSeconds() % 3600 % 60);
					resp.setTime(hour + "," + minute + "," + second);
					callback.taskCallBack(resp);
				}
			}
		});
		try {
			// Each slot is passed with its successor, and the last one gets null.
			for (int i = 0; i < timeSection.size(); i++) {
				String bean = timeSection.get(i);
				String nextBean = null;
				if (i + 1 < timeSection.size()) {
					nextBean = timeSection.get(i + 1);
				}
				computeState(i, bean, nextBean);
			}
		} catch (Exception e) {
			LogManager.e(this, "getTime error: " + e.getMessage());
		}

	}

	private void computeState(int position, String currentSectionBean, String nextSectionBean) {
		long currentSecitonSeconds = this.getSeconds(currentSectionBean);
		LogManager.e(this, "sysytemSeconds::" + sysytemSeconds);
		LogManager.e(this, "currentSecitonSeconds::" + currentSecitonSeconds);
		// Before a slot starts, only the first slot counts down to its own start, with status
		// NEXT_COUNTDOWN.
		if (sysytemSeconds < currentSecitonSeconds) {
			if (position == 0) {
				systemActivityBean.setCountDownSeconds(currentSecitonSeconds - sysytemSeconds);
				resp.setStatus(CountDownResponse.NEXT_COUNTDOWN);
				countDown.start();
			}
		} else if (sysytemSeconds >= currentSecitonSeconds) {
			if (nextSectionBean != null) {
				long nextSectionSeconds = this.getSeconds(nextSectionBean);
				if (sysytemSeconds >= nextSectionSeconds) {
					LogManager.e(this, "=========system time > next activity_time==========");
				} else {
					LogManager.e(this, "=========system time < next activity_time==========");
					long compute = sysytemSeconds - currentSecitonSeconds;
					// Once ten minutes have passed since the start, it counts down to the next
					// slot instead. Example: 240 s after the start with a later next slot gives
					// 600-240 = 360 s of CURRENT_COUNTDOWN.
					if (compute >= MINUTES_10) {
						systemActivityBean.setCountDownSeconds(nextSectionSeconds - sysytemSeconds);
						resp.setStatus(CountDownResponse.NEXT_COUNTDOWN);
						countDown.start();
					} else {
						systemActivityBean.setCountDownSeconds((MINUTES_10 - compute));
						resp.setStatus(CountDownResponse.CURRENT_COUNTDOWN);
						countDown.start();
					}
				}

			} else {// 说明是最后一条数据
				LogManager.e(this, "=========last data==========" + (currentSecitonSeconds + MINUTES_10));
				// More than 600 s past the last slot means OVER, sent at once with no ticker.
				// Exactly 600 s gives a zero countdown, so the next tick reports REFRESH.
				if (sysytemSeconds > (currentSecitonSeconds + MINUTES_10)) {
					resp.setStatus(CountDownResponse.OVER);
					callback.taskCallBack(resp);
				} else {
					// Example: 450 s after the last slot's start leaves 150 s.
					systemActivityBean.setCountDownSeconds((MINUTES_10 - (sysytemSeconds - currentSecitonSeconds)));
					resp.setStatus(CountDownResponse.CURRENT_COUNTDOWN);
					countDown.start();
				}
			}
		}
	}

	/**
	 * Cuts the string at fixed positions into year through seconds. A short or non-numeric string
	 * is logged, and a partly filled bean is returned.
	 */
	private ZeroActivityBean getTime(String now) {
		ZeroActivityBean bean = new ZeroActivityBean();
		try {
			LogManager.d(this, "now: " + now);
			bean.setYear(Integer.parseInt(now.substring(0, 4)));
			bean.setMonth(Integer.parseInt(now.substring(4, 6)));
			bean.setDay(Integer.parseInt(now.substring(6, 8)));
			bean.setHour(Integer.parseInt(now.substring(8, 10)));
			bean.setMinute(Integer.parseInt(now.substring(10, 12)));
			bean.setSeconds(Integer.parseInt(now.substring(12, 14)));
			LogManager.d(this, "hour: " + bean.getHour() + " minute:" + bean.getMinute() + " seconds:" + bean.getSeconds());
		} catch (Exception e) {
			LogManager.e(this, "set time exception:" + e.getMessage());
		}
		return bean;
	}

	/**
	 * On a parse failure it returns 0. A slot that fails to parse therefore always counts as
	 * already started.
	 */
	private long getSeconds(String bean) {
		Date date = null;
		try {
			date = simple.parse(bean);
		} catch (ParseException e) {
			LogManager.e(this, "simpledataformat error:" + e.getMessage());
		}
		return date == null ? 0 : date.getTime() / 1000;
	}

	/**
	 * Exceptions are swallowed, which also covers calls made before countDown has created a
	 * ticker.
	 */
	public void close() {
		try {
			countDown.close();
		} catch (Exception e) {
		}
	}

	/**
	 * This is a non-static inner class, so each instance holds a reference to its OrderCountdown.
	 */
	public class CountDownResponse implements Serializable {
		private static final long serialVersionUID = 1L;
		public final static int REFRESH = 3;
		public final static int CURRENT_COUNTDOWN = 1;
		public final static int NEXT_COUNTDOWN = 2;
		public final static int OVER = 0;
		private int status;
		private String time;
		private int validateItem;
		private ZeroActivityBean bean;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public int getValidateItem() {
			return validateItem;
		}

		public void setValidateItem(int validateItem) {
			this.validateItem = validateItem;
		}

		public ZeroActivityBean getBean() {
			return bean;
		}

		public void setBean(ZeroActivityBean bean) {
			this.bean = bean;
		}

	}

}
