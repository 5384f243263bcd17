/*
 * Hosts the associated-order search screen as sliding tabs. onCreate reads the intent extras and
 * opens a fragment transaction. onStart puts a SliderTabsBaseFragment into the content container,
 * backs it with an adapter built from the opposite id, and registers this activity as its
 * listener. The listener callbacks then style the tab strip and hand the fragment's pager to the
 * adapter.
 */
package com.jalsalix.letmedo.ui.activity.orders;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.slider.SliderSearchAssociateOrdersAdapter;
import com.jalsalix.letmedo.listener.TabColorizerIMPL;
import com.velvivio.core.view.slide.SliderTabsBaseFragment;
import com.velvivio.core.view.slide.SlidingTabLayout;

/**
 * 关联订单--搜索
 */
public class SearchAssociateOrdersActivity extends BaseActivity implements
		SliderTabsBaseFragment.SliderTabsViewCreatedListener {

	private SliderTabsBaseFragment fragment;
	private FragmentTransaction transaction;
	private SliderSearchAssociateOrdersAdapter sliderAdapter;
	private int page;
	private String oppositeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_order);
		page = getIntent().getIntExtra("data", 0);

		addTitleBarListener("关联订单");

		titleBarRight.setVisibility(View.INVISIBLE);

		transaction = getSupportFragmentManager().beginTransaction();
		// The "data2" extra is read here, before onStart, because the adapter is constructed from
		// it.
		oppositeId = getIntent().getStringExtra("data2");
	}

	@Override
	public void sliderTabsViewCreated(SlidingTabLayout mSlidingTabLayout) {
		mSlidingTabLayout
				.setCustomTabView(R.layout.custom_tab_view, R.id.custom_tab_view);
		mSlidingTabLayout.setDeuce(true);
		mSlidingTabLayout.setBackgroundResource(R.color.bg_sliding_tabs);
		mSlidingTabLayout.setCustomTabColorizer(new TabColorizerIMPL(
				getApplicationContext()));
	}

	@Override
	public void afterViewCreated() {
		// Uses the fragment field assigned in onStart, so the adapter drives the pager of the
		// fragment currently shown.
		sliderAdapter.setPager(fragment.getmViewPager());
	}

	
	@Override
	protected void onStart() {
		super.onStart();

		// build the tabs only once, or again when the pager has lost its adapter
		if (sliderAdapter == null || fragment == null
				|| fragment.getmViewPager() == null
				|| fragment.getmViewPager().getAdapter() == null) {
			fragment = new SliderTabsBaseFragment();
			transaction.replace(R.id.content_fragment, fragment);
			// A FragmentTransaction can be committed only once, so a fresh one is opened right
			// after for any later rebuild.
			transaction.commit();
			transaction = getSupportFragmentManager().beginTransaction();

			sliderAdapter = new SliderSearchAssociateOrdersAdapter(this,oppositeId);
			fragment.setSliderTabsViewCreatedListener(this);
			fragment.setAdapter(sliderAdapter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the task list the adapter keeps.
		sliderAdapter.getTasks().clear();
	}
}
