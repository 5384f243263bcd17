/*
 * Hosts the user's demand orders in a swipeable tab fragment. onCreate reads the starting tab from
 * the "data" extra and begins a fragment transaction. onStart builds the SliderTabsBaseFragment
 * and its SliderMyDemondOrderAdapter only when they are missing or the pager has no adapter, then
 * begins a fresh transaction for later. Once the tab strip exists, sliderTabsViewCreated styles it
 * and selects the stored page. A child screen returning RESULT_OK makes the current tab's task
 * reload from its header, and onNewIntent switches tabs when the activity receives a new intent.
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
import com.jalsalix.letmedo.adapter.slider.SliderMyDemondOrderAdapter;
import com.jalsalix.letmedo.client.response.order.ViewRequireOrderListResponse;
import com.jalsalix.letmedo.listener.TabColorizerIMPL;
import com.jalsalix.letmedo.task.orders.MyDemondOrderTask;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.view.slide.SliderTabsBaseFragment;
import com.velvivio.core.view.slide.SlidingTabLayout;

/**
 * 我的需求订单
 *
 */
public class MyDemondOrderActivity extends BaseActivity implements SliderTabsBaseFragment.SliderTabsViewCreatedListener,
        OnTaskCallBackListener<ViewRequireOrderListResponse> {

    /**
     * A transaction can be committed once, so after each commit a new one is begun and kept here
     * for the next rebuild.
     */
    private FragmentTransaction transaction;
    private SliderMyDemondOrderAdapter sliderAdapter;
    private SliderTabsBaseFragment fragment;
    /** 选项的位置 */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order);
        // A missing extra means the first tab, index 0.
        page = getIntent().getIntExtra("data", 0);
        addTitleBarListener("我的订单");
        titleBarRight.setVisibility(View.INVISIBLE);
        transaction = getSupportFragmentManager().beginTransaction();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment is rebuilt on the first start, and again whenever the pager has lost its
        // adapter; otherwise the existing tabs are kept across restarts.
        if (sliderAdapter == null || fragment == null || fragment.getmViewPager() == null
                || fragment.getmViewPager().getAdapter() == null) {
            fragment = new SliderTabsBaseFragment();
            transaction.replace(R.id.content_fragment, fragment);
            transaction.commit();
            // Prepares a fresh transaction, because the one just committed cannot be reused.
            transaction = getSupportFragmentManager().beginTransaction();
            sliderAdapter = new SliderMyDemondOrderAdapter(this);
            // The commit is asynchronous, so the listener and adapter are set before the fragment
            // creates its views and calls back.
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
        mSlidingTabLayout.setDeuce(true);
        mSlidingTabLayout.setBackgroundResource(R.color.bg_sliding_tabs);
        // Selects the tab taken from the launching intent.
        mSlidingTabLayout.setPage(page);
        // 设置自定义的标签颜色
        mSlidingTabLayout.setCustomTabColorizer(new TabColorizerIMPL(getApplicationContext()));
    }

    @Override
    public void taskCallBack(ViewRequireOrderListResponse data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        try {
            // The adapter's task list is indexed by pager position. Any failure here, such as a
            // bad cast, an index out of range or a missing pager, is caught and logged, and the
            // refresh is skipped.
            MyDemondOrderTask task = (MyDemondOrderTask) sliderAdapter.getTasks().get(
                    fragment.getmViewPager().getCurrentItem());
            task.onHeaderRefresh();
        } catch (Exception e) {
            LogManager.e(this, "onHeadRefresh():" + e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Reads the tab again from the new intent, falling back to 0 when the extra is absent.
            page = intent.getIntExtra("data", 0);
            fragment.getmViewPager().setCurrentItem(page);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the task list held by the adapter when the activity is destroyed.
        sliderAdapter.getTasks().clear();
    }

    /**
     * 启动页面
     */
    public static void startPage(Context context) {

        // No "data" extra is added, so a launch through here opens tab 0.
        Intent intent = new Intent(context, MyDemondOrderActivity.class);
        // CLEAR_TOP removes any activities stacked above an existing instance of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
