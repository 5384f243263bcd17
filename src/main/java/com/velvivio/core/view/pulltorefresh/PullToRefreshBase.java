package com.velvivio.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A vertical layout with a pull-down refresh header above its content. */
public abstract class PullToRefreshBase extends LinearLayout {

	public interface OnRefreshListener {
		void onHeaderRefresh();

		void onFooterRefresh();
	}

	private final LinearLayout header;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	private final int headerHeight;
	private final int touchSlop;
	private float downY;
	private boolean dragging;
	protected boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerText = new TextView(context);
		header.addView(headerProgress);
		header.addView(headerText);
		addView(header, LayoutParams.MATCH_PARENT, 0);
	}

	/** True when the content is scrolled to its top. */
	protected abstract boolean isReadyForPullDown();

	/** The header was pulled far enough and released. */
	protected abstract void onPulledDown();

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	/** Shows the header refreshing. */
	public void showRefreshView() {
		refreshing = true;
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText("正在刷新...");
		setHeaderHeight(headerHeight);
	}

	protected void hideHeader() {
		refreshing = false;
		setHeaderHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && ev.getY() - downY > touchSlop
				&& isReadyForPullDown()) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging)
			return super.onTouchEvent(ev);
		int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			headerProgress.setVisibility(View.GONE);
			headerText.setText(pulled >= headerHeight ? "松开刷新" : "下拉刷新");
			setHeaderHeight(pulled);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (pulled >= headerHeight && ev.getAction() == MotionEvent.ACTION_UP) {
				showRefreshView();
				onPulledDown();
			} else {
				hideHeader();
			}
			break;
		}
		return true;
	}
}
