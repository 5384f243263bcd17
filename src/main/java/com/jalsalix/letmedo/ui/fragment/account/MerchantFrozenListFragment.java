/*
 * Shows the merchant frozen detail list. A MerchantFrozenDetailTask, built around the adapter and
 * the pull-to-refresh list, is sent through MsgService once when the view is created. The same
 * task is also the refresh listener, so the first load and every pull run through it.
 */
package com.jalsalix.letmedo.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.MerchantFrozenDetailAdapter;
import com.jalsalix.letmedo.task.MerchantFrozenDetailTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class MerchantFrozenListFragment extends BaseFragment {
	private PullToRefreshListView pullToRefreshListView;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frozen_detail_list, null);
		addTitleBarListener(view, "商户冻结明细");
		titleBarRight.setVisibility(View.INVISIBLE);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.frozen_list_view);
		// This screen shares the frozen_detail_list layout and the frozen_list_item row with the
		// frozen list above; only the adapter and task types differ.
		MerchantFrozenDetailAdapter adapter = new MerchantFrozenDetailAdapter(
				R.layout.frozen_list_item);
		MerchantFrozenDetailTask task = new MerchantFrozenDetailTask(adapter,pullToRefreshListView);
		MsgService.sendMsg(new Msg(), task);
		pullToRefreshListView.setOnRefreshListener(task);
		pullToRefreshListView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


}
