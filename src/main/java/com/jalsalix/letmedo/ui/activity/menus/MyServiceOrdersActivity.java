/*
 * Shows the user's service orders in a swipeable tab fragment, built the same way as the
 * demand-order screen: the starting tab comes from the "data" extra, onStart creates the fragment
 * and SliderMyServiceOrderAdapter only when they are missing, and sliderTabsViewCreated styles the
 * strip and selects that tab. The title bar's menu icon becomes a search button, which opens
 * SearchOrdersFragment inside SimpleActivity. A child screen returning RESULT_OK reloads the
 * current tab's MyServiceOrderTask from its header.
 */
package com.jalsalix.letmedo.ui.activity.menus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.slider.SliderMyServiceOrderAdapter;
import com.jalsalix.letmedo.listener.TabColorizerIMPL;
import com.jalsalix.letmedo.task.orders.MyServiceOrderTask;
import com.jalsalix.letmedo.ui.fragment.orders.SearchOrdersFragment;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.view.slide.SliderTabsBaseFragment;
import com.velvivio.core.view.slide.SlidingTabLayout;

/**
 * 我的服务订单
 *
 */
public class MyServiceOrdersActivity extends BaseActivity implements SliderTabsBaseFragment.SliderTabsViewCreatedListener, View.OnClickListener {

    /**
     * Holds the transaction for the next fragment rebuild; it is replaced each time a new one is
     * begun.
     */
    private FragmentTransaction transaction;
    private SliderMyServiceOrderAdapter sliderAdapter;
    private SliderTabsBaseFragment fragment;
    /** 选项的位置 */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_service_orders);

        // A missing extra selects the first tab.
        page = getIntent().getIntExtra("data", 0);

        addTitleBarListener("服务订单");
        // The account icon is hidden, and the menu icon is reused as a search button handled by
        // onClick.
        accountView.setVisibility(View.INVISIBLE);
        menuView.setOnClickListener(this);
        menuView.setImageResource(R.drawable.search_titlebar);

        // Begun here; onStart begins a fresh one before each commit.
        transaction = getSupportFragmentManager().beginTransaction();


    }

    @Override
    protected void onStart() {
        super.onStart();

        // The rebuild only happens on the first start, or when the pager has lost its adapter.
        if (sliderAdapter == null || fragment == null || fragment.getmViewPager() == null
                || fragment.getmViewPager().getAdapter() == null) {
            fragment = new SliderTabsBaseFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_fragment, fragment);
            transaction.commit();
            sliderAdapter = new SliderMyServiceOrderAdapter(this);

            // The listener and adapter are set right after the asynchronous commit, before the
            // fragment builds its views.
            fragment.setSliderTabsViewCreatedListener(this);
            fragment.setAdapter(sliderAdapter);
        }
    }

    @Override
    public void afterViewCreated() {

    }

    @Override
    public void sliderTabsViewCreated(SlidingTabLayout mSlidingTabLayout) {
        mSlidingTabLayout.setCustomTabView(R.layout.custom_tab_view, R.id.custom_tab_view);
        mSlidingTabLayout.setBackgroundResource(R.color.bg_sliding_tabs);
        mSlidingTabLayout.setDeuce(true);
        // Selects the tab that was read from the intent in onCreate.
        mSlidingTabLayout.setPage(page);
        // 设置自定义的标签颜色
        mSlidingTabLayout.setCustomTabColorizer(new TabColorizerIMPL(getApplicationContext()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // Reloads on any RESULT_OK, whatever the request code.
            refresh();
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        try {
            // The task list follows pager order. Errors such as a wrong task type, an index out of
            // range or a null pager are caught and logged, and the refresh is skipped.
            MyServiceOrderTask task = (MyServiceOrderTask) sliderAdapter.getTasks().get(
                    fragment.getmViewPager().getCurrentItem());
            task.onHeaderRefresh();
        } catch (Exception e) {
            LogManager.e(this, "onHeaderRefresh:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // 搜索
        Intent intent = new Intent(this, SimpleActivity.class);
        // SimpleActivity is told by class name, through the "name" extra, which fragment to host.
        intent.putExtra("name", SearchOrdersFragment.class.getName());

        startActivity(intent);
    }

    /**
     * 启动页面
     */
    public static void startPage(Context context) {

        Intent intent = new Intent(context, MyServiceOrdersActivity.class);
        // CLEAR_TOP removes screens stacked above an existing instance. No tab extra is set, so
        // the first tab is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
