/*
 * Shows a pull-to-refresh list of trade records and opens the matching detail screen when a row is
 * tapped. One TradeDetailTask is built around the adapter and the list view. It is sent once
 * through MsgService for the first load and is also registered as the refresh listener, so both
 * paths fill the same adapter. Row taps read the row's ViewHolder tag and choose a destination
 * from its detailType and accountType fields.
 */
package com.jalsalix.letmedo.ui.fragment.tradedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.TradeDetailAdapter;
import com.jalsalix.letmedo.task.TradeDetailTask;
import com.jalsalix.letmedo.ui.activity.ExtractAmountDetailActivity;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;
import com.jalsalix.letmedo.ui.activity.orders.MyServiceDetailActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class TradeListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private PullToRefreshListView pullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.trade_detail_list, null);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.trade_list_view);
		TradeDetailAdapter ad = new TradeDetailAdapter(R.layout.trade_list_item);
		TradeDetailTask task = new TradeDetailTask(ad, pullToRefreshListView);
		MsgService.sendMsg(new Msg(), task);
		pullToRefreshListView.setOnRefreshListener(task);
		pullToRefreshListView.setAdapter(ad);
		pullToRefreshListView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row data comes from the ViewHolder tag attached to the tapped row view, not from the
		// adapter by position.
		TradeDetailAdapter.ViewHolder holder = (TradeDetailAdapter.ViewHolder) view.getTag();
		Intent intent = new Intent();
		LogManager.e(this, "+++accountType+++" + holder.accountType);
		if (holder.detailType == 1 || holder.detailType == 2) {// 显示提现详情
			// Only detailType 2 opens a screen, passing withdrawId. For detailType 1 the code
			// reaches the return, so the tap does nothing.
			if (holder.detailType == 2) {
				intent.setClass(getActivity(),
						ExtractAmountDetailActivity.class);
				intent.putExtra("withdrawId", holder.withdrawId);
				startActivity(intent);
			} else {
				return;
			}
		} else {
			// Order rows need a non-null orderId and a non-empty orderNum. A row whose orderNum is
			// "" is ignored.
			if (holder.orderId == null || holder.orderNum == null || holder.orderNum.equals("")) {
				return;
			}
			// accountType 1 opens the bid detail page for the orderId and accountType 2 opens the
			// service detail page. Any other accountType does nothing.
			if (holder.accountType == 1) {
				BeBidDetailActivity.startPage(getActivity(), holder.orderId);
			} else {
				if (holder.accountType == 2) {
					intent.setClass(getActivity(),
							MyServiceDetailActivity.class);
					intent.putExtra("orderId", holder.orderId);
					startActivity(intent);
				}
			}

		}
	}
}
