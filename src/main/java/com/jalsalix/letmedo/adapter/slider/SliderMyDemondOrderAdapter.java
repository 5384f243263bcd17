/*
 * Builds a three-page ViewPager of demand orders, one pull-to-refresh list per order state.
 * instantiateItem inflates a list and gives it a new row adapter and a MyDemondOrderTask bound to
 * that page's status code. It then starts the first load and stores the task by position, and
 * destroyItem drops both the view and the task. A tapped row opens the order detail page for the
 * order id in its holder tag.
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
 * 需求订单滑动适配器
 *
 */
public class SliderMyDemondOrderAdapter extends PagerAdapter 
		implements AdapterView.OnItemClickListener {
	
	/**
	 * The number of titles sets the page count, and the status codes in getDemondOrderStatus
	 * follow the same order.
	 */
	private String[] titles = {"待付款", "待收货", "已完成"};
	
	/**
	 * Holds the last status code chosen and keeps it between calls, so a position outside 0 to 2
	 * would get the previous code.
	 */
	private String status = "2";
	
	private Context context;
	/**
	 * Overwritten on every instantiateItem, so it holds only the adapter of the most recently
	 * created page.
	 */
	private MyDeondOrderAdapter adapterWaitingDeploy;
	
	private LongSparseArray<MyDemondOrderTask> tasks = new LongSparseArray<MyDemondOrderTask>();
	
	public SliderMyDemondOrderAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return o == view;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	//实例化ViewPager里的每一个子view
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The context is cast to Activity to get its inflater, so this adapter needs an Activity
		// context.
		PullToRefreshListView mPullRefreshListView = (PullToRefreshListView) 
				((Activity) context).getLayoutInflater().inflate(R.layout.be_bid, container, false);
		
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		
		// 显示页脚布局
		mPullRefreshListView.setFooterViewVisible(View.VISIBLE);
		// 适配器创建
		adapterWaitingDeploy = new MyDeondOrderAdapter(context,R.layout.be_bid_item);
		
		MyDemondOrderTask task = new MyDemondOrderTask(adapterWaitingDeploy,
				mPullRefreshListView, getDemondOrderStatus(position)) ;
		
		// The first load runs here, before the same task is also registered as the pull-down
		// refresh listener.
		task.onHeaderRefresh();
		
		tasks.put(position, task);
		
		//下拉刷新
		mPullRefreshListView.setOnRefreshListener(task);

		actualListView.setAdapter(adapterWaitingDeploy); 
		
		//绑定适配器点击事件
		mPullRefreshListView.setOnItemClickListener(this);
		
		container.addView(mPullRefreshListView);
		LogManager.i(this, "instantiateItem() [position: " + position + "]");
		
		return mPullRefreshListView;
	}
	
	/**
	 * Maps a page index to the status string sent to the task: 0 gives 15, 1 gives 25 and 2 gives
	 * 10.
	 */
	private String getDemondOrderStatus(int position){
		switch(position) {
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
	
	
	
	//移除ViewPager中的指定view
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		LogManager.i(this, "destroyItem() [position: " + position + "]");
		tasks.remove(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page, each with a fresh load, whenever
		// notifyDataSetChanged is called on it.
		return POSITION_NONE;
	}
	

	//调用订单详情页
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Relies on the row adapter setting a WaitForPublicHolder as each row view's tag.
		WaitForPublicHolder holder = (WaitForPublicHolder) view.getTag();
		BeBidDetailActivity.startPage(context, holder.orderId);
	}
	
	/**
	 * 获得各页与服务器交互的任务
	 */
	public LongSparseArray<MyDemondOrderTask> getTasks() {
		return this.tasks;
	}
}
