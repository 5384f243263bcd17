/*
 * Shows the merchant trade detail list and opens order details from it. A MerchantTradeDetailTask
 * is sent once through MsgService when the view is created, and it is also the pull-to-refresh
 * listener that fills the MerchantTradeDetailAdapter. Unlike the other list screens here, no title
 * bar is set up. A row tap reads that row's ViewHolder tag and, depending on its detailType,
 * starts MyServiceDetailActivity with the row's orderId.
 */
package com.jalsalix.letmedo.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.MerchantTradeDetailAdapter;
import com.jalsalix.letmedo.task.MerchantTradeDetailTask;
import com.jalsalix.letmedo.ui.activity.orders.MyServiceDetailActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class MerchantTradeListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView pullToRefreshListView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trade_detail_list, null);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.trade_list_view);
		MerchantTradeDetailAdapter adapter = new MerchantTradeDetailAdapter(R.layout.trade_list_item);
		MerchantTradeDetailTask task = new MerchantTradeDetailTask(adapter, pullToRefreshListView);
		MsgService.sendMsg(new Msg(), task);
		pullToRefreshListView.setOnRefreshListener(task);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag must be the adapter's ViewHolder. Its detailType is compared to int values, so
		// the null test below must come first; otherwise unboxing a null value would throw.
		MerchantTradeDetailAdapter.ViewHolder viewHodler = (MerchantTradeDetailAdapter.ViewHolder) view
				.getTag();
		Intent intent = new Intent();
		// accountType is only logged; it plays no part in deciding whether the detail screen
		// opens.
		LogManager.e(this, "+++accountType+++"+viewHodler.accountType);
		// Rows with no detailType or detailType 1 or 2 do nothing on click, and every other type
		// opens the order detail by orderId.
		if(viewHodler.detailType != null && viewHodler.detailType != 1 && viewHodler.detailType != 2){
			intent.setClass(getActivity(), MyServiceDetailActivity.class);
			intent.putExtra("orderId", viewHodler.orderId);
			startActivity(intent);
		}
	}
}
