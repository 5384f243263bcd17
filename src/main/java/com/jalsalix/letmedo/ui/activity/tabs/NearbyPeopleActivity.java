/*
 * Hosts a sliding-tab fragment whose pages show nearby users and keeps a local list of those users
 * for the slider adapter. onCreate sets up the title bar and starts a fragment transaction.
 * onStart commits it only when the fragment, its pager or the pager's adapter is missing, which
 * rebuilds the fragment and adapter. Nearby-user results arrive through taskCallBack, which
 * updates the list and pushes it to the slider adapter. Once the fragment's tab strip is created,
 * it gets a custom tab layout.
 */
package com.jalsalix.letmedo.ui.activity.tabs;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.slider.SliderNearbyAdapter;
import com.jalsalix.letmedo.client.bean.NearbyUserBean;
import com.jalsalix.letmedo.client.response.MapNearbyUserResponse;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.view.pulltorefresh.RefreshInfo;
import com.velvivio.core.view.slide.SliderTabsBaseFragment;
import com.velvivio.core.view.slide.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边的人
 */
public class NearbyPeopleActivity extends TabBaseActivity implements View.OnClickListener, OnTaskCallBackListener<MapNearbyUserResponse>,
	SliderTabsBaseFragment.SliderTabsViewCreatedListener {
    private SliderTabsBaseFragment fragment;
    private SliderNearbyAdapter sliderAdapter;

    /**
     * Holds an open, uncommitted transaction; onStart commits it and opens a new one, because a
     * transaction can be committed only once.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.page_switcher_nearby);
	list = new ArrayList<NearbyUserBean>();
	addTitleBarListener(getString(R.string.title_activity_find_people));
	backView.setVisibility(View.INVISIBLE);
	titleBarRight.setVisibility(View.INVISIBLE);
	// The first transaction is begun here and committed in onStart.
	transaction = getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onStart() {
	super.onStart();
	// Rebuilds when any link is missing: no adapter, no fragment, no pager, or a pager without an
	// adapter. If all four are present, a restart keeps the existing fragment.
	if (sliderAdapter == null || fragment == null || fragment.getmViewPager() == null
		|| fragment.getmViewPager().getAdapter() == null) {
	    fragment = new SliderTabsBaseFragment();
	    fragment.setGestureOn(false);
	    transaction.replace(R.id.content_fragment, fragment);
	    transaction.commit();
	    // A fresh transaction replaces the committed one, so the next rebuild has one ready to
	    // use.
	    transaction = getSupportFragmentManager().beginTransaction();
	    sliderAdapter = new SliderNearbyAdapter(getSupportFragmentManager());
	    fragment.setSliderTabsViewCreatedListener(this);
	    fragment.setAdapter(sliderAdapter);
	}
    }

    /**
     * Built up across callbacks; the whole list, not just the new page, is handed to the slider
     * adapter.
     */
    private List<NearbyUserBean> list;

    @SuppressWarnings("unchecked")
    @Override
    public void taskCallBack(MapNearbyUserResponse t) {
	// Only a ret of 0 with a non-null list changes anything; other results leave the list and the
	// pages as they were.
	if (t.getRet() == 0) {
	    if (t.getNearbyUserList() != null) {
		// When refreshInfo marks a refresh, the old users are dropped first. Otherwise the new
		// users are appended after the existing ones.
		if (refreshInfo.refresh) {
		    list.clear();
		}
		list.addAll(t.getNearbyUserList());
		sliderAdapter.notifyDataSetChanged(list);
	    }
	}
    }

    private RefreshInfo refreshInfo = new RefreshInfo();

    @Override
    public void sliderTabsViewCreated(SlidingTabLayout mSlidingTabLayout) {
	// Swaps the default tab views for the given layout and its text view id.
	mSlidingTabLayout.setCustomTabView(R.layout.custom_tab_view_unvisible, R.id.custom_tab_view);
    }

    @Override
    public void afterViewCreated() {
    }

}
