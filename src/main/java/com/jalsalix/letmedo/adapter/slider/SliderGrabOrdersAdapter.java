package com.jalsalix.letmedo.adapter.slider;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.fragment.orders.OrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One grab-order page per cached order. Pages are always rebuilt on notifyDataSetChanged.
 */
public class SliderGrabOrdersAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> mFragments = new ArrayList<Fragment>();

	public SliderGrabOrdersAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return CacheManager.getInstance().getOrders().size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = OrderFragment.newInstance(position);
		mFragments.add(fragment);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/** A null page (GrabOrderActivity's refresh) has nothing to remove; the rebuild that follows drops it. */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null) {
			mFragments.remove(object);
			super.destroyItem(container, position, object);
		}
	}

	public List<Fragment> getmFragments() {
		return mFragments;
	}
}
