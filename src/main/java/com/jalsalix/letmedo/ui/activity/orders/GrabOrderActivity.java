/*
 * Order-grabbing pager that shows the shared cached order list one page at a time, in reverse
 * order. Page i shows list element size - 1 - i, both when the starting page is chosen and when an
 * order is grabbed. The activity registers as the page-refresh listener and as an observer of
 * order updates, so any change clears and rebuilds the pager. A separate observer on the stop-work
 * observable finishes the screen. All three registrations are undone in onDestroy, and each add
 * here needs its matching removal there.
 */
package com.jalsalix.letmedo.ui.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.slider.SliderGrabOrdersAdapter;
import com.jalsalix.letmedo.listener.MyObservable;
import com.jalsalix.letmedo.listener.OnPageViewRefreshListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.jalsalix.letmedo.task.orders.GrabOrderTask;
import com.jalsalix.letmedo.ui.activity.tabs.EarnMoneyActivity;
import com.jalsalix.letmedo.ui.views.pager.GrabViewPager;
import com.jalsalix.letmedo.until.LetMeDoNotification;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 抢单界面
 */
public class GrabOrderActivity extends BaseActivity implements View.OnClickListener, OnPageViewRefreshListener, Observer
{

    private GrabViewPager viewPager;
    private SliderGrabOrdersAdapter mAdapter;
    private Button switchToList;
    private Button sotpWrok;
    private Button grabOrder;
    private List<OrderInfoSpread> list;
    private RelativeLayout noContent;
    /**
     * Kept so onDestroy removes this activity from the same observable it was added to.
     */
    private MyObservable orderUpdateObservers;
    private MyObservable stopWorkObervers;
    private LinearLayout grabLayouyParent;

    /**
     * Kept apart from the activity's own update method, which handles order updates, so each
     * observable can be removed on its own. A stop-work notification only closes the screen.
     */
    Observer stopWorkObserver = new Observer()
    {
        @Override
        public void update(Observable observable, Object data)
        {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered before the views are bound, and cleared by passing nulls in onDestroy.
        CacheManager.getInstance().setPageViewRefreshListener(this, this);
        setContentView(R.layout.grab_orders_view_page);
        addTitleBarListener(getString(R.string.title_activity_order_push));
        this.menuView.setVisibility(View.INVISIBLE);
        this.accountView.setVisibility(View.INVISIBLE);
        this.chatView.setVisibility(View.INVISIBLE);

        viewPager = (GrabViewPager) findViewById(R.id.view_pager_demond_detail);
        // Keeps three pages on each side of the current one alive while paging.
        viewPager.setOffscreenPageLimit(3);
        mAdapter = new SliderGrabOrdersAdapter(getSupportFragmentManager());
        // Holds the reference that getOrders returns. Its size is read again on every click and
        // refresh instead of being stored.
        list = CacheManager.getInstance().getOrders();
        // -1 means no starting order was given.
        int position = getIntent().getIntExtra("position", -1);
        viewPager.setAdapter(mAdapter);
        try
        {
            if (list.size() != 0 && position != -1)
            {
                // The position is turned into a reversed page index. For example, with 5 orders
                // and position 1, this selects page 3, and the grab step reads element 5 - 3 - 1 =
                // 1 again.
                viewPager.setCurrentItem(list.size() - position - 1);
            } else if (list.size() != 0)
            {
                // With no position, this selects the last page, which maps to element 0.
                viewPager.setCurrentItem(list.size() - 1);
            }
        } catch (Exception e)
        {
            ToastUtil.toast(getString(R.string.order_expired));
            finish();
        }
        switchToList = (Button) findViewById(R.id.list);
        switchToList.setOnClickListener(this);
        sotpWrok = (Button) findViewById(R.id.stop_work);
        sotpWrok.setOnClickListener(this);
        noContent = (RelativeLayout) findViewById(R.id.no_content);
        grabOrder = (Button) findViewById(R.id.grab_order);
        grabOrder.setOnClickListener(this);
        grabLayouyParent = (LinearLayout) findViewById(R.id.grab_order_bottom);
        // An empty list hides the pager and the bottom bar and shows the empty view.
        // pageViewRefresh repeats this logic.
        if (list.size() == 0)
        {
            noContent.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            grabLayouyParent.setVisibility(View.INVISIBLE);
        } else
        {
            noContent.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            grabLayouyParent.setVisibility(View.VISIBLE);
        }
        orderUpdateObservers = CacheManager.getInstance().getOrderUpdateObserver();
        orderUpdateObservers.addObserver(this);
        stopWorkObervers = CacheManager.getInstance().getStopWorkObserver();
        stopWorkObervers.addObserver(stopWorkObserver);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.list)
        {
            Intent intent = new Intent(this, EarnMoneyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.grab_order)
        {

            // Locks on the list object so the size check and the element read happen under one
            // lock. This only affects other code that locks the same list.
            synchronized (list)
            {
                LogManager.e(this, "+++++++++" + CacheManager.getInstance().getAccountData().getLoginUserBean().getDeposit());
                LogManager.e(this, "+++++++++" + CacheManager.getInstance().getUser().getRoleAudit());
                if (list.size() == 0)
                {
                    ToastUtil.toast(getString(R.string.no_orders));
                } else
                {
                    // Uses the same reversal as onCreate. For example, with 5 orders on page 3,
                    // this reads element 1.
                    OrderInfoSpread order = list.get(list.size() - viewPager.getCurrentItem() - 1);
                    // A null or invalid order only shows the already-grabbed toast and sends no
                    // task.
                    if (order != null && order.isValid())
                    {
                        Jack jack = new Jack();
                        jack.addPlug(new DialogPlug(this));
                        MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), new GrabOrderTask(this, order));
                    } else
                    {
                        ToastUtil.toast(getString(R.string.order_grabed));
                    }
                }
            }
        } else if (v.getId() == R.id.stop_work)
        {
            // Stop-work is handed to the cached listener. The screen closes only if
            // stopWorkObserver is then notified.
            CacheManager.getInstance().getStopWorkListener().stopWork(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        CacheManager.getInstance().setPageViewRefreshListener(null, null);
        orderUpdateObservers.deleteObserver(this);
        stopWorkObervers.deleteObserver(stopWorkObserver);
        // Clears notification 4001, as onResume also does.
        LetMeDoNotification.clearNotification(4001);
    }

    @Override
    public void pageViewRefresh()
    {
        mAdapter.destroyItem(null, viewPager.getCurrentItem(), null);
        // Clears the adapter's fragment list and then notifies it, so the pages are rebuilt from
        // the list's current contents.
        mAdapter.getmFragments().clear();
        mAdapter.notifyDataSetChanged();
        if (list.size() == 0)
        {
            noContent.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            grabLayouyParent.setVisibility(View.INVISIBLE);
            // When a refresh leaves no orders, the screen closes instead of staying on the empty
            // view.
            finish();
        } else
        {
            noContent.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            grabLayouyParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LetMeDoNotification.clearNotification(4001);
    }

    /**
     * Any order-update notification triggers a full refresh, and its data argument is ignored.
     */
    @Override
    public void update(Observable observable, Object data)
    {
        pageViewRefresh();
    }

}
