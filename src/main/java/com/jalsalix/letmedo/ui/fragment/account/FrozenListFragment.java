/*
 * Shows the frozen detail list. A FrozenDetailTask, built around the adapter and the
 * pull-to-refresh list, is sent through MsgService once when the view is created. The same task is
 * also the list's refresh listener, so the first load and every pull go through it.
 */
package com.jalsalix.letmedo.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.FrozenDetailAdapter;
import com.jalsalix.letmedo.task.FrozenDetailTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class FrozenListFragment extends BaseFragment {
	private PullToRefreshListView pullToRefreshListView;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frozen_detail_list, null);
		addTitleBarListener(view, "冻结明细");
		titleBarRight.setVisibility(View.INVISIBLE);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.frozen_list_view);
		FrozenDetailAdapter adapter = new FrozenDetailAdapter(
				R.layout.frozen_list_item);
		// The task is only a local variable; after onCreateView returns, the list view keeps it
		// reachable as its refresh listener.
		FrozenDetailTask task = new FrozenDetailTask(adapter,pullToRefreshListView);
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
