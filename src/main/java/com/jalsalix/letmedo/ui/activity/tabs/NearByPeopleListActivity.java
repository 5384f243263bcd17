/*
 * Shows a pull-to-refresh list of nearby users that opens a detail screen when a row is tapped.
 * onCreate wires the adapter and click listener, then nearbyData creates a FindPeopleTask that
 * serves as the pull-to-refresh listener and starts the first header refresh. Each result comes
 * back through taskCallBack, which fills the adapter. The refreshInfo object is given to the task,
 * and taskCallBack reads it to decide whether to replace or append rows.
 */
package com.jalsalix.letmedo.ui.activity.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.NearByPeopleAdapter;
import com.jalsalix.letmedo.client.response.MapNearbyUserResponse;
import com.jalsalix.letmedo.task.FindPeopleTask;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.RefreshInfo;

/**
 * 周边的人
 */
public class NearByPeopleListActivity extends TabBaseActivity implements AdapterView.OnItemClickListener,
	OnTaskCallBackListener<MapNearbyUserResponse> {
    private PullToRefreshListView pullToRefreshListView;
    private NearByPeopleAdapter adapter;
    /**
     * Shared with FindPeopleTask; its refresh flag tells taskCallBack whether the incoming page
     * replaces the list or is appended to it.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.nearby_people_list);
	pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	adapter = new NearByPeopleAdapter(R.layout.nearby_people_item);
	pullToRefreshListView.setAdapter(adapter);
	pullToRefreshListView.setOnItemClickListener(this);
	addTitleBarListener(getString(R.string.title_activity_find_people));
	backView.setVisibility(View.INVISIBLE);
	titleBarRight.setVisibility(View.INVISIBLE);
	nearbyData();
    }

    private void nearbyData() {
	FindPeopleTask task = new FindPeopleTask(pullToRefreshListView, this, false, this, refreshInfo);
	// The same task handles later pulls, so every refresh goes through one task and one
	// refreshInfo.
	pullToRefreshListView.setOnRefreshListener(task);
	// Starts the first load at once, without waiting for the user to pull.
	task.onHeaderRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	Intent intent = new Intent();
	intent.setClass(this, NearbyPeopleDetailActivity.class);
	// Relies on the adapter storing a ViewHolder as each row's tag; the user id and portrait path
	// come from that holder, not from the adapter data.
	NearByPeopleAdapter.ViewHolder holder = (NearByPeopleAdapter.ViewHolder) view.getTag();
	intent.putExtra("data", holder.userId);
	intent.putExtra("data2", holder.portraitPath);

	LogManager.e(this, "onItemClick:" + holder.portraitPath);

	startActivity(intent);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void taskCallBack(MapNearbyUserResponse t) {
	// A ret of 0 means success: refresh results replace the rows and other results append. Any
	// other ret empties the list.
	if (t.getRet() == 0) {
	    // A refresh that returns a null list keeps the old rows instead of clearing them.
	    if (refreshInfo.refresh && t.getNearbyUserList() != null) {
		adapter.clear();
	    }
	    if (t.getNearbyUserList() != null)
		adapter.addAll(t.getNearbyUserList());
	} else {
	    adapter.clear();
	}
	// Runs on every path so the list view always shows the current adapter contents.
	adapter.notifyDataSetChanged();
    }

}
