package com.velvivio.core.view.pulltorefresh.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Pull-down refresh around one content view of type T. */
public abstract class PullToRefreshBase<T extends View> extends com.velvivio.core.view.pulltorefresh.PullToRefreshBase {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T refreshableView;
	private OnRefreshListener<T> listener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	@Override
	protected void onPulledDown() {
		if (listener != null)
			listener.onRefresh(this);
		else
			onRefreshComplete();
	}

	public void onRefreshComplete() {
		hideHeader();
	}
}
