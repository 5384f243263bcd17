/*
 * Shows a five-page introduction in a pager with a page indicator. Pages 3 and 4 make the image
 * tappable, and page 4 also shows the enter button. Any of these taps marks the app as past its
 * first start, saves that, opens MainActivity and closes the guide.
 */
package com.jalsalix.letmedo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.velvivio.core.view.viewpager.PageIndicator;
import com.velvivio.core.view.viewpager.ex.ViewPagerCustomDuration;

public class GuildActivity extends BaseActivity implements View.OnClickListener  {
	private PageIndicator mIndicator;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guild);
		
		// The pager in the layout must be a ViewPagerCustomDuration, because it is cast to that
		// type right after this to set a 1000 scroll duration.
		ViewPager mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new GuildPageAdapter());
		((ViewPagerCustomDuration) mPager).setScrollDuration(1000 );
		mIndicator = (PageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager, 0);
		
	}
	

	/**
	 * A new AccountData with firstStart false replaces the cached one before
	 * DBUtil.updateAccountData runs, which takes no arguments. Calling finish means Back does not
	 * return to the guide.
	 */
	@Override
	public void onClick(View v) {
		AccountData ad = new AccountData() ;
		ad.setFirstStart(false) ;
		CacheManager.getInstance().setAccountData(ad);
		DBUtil.updateAccountData();
		startActivity(new Intent(GuildActivity.this, MainActivity.class));
		finish();
	}
	
	class GuildPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Must match the five cases, 0 to 4, in instantiateItem.
			return 5;
		}
		
		/**
		 * Inflates a fresh page on each call and adds it to the container. The returned view
		 * itself is the page key, which is why isViewFromObject compares by identity and
		 * destroyItem removes that view.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ViewPager.LayoutParams param = null;
			View v = LayoutInflater.from(GuildActivity.this).inflate( R.layout.guild_item, null);
			ImageView im = (ImageView) v.findViewById(R.id.image_view);
			ImageView text = (ImageView) v.findViewById(R.id.guild_question);
			Button enter = (Button) v.findViewById(R.id.go_start);
			param = new ViewPager.LayoutParams();
			param.width = ViewPager.LayoutParams.MATCH_PARENT;
			param.height = ViewPager.LayoutParams.MATCH_PARENT;
			
			
			switch (position) {
			case 0:
				im.setImageResource(R.drawable.free_ages);
				text.setImageResource(R.drawable.free_ages_text);
				enter.setVisibility(View.GONE);
				break;
			case 1:
				im.setImageResource(R.drawable.earn_money_phone);
				text.setImageResource(R.drawable.earn_money_phone_text);
				enter.setVisibility(View.GONE);
				break;
			case 2:
				im.setImageResource(R.drawable.guild_difficulty);
				text.setImageResource(R.drawable.guild_difficulty_text);
				enter.setVisibility(View.GONE);
				break;
			// Page 3 leaves the enter button's visibility as the layout sets it.
			case 3:
				im.setImageResource(R.drawable.free_goods);
				text.setImageResource(R.drawable.free_goods_text);
				im.setOnClickListener(GuildActivity.this);
				break;
			case 4:
				im.setImageResource(R.drawable.year_top);
				text.setImageResource(R.drawable.year_text);
				im.setOnClickListener(GuildActivity.this);
				enter.setVisibility(View.VISIBLE);
				enter.setOnClickListener(GuildActivity.this);
				break;
			}
			container.addView(v);
			return v;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
	}
	
	

}
