/*
 * Shows the cached system-message list in a RecyclerView and refreshes it whenever the MSG_SYS_LOG
 * broadcast arrives. While the screen is started, the cache window state is 2, and it becomes 0
 * after stop. On both start and stop the system unread count is zeroed, saved through DBUtil and
 * announced with MAIN_PAGE_UNREAD. The receiver is registered in onCreate and unregistered in
 * onDestroy. Back always returns to MainActivity.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.orders.MsgSystemAdapter;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.until.LetMeDoNotification;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.ContextUtil;

import java.util.List;

public class MsgSystemLogActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private MsgSystemAdapter adapter;
	private List<OrderPeripheral> list;
	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;

	/**
	 * Broadcasts are delivered on the main thread, so onReceive cannot run before onCreate has
	 * assigned adapter, even though registration happens first.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.refresh();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_cardview_list);
		registerReceiver(receiver, new IntentFilter("com.jalsalix.letmedo.action.MSG_SYS_LOG"));
		addTitleBarListener(getString(R.string.system_msg_list));
		menuView.setVisibility(View.INVISIBLE);
		accountView.setVisibility(View.INVISIBLE);
		backView.setOnClickListener(this);
		// The adapter is built on the list returned by the cache, and refresh is left to the
		// adapter.
		list = CacheManager.getInstance().getMsgSystems();
		adapter = new MsgSystemAdapter(this, list);
		mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		mRecyclerView.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(adapter);
		// Finishes the cached grab screen if one is set; any exception is only logged.
		if (CacheManager.getInstance().getGrabContext()!=null) {
			try {
				ContextUtil.finish(CacheManager.getInstance().getGrabContext());
			} catch (Exception e) {
				LogManager.e(this, "grab activity is finished!!!!");
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		CacheManager.getInstance().setWindowState(2L);
		// Runs on both start and stop, so messages that arrive while the screen is open are also
		// marked read when it is left.
		updateMark();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		CacheManager.getInstance().setWindowState(0L);
		updateMark();
	}
	

	@Override
    protected void onResume() {
        super.onResume();
        // Clears notification 4003 each time the screen comes to the front.
        LetMeDoNotification.clearNotification(4003);
    }
	
	private void updateMark() {
		CacheManager.getInstance().getSysMark().setUnread_num(0);
		DBUtil.updateSysMark();
		// Tells the main page that the unread count has changed.
		sendBroadcast(new Intent("com.jalsalix.letmedo.action.MAIN_PAGE_UNREAD"));
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refuse:
			break;
		case R.id.title_bar_left:
			onBackPressed();
			break;

		}
	}
	
	   @Override
	    public void onBackPressed() {
		   Intent intent = new Intent(MsgSystemLogActivity.this,MainActivity.class);
		   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   startActivity(intent);
	    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		LetMeDoNotification.clearNotification(4003);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
}
