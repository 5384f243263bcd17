/*
 * Builds its whole screen in code, with no layout file. A black ViewPager's adapter creates one
 * ImageView per page and loads the prefixed path into it through one shared ImageFromNet. It
 * removes that view again when the pager drops the page. The pager is then set as the content
 * view.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalsalix.letmedo.BaseActivity;
import com.velvivio.core.util.bitmap.ImageFromNet;

import java.util.ArrayList;

/**
 * Full-screen viewer: swipes through "image_prefix" + each path of "image_cache", starting at
 * "image_position". A tap closes it.
 */
public class ImageDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<String> images = getIntent().getStringArrayListExtra("image_cache");
		String prefix = getIntent().getStringExtra("image_prefix");
		// A missing prefix becomes empty, so each path is then loaded exactly as given.
		final String imagePrefix = prefix == null ? "" : prefix;
		final ImageFromNet fetcher = new ImageFromNet();
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(0xff000000);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// A missing list gives zero pages, so instantiateItem is never asked for an item.
				return images == null ? 0 : images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImageDetailActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				fetcher.loadImage(imagePrefix + images.get(position), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Negative positions are clamped to 0; a position past the end is left to ViewPager.
		pager.setCurrentItem(Math.max(0, getIntent().getIntExtra("image_position", 0)));
		setContentView(pager);
	}
}
