/*
 * Pages a ViewPager through a list of banners, one full-size ImageView per page, each loading its
 * picture from the activity image prefix plus the banner's image path. The caller fills the list
 * with clear and addAll and then calls notifyDataSetChanged. Because every page reports
 * POSITION_NONE, that call rebuilds all pages. A tap reads the banner back from the view's tag and
 * opens a screen chosen by its jump type.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalsalix.letmedo.client.bean.ActivityInformation;
import com.jalsalix.letmedo.ui.activity.account.ActivityEggsActivity;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.util.bitmap.ImageFromNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: one ActivityInformation banner per page; a tap jumps like HomePageActivity's activity_parent.
 */
public class AdsHorizontalAdapter extends PagerAdapter implements View.OnClickListener {

	private Context context;
	/**
	 * Owned by the adapter: addAll copies the given items in, so later changes to the caller's
	 * list are not seen until it is filled again.
	 */
	private List<ActivityInformation> list = new ArrayList<ActivityInformation>();

	public AdsHorizontalAdapter(Context context) {
		this.context = context;
	}

	public void clear() {
		list.clear();
	}

	public void addAll(List<ActivityInformation> ads) {
		list.addAll(ads);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The tag is the only way onClick finds this page's banner.
		image.setTag(list.get(position));
		image.setOnClickListener(this);
		new ImageFromNet().loadImage(Constants.HttpAddr.ACTIVITY_PREFIX + list.get(position).getImage(), image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is destroyed and rebuilt on each notifyDataSetChanged, so a refreshed banner
		// list never shows the old pictures.
		return POSITION_NONE;
	}

	@Override
	public void onClick(View v) {
		ActivityInformation info = (ActivityInformation) v.getTag();
		Intent intent;
		if (info.getJumpType() == 0) {
			intent = new Intent(context, ActivityEggsActivity.class);
			intent.putExtra("data", info.getTheme());
			intent.putExtra("data2", info.getWapUrl());
			context.startActivity(intent);
		} else if (1 == info.getJumpType()) {
			// Jump type 1 treats wapUrl as the name of an activity class; if no such class exists
			// the tap does nothing, and any other jump type also does nothing.
			try {
				intent = new Intent(context, Class.forName(info.getWapUrl()));
				context.startActivity(intent);
			} catch (ClassNotFoundException e) {
			}
		}
	}
}
