/*
 * Pager adapter for a two-page view of orders tied to one counterpart. Each page is a
 * pull-to-refresh list with an empty-state tip stacked over it in a FrameLayout. instantiateItem
 * builds the list, picks a list adapter by page, and hands both, plus the tip view, to a
 * DualOrdersTask; the task loads at once and on pull, and reports back through a callback that
 * toggles the tip. Tasks are kept by position in tasks and dropped in destroyItem, so getTasks
 * exposes only live pages. Row clicks open a detail screen chosen by the pager's current page, so
 * setPager must be called first.
 */
package com.jalsalix.letmedo.adapter.slider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.holder.WaitForPublicHolder;
import com.jalsalix.letmedo.adapter.orders.MyDeondOrderAdapter;
import com.jalsalix.letmedo.adapter.orders.MyServiceOrderAdapter;
import com.jalsalix.letmedo.task.orders.DualOrdersTask;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;
import com.jalsalix.letmedo.ui.activity.orders.MyServiceDetailActivity;
import com.jalsalix.letmedo.ui.activity.web.NearbyMerchantsWebViewActivity;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.slide.CoreViewPager;

/**
 * 联系TA界面的我的订单viewPager适配器
 * 
 * 
 */
public class SliderSearchAssociateOrdersAdapter extends PagerAdapter implements
		AdapterView.OnItemClickListener {

	private Context context;
	/**
	 * Page titles; their count fixes getCount at two, and throughout the class index 0 means the
	 * user's own orders and 1 the service orders.
	 */
	private String[] titles = new String[] { "我的订单", "服务订单" };
	private LongSparseArray<DualOrdersTask> tasks = new LongSparseArray<DualOrdersTask>();
	/**
	 * Refers only to the list adapter of the most recently built page; each page's own adapter is
	 * handed to its task and its ListView.
	 */
	private BaseHolderListAdapter adapter;
	/**
	 * Set through setPager; onItemClick reads its current page, so it must be set before any list
	 * row can be tapped.
	 */
	private CoreViewPager pager;
	private String oppositeId;

	public SliderSearchAssociateOrdersAdapter(Context context,
			String oppositeId) {
		super();
		this.context = context;
		this.oppositeId = oppositeId;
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
		// The FrameLayout stacks the tip view over the list, so showing the tip covers the list
		// without removing it.
		FrameLayout frameLayout=new FrameLayout(context);

		// The context must be an Activity, since its layout inflater is used here and
		// startActivityForResult is later called on it.
		PullToRefreshListView mPullRefreshListView = (PullToRefreshListView) ((Activity) context)
				.getLayoutInflater().inflate(R.layout.be_bid, container, false);
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setFooterViewVisible(View.VISIBLE);
		if (position == 0) {
			adapter = new MyDeondOrderAdapter(context, R.layout.be_bid_item);
		} else {
			adapter = new MyServiceOrderAdapter(context,
					R.layout.my_service_item);
		}

		LogManager.i(this, "instantiateItem() [position: " + position + "]");

		frameLayout.addView(mPullRefreshListView);
		View view=emptyOrderTip(position);
		// The tip starts hidden and becomes visible only when the task's callback says so.
		view.setVisibility(View.GONE);
		frameLayout.addView(view);
		container.addView(frameLayout);
		DualOrdersTask task = new DualOrdersTask(view,
				adapter, mPullRefreshListView, oppositeId, position,
				new OnTaskCallBackListener<View>() {
					@Override
					public void taskCallBack(View arg) {
						// The callback receives the tip view and reads a Boolean tag set on it:
						// true hides the tip, false shows it; a null tag would throw when unboxed.
						if ((Boolean) arg.getTag()) {
							arg.setVisibility(View.GONE);
						} else {
							arg.setVisibility(View.VISIBLE);
						}

					}
				});
		// Loading starts as soon as the page is built, before the list's adapter and listeners are
		// attached.
		task.onHeaderRefresh();
		tasks.put(position, task);

		mPullRefreshListView.setOnRefreshListener(task);
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);
		return frameLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

		LogManager.i(this, "destroyItem() [position: " + position + "]");
		// Removing the task keeps getTasks limited to pages currently held by the pager.
		tasks.remove(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged,
		// which creates fresh tasks and reloads each list.
		return POSITION_NONE;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row view is expected to carry a WaitForPublicHolder tag holding the order id.
		WaitForPublicHolder holder = (WaitForPublicHolder) view.getTag();
		Intent intent = new Intent();
		intent.putExtra("orderId", holder.orderId);
		// Page 0 opens the bid detail screen directly; page 1 starts the service detail screen for
		// a result with request code 21, which the hosting Activity receives.
		if (pager.getCurrentItem() == 0) {
			// 我的订单
			BeBidDetailActivity.startPage(context, holder.orderId);
		} else {
			// 服务订单
			intent.setClass(context, MyServiceDetailActivity.class);
			((Activity) context).startActivityForResult(intent, 21);
		}

	}

	public LongSparseArray<DualOrdersTask> getTasks() {
		return tasks;
	}

	public void setPager(CoreViewPager pager) {
		this.pager = pager;
	}

	/**
	 * Builds the centered empty-state view: an icon and grey text on both pages, plus a button for
	 * browsing merchants on page 0 only. Sizes come from dimension resources.
	 */
	private View emptyOrderTip(int position) {
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(params);

		ImageView icon = new ImageView(context);
		TextView title = new TextView(context);
		linearLayout.addView(icon);
		linearLayout.addView(title);
		if (position == 0) {
			// 我的订单
			icon.setImageResource(R.drawable.empty_order_tip);
			title.setText("还没对TA下单哦");
			Button fatButton = new Button(context);
			LinearLayout.LayoutParams widthMatch = new LinearLayout.LayoutParams(
					(int) context.getResources().getDimension(
							R.dimen.length90), (int) context.getResources()
							.getDimension(R.dimen.length40));
			widthMatch.topMargin = (int) context.getResources().getDimension(
					R.dimen.length10);
			fatButton.setLayoutParams(widthMatch);
			fatButton.setGravity(Gravity.CENTER);
			fatButton.setText("去逛逛");
			fatButton.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			fatButton.setOnClickListener(strollListener);
			fatButton.setBackgroundResource(R.drawable.round_transparent_associate);
			linearLayout.addView(fatButton);
		} else {
			// 服务订单
			icon.setImageResource(R.drawable.empty_order_service_tip);
			title.setText("TA没下单哦");
		}
		title.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setPadding(0,
				(int) context.getResources().getDimension(R.dimen.length10), 0,
				0);
		return linearLayout;
	}

	/**
	 * Opens the nearby merchants web page, passing null for both extra arguments.
	 */
	View.OnClickListener strollListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NearbyMerchantsWebViewActivity.startPage(context, null, null);
		}
	};

}
