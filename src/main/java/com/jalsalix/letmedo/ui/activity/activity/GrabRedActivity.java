/*
 * Shows the promotion screen: a non-scrolling grid of six entries sits inside a bounce scroll
 * view, and the view's vertical scroll offset is saved when the screen pauses and restored when it
 * resumes.
 */
package com.jalsalix.letmedo.ui.activity.activity;

import android.os.Bundle;
import android.view.View;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.activity.GrabRedsAdapter;
import com.velvivio.core.view.BounceView;
import com.velvivio.core.view.NoScrollGridView;

public class GrabRedActivity extends BaseActivity {
	private NoScrollGridView GrabReds;
private GrabRedsAdapter grabRedsAdapter;
private BounceView pullToRefreshScrollView;
private int scrollY = 0;//用来保存停止的位置
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grab_red);
		addTitleBarListener(getString(R.string.sheep_year_promotion));
		titleBarRight.setVisibility(View.INVISIBLE);
		GrabReds = (NoScrollGridView)findViewById(R.id.red_grab);
		grabRedsAdapter = new GrabRedsAdapter();
		// Each added item becomes one grid cell, so these six calls give six cells.
		grabRedsAdapter.addItem("0");
		grabRedsAdapter.addItem("0");
		grabRedsAdapter.addItem("0");
		grabRedsAdapter.addItem("0");
		grabRedsAdapter.addItem("0");
		grabRedsAdapter.addItem("0");
		GrabReds.setAdapter(grabRedsAdapter);
		
		pullToRefreshScrollView = (BounceView) findViewById(R.id.pull_to_refresh);
	}


	//获取scrollview的滚动位置
		@Override
		protected void onPause() {
			super.onPause();
			scrollY = pullToRefreshScrollView.getScrollY();
		}

		//使用post方法把scrollview的位置定位在原位置
		@Override
		protected void onResume() {
			// The scroll is posted so that it runs after the view has been laid out; before the
			// first pause scrollY is 0, so the first resume lands at the top.
			pullToRefreshScrollView.post(new Runnable() {
				@Override
				public void run() {
					pullToRefreshScrollView.scrollTo(0, scrollY);
				}
			});
			super.onResume();
		}
}
