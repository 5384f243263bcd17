/*
 * Shows the user's black list in a pull-to-refresh list. A BlackListTask, built around the adapter
 * and the list view, is sent through MsgService once when the view is created. The same task is
 * also the list's refresh listener, so the first load and every pull run it. Tapping a row opens
 * NearbyPeopleDetailActivity with the user id and portrait from that row's ViewHolder tag. When
 * that screen returns RESULT_OK, the same task is sent again to reload the list.
 */
package com.jalsalix.letmedo.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.BackListAdapter;
import com.jalsalix.letmedo.client.bean.UserBlackBean;
import com.jalsalix.letmedo.task.BlackListTask;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 黑名单列表
 * 
 */
public class BlackListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView pullToRefreshListView;
	private List<UserBlackBean> list;
	private BlackListTask task;
	private BackListAdapter adapter;
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.black_list, null);
		addTitleBarListener(view,
				getString(R.string.title_activity_back_list_detail));
		titleBarRight.setVisibility(View.INVISIBLE);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.black_list_view);
		adapter = new BackListAdapter(R.layout.back_list_detail);
		// The task is kept in a field because onActivityResult sends this same instance again to
		// reload the list.
		task = new BlackListTask(adapter, pullToRefreshListView);
		MsgService.sendMsg(new Msg(), task);
		pullToRefreshListView.setOnRefreshListener(task);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setOnItemClickListener(this);
		return view;
	}
	public void setList(List<UserBlackBean> list){
		this.list=list;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), NearbyPeopleDetailActivity.class);
		// The tag must be a BackListAdapter.ViewHolder whose userId and portrait the adapter has
		// already set. A row carrying any other tag would fail this cast.
		BackListAdapter.ViewHolder viewHolder = (BackListAdapter.ViewHolder) view.getTag();
		intent.putExtra("data", viewHolder.userId);
		intent.putExtra("data2", viewHolder.portrait);
		LogManager.e(this, "onItemClick:" + viewHolder.portrait);
		startActivityForResult(intent, 3005);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any result coming back with RESULT_OK reloads the black
		// list.
		if(resultCode == Activity.RESULT_OK){
			MsgService.sendMsg(new Msg(), task);
		}
	}
}
