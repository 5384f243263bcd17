package com.jalsalix.letmedo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.orders.MsgNotificationListAdapter;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.until.LetMeDoNotification;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.ContextUtil;

import java.util.List;

/**
 * 订单消息
 */
public class MsgOrderLogActivity extends BaseActivity implements View.OnClickListener {
    //需求者消息详情
    public static final int DEMONDER_DETAIL = 1;
    //服务者消息详情
    public static final int SERVER_DETAIL = 0;
    /**
     * Static, so it is shared by all instances and each onCreate replaces it.
     */
    private static MsgNotificationListAdapter adapter;
    private List<OrderPeripheral> list;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * The MSG_ORDER_LOG broadcast redraws the list. It is registered in onCreate and unregistered
     * in onDestroy, so the pair must stay together.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_cardview_list);
        registerReceiver(refreshReceiver, new IntentFilter("com.jalsalix.letmedo.action.MSG_ORDER_LOG"));
        // The adapter is given this list object from CacheManager. Refreshing only calls
        // notifyDataSetChanged, so changes must be made to this same object.
        list = CacheManager.getInstance().getOrderMsgs();
        addTitleBarListener(getString(R.string.order_msg_list));
        //设置返回按钮点击事件
        backView.setOnClickListener(this);

        menuView.setVisibility(View.INVISIBLE);
        accountView.setVisibility(View.INVISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new MsgNotificationListAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
        // Any open grab screen is closed. Failures are only logged, as it may already be finished.
        if (CacheManager.getInstance().getGrabContext() != null) {
            try {
                ContextUtil.finish(CacheManager.getInstance().getGrabContext());
            } catch (Exception e) {
                LogManager.e(this, "grab activity is finished!!!!");
            }
        }
        // The unread count is zeroed, persisted, and only then announced with MAIN_PAGE_UNREAD so
        // the main page reads the new value.
        CacheManager.getInstance().getOrderMark().setUnread_num(0);
        DBUtil.updateOrderMark();
        sendBroadcast(new Intent("com.jalsalix.letmedo.action.MAIN_PAGE_UNREAD"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // windowState is 1 while this list is visible and 0 after onStop; the system message list
        // uses 2.
        CacheManager.getInstance().setWindowState(1L);
        updateMark();
    }


    /**
     * 清零订单消息未读数并通知主页刷新
     */
    private void updateMark() {
        CacheManager.getInstance().getOrderMark().setUnread_num(0);
        DBUtil.updateOrderMark();
        sendBroadcast(new Intent("com.jalsalix.letmedo.action.MAIN_PAGE_UNREAD"));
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
        // Notification 4002 is cleared on resume and again on destroy.
        LetMeDoNotification.clearNotification(4002);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        LetMeDoNotification.clearNotification(4002);
    }

    /**
     * Back does not finish this screen. It returns to MainActivity with CLEAR_TOP, which clears
     * the activities above it in the task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MsgOrderLogActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
