/*
 * Supplies fixed colours to SlidingTabLayout. Every position gets the tab_indicator colour for its
 * indicator and text and gray for dividers, read from the stored context's resources on each call.
 */
package com.jalsalix.letmedo.listener;

import android.content.Context;

import com.jalsalix.letmedo.R;
import com.velvivio.core.view.slide.SlidingTabLayout;

/**
 * tab页设置颜色
 */
public class TabColorizerIMPL implements SlidingTabLayout.TabColorizer {

	private Context context;
	
	public TabColorizerIMPL(Context context){
		this.context = context;
	}
	
	@Override
	public int getIndicatorColor(int position) {
		// position is ignored, so all tabs are coloured alike.
		return context.getResources().getColor(R.color.tab_indicator);
	}

	@Override
	public int getDividerColor(int position) {
		return context.getResources().getColor(R.color.gray);
	}

	@Override
	public int getTextColor(int position) {
		return context.getResources().getColor(R.color.tab_indicator);
	}

}
