package com.velvivio.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A ListView with pull-down refresh and a "load more" footer at its end. */
public class PullToRefreshListView extends PullToRefreshBase {

	private final ListView listView;
	private final LinearLayout footer;
	private OnRefreshListener listener;
	private boolean loadingMore;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		footer.addView(text);
		footer.setVisibility(View.GONE);
		FrameLayout footerHolder = new FrameLayout(context);
		footerHolder.addView(footer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		listView.addFooterView(footerHolder, null, false);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int state) {
				if (state == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
					loadMore();
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	/** Asks the listener for the next page when the footer is showing and nothing is loading. */
	void loadMore() {
		if (listener != null && footer.getVisibility() == View.VISIBLE && !loadingMore && !refreshing) {
			loadingMore = true;
			listener.onFooterRefresh();
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	@Override
	protected void onPulledDown() {
		if (listener != null)
			listener.onHeaderRefresh();
		else
			hideHeader();
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		listView.setOnItemClickListener(l);
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		listener = l;
	}

	/** Ends a header refresh or a footer load. */
	public void onRefreshComplete() {
		hideHeader();
		loadingMore = false;
	}

	public void setFooterViewVisible(int visibility) {
		footer.setVisibility(visibility);
	}
}
