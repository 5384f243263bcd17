/*
 * Builds a four-page ViewPager of service orders. Each page is a pull-to-refresh list with its own
 * row adapter and a MyServiceOrderTask for one status code. instantiateItem registers the task by
 * position before its first load and destroyItem removes it, so getTasks holds only tasks for
 * pages the pager currently keeps. Tapping a row opens the service detail page for the order id in
 * the row's holder tag.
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
import com.jalsalix.letmedo.adapter.orders.MyServiceOrderAdapter;
import com.jalsalix.letmedo.task.orders.MyServiceOrderTask;
import com.jalsalix.letmedo.ui.activity.orders.MyServiceDetailActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

/**
 * 服务查询滑动适配器
 *
 */
public class SliderMyServiceOrderAdapter extends PagerAdapter 
		implements AdapterView.OnItemClickListener {
	
	/**
	 * Four titles give four pages, and index i here matches case i in getServiceOrderStatus.
	 */
	private String[] titles = {"待付款", "待服务", "待收货", "已完成"};

	private Context context;
	private LongSparseArray<MyServiceOrderTask> tasks = new LongSparseArray<MyServiceOrderTask>();
	
	public SliderMyServiceOrderAdapter(Context context) {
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
		// Needs an Activity context, since the context is cast to Activity to get the layout
		// inflater.
		PullToRefreshListView mPullRefreshListView = (PullToRefreshListView) 
				((Activity) context).getLayoutInflater().inflate(R.layout.be_bid, container, false);
		
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		
		// 显示页脚布局
		mPullRefreshListView.setFooterViewVisible(View.VISIBLE);
		// 适配器
		MyServiceOrderAdapter adapterWaitingDeploy = new MyServiceOrderAdapter(context,
				R.layout.my_service_item);
		
		MyServiceOrderTask task = new MyServiceOrderTask(adapterWaitingDeploy,
				mPullRefreshListView, getServiceOrderStatus(position)) ;
		
		// Stored before onHeaderRefresh, so the task is already in the map when its first load
		// starts.
		tasks.put(position, task);
		
		task.onHeaderRefresh();
		
		//下拉刷新
		mPullRefreshListView.setOnRefreshListener(task);

		actualListView.setAdapter(adapterWaitingDeploy); 
		
		//绑定适配器点击事件
		mPullRefreshListView.setOnItemClickListener(this);
		
		container.addView(mPullRefreshListView);
		LogManager.i(this, "instantiateItem() [position: " + position + "]");
		
		return mPullRefreshListView;
	}
	
	private String getServiceOrderStatus(int position){
		// Codes per page are 0 to 15, 1 to 25, 2 to 12 and 3 to 10. The initial 1 is returned only
		// for an index outside 0 to 3.
		String status = "1";
		switch(position) {
			case 0:
				status = "15";
				break;
			case 1:
				status = "25";
				break;
			case 2:
				status = "12";
				break;
			case 3:
				status = "10";
				break;
		}
		return status;
	}
	
	
	
	//移除ViewPager中的指定view
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		tasks.remove(position);
		LogManager.i(this, "destroyItem() [position: " + position + "]");
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes notifyDataSetChanged recreate every page, each with a new
		// task and load.
		return POSITION_NONE;
	}
	

	//调用订单详情页
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row view's tag must be a WaitForPublicHolder set by the row adapter.
		WaitForPublicHolder holder = (WaitForPublicHolder) view.getTag();
		MyServiceDetailActivity.startPage(context, holder.orderId);		
	}
	
	public LongSparseArray<MyServiceOrderTask> getTasks() {
		return this.tasks;
	}
}
