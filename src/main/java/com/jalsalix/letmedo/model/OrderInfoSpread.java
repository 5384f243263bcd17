/*
 * Carries per-order display state for the grab-order and list screens: a progress count with its
 * listener, the distance text, the two ImageViews that show progress, a countdown timer, validity
 * and deletion flags, and the order objects with a local id. It only stores these values; timing
 * and view updates are driven by whichever code holds the timer and listener.
 */
package com.jalsalix.letmedo.model;

import android.os.CountDownTimer;
import android.widget.ImageView;

import com.jalsalix.letmedo.listener.OnUpdateProgressListener;

//抢单列表更新相应的信息实体类
public class OrderInfoSpread {

	/** The order as HomePageActivity's push receiver hands it in. */
	private com.jalsalix.letmedo.client.bean.order.OrderInfo orderInfo;

	public void setOrderInfo(com.jalsalix.letmedo.client.bean.order.OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	/**
	 * Starts at 0; callers advance it, and nothing here bounds it.
	 */
	private int progress = 0; // 更新显示进度的数量

	private OnUpdateProgressListener updateProgressListener;// 更新进度接口

	private String distance; // 距离

	/**
	 * Views are held by direct reference, so this object keeps them reachable for as long as it
	 * lives.
	 */
	private ImageView progressGrabOrderView; // 抢单页面更新进度ImageView

	private ImageView progressListView; // 列表页面更新进度ImageView

	/**
	 * True from construction, so an order counts as valid until setValid(false) runs.
	 */
	private boolean valid = true; // 订单是否有效

	private CountDownTimer countDownTimer; // 倒计时

	/**
	 * Defaults to false.
	 */
	private boolean deleted; // 判断列表是否已经删除了

	private OrderPeripheral orderPeripheral; // 订单实体

	/**
	 * Kept apart from any ids inside orderInfo and orderPeripheral; 0 until set.
	 */
	private long orderId;//本地订单ID

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public OnUpdateProgressListener getUpdateProgressListener() {
		return updateProgressListener;
	}

	public void setUpdateProgressListener(OnUpdateProgressListener updateProgressListener) {
		this.updateProgressListener = updateProgressListener;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public ImageView getProgressGrabOrderView() {
		return progressGrabOrderView;
	}

	public void setProgressGrabOrderView(ImageView progressGrabOrderView) {
		this.progressGrabOrderView = progressGrabOrderView;
	}

	public ImageView getProgressListView() {
		return progressListView;
	}

	public void setProgressListView(ImageView progressListView) {
		this.progressListView = progressListView;
	}

	public OrderPeripheral getOrderPeripheral() {
		return orderPeripheral;
	}

	public void setOrderPeripheral(OrderPeripheral orderPeripheral) {
		this.orderPeripheral = orderPeripheral;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public CountDownTimer getCountDownTimer() {
		return countDownTimer;
	}

	public void setCountDownTimer(CountDownTimer countDownTimer) {
		this.countDownTimer = countDownTimer;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

}
