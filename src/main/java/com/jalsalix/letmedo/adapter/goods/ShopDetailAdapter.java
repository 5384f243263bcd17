/*
 * Feeds a two-page pager with a top and a middle goods-detail fragment, and registers each
 * fragment it creates as an observer of one shared observable. taskCallBack hands the goods
 * response to all observers only after page 1 has been created. It waits for that on a background
 * thread, using this adapter's monitor, then notifies the observers on the UI thread. If page 1 is
 * never created, that thread keeps waiting.
 */
package com.jalsalix.letmedo.adapter.goods;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalsalix.letmedo.client.response.order.ViewGoodsInformationResponse;
import com.jalsalix.letmedo.listener.MyObservable;
import com.jalsalix.letmedo.ui.fragment.goods.ObserverFragment;
import com.jalsalix.letmedo.ui.fragment.goods.ShopDetailMiddleFragment;
import com.jalsalix.letmedo.ui.fragment.goods.ShopDetailTopFragment;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.message.OnTaskCallBackListener;

public class ShopDetailAdapter extends FragmentStatePagerAdapter implements
		OnTaskCallBackListener<ViewGoodsInformationResponse> {

	private MyObservable observable=new MyObservable();
	/**
	 * Set once any page other than 0 is created and never reset, so later callbacks do not wait.
	 */
	private boolean observerDoen=false;
	public ShopDetailAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		ObserverFragment fragment=null;
		// Holding this monitor is required by notify(). The waiting thread in taskCallBack locks
		// the same object.
		synchronized (ShopDetailAdapter.this) {
			if (position == 0) {
				fragment =  new ShopDetailTopFragment();
			} else {
				observerDoen=true;
				fragment =  new ShopDetailMiddleFragment();
			}
			observable.addObserver(fragment);
			if(observerDoen){
				// Wakes one thread waiting in taskCallBack. Each later creation of page 1 calls
				// notify again.
				notify();
			}
		}
		LogManager.e(this, "add observer");
		return fragment;
	}

	@Override
	public int getCount() {
		// Position 0 is the top fragment and position 1 is the middle one.
		return 2;
	}

	@Override
	public void taskCallBack(
			final ViewGoodsInformationResponse viewGoodsInformationResponse) {
		new Thread() {
			public void run() {
				// wait until the second page has registered its observer; the flag is read under
				// the monitor, so a notify between the read and the wait is not missed
				synchronized (ShopDetailAdapter.this) {
					try {
						while(!observerDoen)
						ShopDetailAdapter.this.wait();
					} catch (InterruptedException e) {
						// After an interrupt the thread stops waiting and goes on to notify
						// observers, even if the flag is still false.
						e.printStackTrace();
					}
				}
				// Observers are notified on the UI thread, and only those registered by the time
				// this runs receive the response.
				SwitchThreadManager.getInstance().runOnUiThread(
						new Runnable() {
							public void run() {
								LogManager.e(this,"adapter callback:"+observable.countObservers());
								observable.notifyObservers(viewGoodsInformationResponse);
							}
						});
			}
		}.start();
	}
}
