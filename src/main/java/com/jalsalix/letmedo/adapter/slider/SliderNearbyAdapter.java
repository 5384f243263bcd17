/*
 * Fragment pager with a single list page that detaches fragments on destroy instead of removing
 * them. Detaches are gathered in one transaction that destroyItem opens lazily and finishUpdate
 * commits. notifyDataSetChanged(list) pushes a list of nearby users to observers of an Observable
 * whose change flag is always set.
 */
package com.jalsalix.letmedo.adapter.slider;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.jalsalix.letmedo.client.bean.NearbyUserBean;
import com.jalsalix.letmedo.ui.activity.tabs.NearByPeopleListActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.view.pulltorefresh.PullToRefreshBase;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Observable;

/**
 * 通用滑动适配器
 *
 */
public class SliderNearbyAdapter extends FragmentStatePagerAdapter {

	private String[] titles = {"列表页"};
	private FragmentTransaction ft;
	NearbySwitchObservalbe observable = new NearbySwitchObservalbe();
	private PullToRefreshListView pullToRefreshListView;
	private PullToRefreshBase.OnRefreshListener onRefreshListener;
	private FragmentManager fm;
	
	public SliderNearbyAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	@Override
	public int getCount() {
		return titles.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		// One transaction is reused for all detaches in a single pager update pass.
		if (ft == null) {
			ft = fm .beginTransaction();
		}
		ft.detach((Fragment) object);
		LogManager.i(this, "destroyItem() [position: " + position + "]");
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		if (ft != null) {
			// Committing while allowing state loss avoids the exception a plain commit throws
			// after state is saved. The field is then cleared so the next pass opens a new
			// transaction.
			ft.commitAllowingStateLoss();
			ft = null;
		}
	}
	

	class NearbySwitchObservalbe extends Observable {

		/**
		 * Always true, so notifyObservers reaches every registered observer without a setChanged
		 * call first.
		 */
		@Override
		public boolean hasChanged() {
			return true;
		}
		
	}
	
	@Override
	public Fragment getItem(int position) {

		NearByPeopleListActivity fragment = new NearByPeopleListActivity();
		
		return null;
		
	}
	
	 public void notifyDataSetChanged(List<NearbyUserBean> list) {
		 observable.notifyObservers(list);
	}
	 
	 public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}


}
