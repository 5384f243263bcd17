/*
 * Pager adapter for a two-page list of member orders, where each page is a pull-to-refresh list
 * backed by its own MyDemondOrderTask. instantiateItem maps the page position to a status code,
 * starts the task's load at once and registers the task by position. destroyItem removes it again,
 * so getTasks holds only live pages. Tapping a row opens the bid detail screen for that order.
 */
package com.jalsalix.letmedo.adapter.slider;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.holder.WaitForPublicHolder;
import com.jalsalix.letmedo.adapter.orders.MyDeondOrderAdapter;
import com.jalsalix.letmedo.task.orders.MyDemondOrderTask;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

/**
 * 会员分类订单列表的viewPager适配器
 * 
 * 
 */
public class SliderVipAdapter extends PagerAdapter implements
		AdapterView.OnItemClickListener {

	private Context context;
	private String[] titles = new String[] { "众享会员", "尊享会员" };
	private MyDeondOrderAdapter adapterWaitingDeploy;
	/**
	 * Holds the last status computed by getDemondOrderStatus; a position with no case returns
	 * whatever value is held, initially "2".
	 */
	private String status = "2";
	private LongSparseArray<MyDemondOrderTask> tasks = new LongSparseArray<MyDemondOrderTask>();

	public SliderVipAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PullToRefreshListView mPullRefreshListView = (PullToRefreshListView) ((Activity) context)
				.getLayoutInflater().inflate(R.layout.be_bid, container, false);
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setFooterViewVisible(View.VISIBLE);
		// Overwritten on each page build, so this field refers only to the latest page's adapter.
		adapterWaitingDeploy = new MyDeondOrderAdapter(context, R.layout.be_bid_item);

		MyDemondOrderTask task = new MyDemondOrderTask(
				adapterWaitingDeploy, mPullRefreshListView,
				getDemondOrderStatus(position));
		task.onHeaderRefresh();
		tasks.put(position, task);

		mPullRefreshListView.setOnRefreshListener(task);
		actualListView.setAdapter(adapterWaitingDeploy);
		mPullRefreshListView.setOnItemClickListener(this);

		container.addView(mPullRefreshListView);
		LogManager.i(this, "instantiateItem() [position: " + position + "]");
		return mPullRefreshListView;
	}

	/**
	 * Maps a page position to the status code passed to the task: 0 gives "15" and 1 gives "25".
	 * The result is also stored in status.
	 */
	private String getDemondOrderStatus(int position) {
		switch (position) {
		case 0:
			status = "15";
			break;
		case 1:
			status = "25";
			break;
		case 2:
			status = "10";
			break;
		}
		return status;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

		LogManager.i(this, "destroyItem() [position: " + position + "]");
		tasks.remove(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE forces every page, together with its task, to be rebuilt on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Relies on each row view's tag being a WaitForPublicHolder.
		WaitForPublicHolder holder = (WaitForPublicHolder) view.getTag();
		BeBidDetailActivity.startPage(context, holder.orderId);
	}

	public LongSparseArray<MyDemondOrderTask> getTasks() {
		return tasks;
	}

}
