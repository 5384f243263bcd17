/*
 * Builds one tab view per adapter page inside an inner LinearLayout strip that scrolls
 * horizontally and draws the selection indicator. setViewPager rebuilds the tabs and registers a
 * page listener. Its scroll and selection callbacks feed TabStrip.onScrolled, which recolours the
 * titles and redraws, and scrollToTab, which keeps the tab in view. setViewPager reads the custom
 * tab layout, the equal-width flag and the start page while it builds, so these belong before that
 * call. The colorizer is read on every recolour and redraw.
 */
package com.velvivio.core.view.slide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The tab strip of a ViewPager: one tab per page title, an indicator under the selected one. */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * Supplies colours per position; when none is set, the strip uses built-in colours and the
	 * titles keep their own text colours.
	 */
	public interface TabColorizer {
		int getIndicatorColor(int position);

		int getDividerColor(int position);

		int getTextColor(int position);
	}

	private final TabStrip strip;
	private ViewPager viewPager;
	private int tabViewLayoutId;
	private int tabViewTextViewId;
	private boolean deuce;
	private int page;
	private TabColorizer colorizer;
	private ViewPager.OnPageChangeListener pageListener;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		strip = new TabStrip(context);
		addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setCustomTabView(int layoutResId, int textViewId) {
		tabViewLayoutId = layoutResId;
		tabViewTextViewId = textViewId;
	}

	public void setCustomTabColorizer(TabColorizer colorizer) {
		this.colorizer = colorizer;
		strip.invalidate();
	}

	/** Equal-width tabs filling the strip. */
	public void setDeuce(boolean deuce) {
		this.deuce = deuce;
	}

	/** The tab selected when the tabs are built. */
	public void setPage(int page) {
		this.page = page;
	}

	public void setViewPager(ViewPager pager) {
		// The old pager's listener is detached so it no longer drives this strip, and the tabs are
		// cleared, which leaves the strip empty when pager is null.
		if (viewPager != null && pageListener != null)
			viewPager.removeOnPageChangeListener(pageListener);
		strip.removeAllViews();
		viewPager = pager;
		if (pager == null)
			return;
		// The listener is kept in a field so that a later setViewPager can detach it.
		pager.addOnPageChangeListener(pageListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				strip.onScrolled(position, offset);
				scrollToTab(position, offset);
			}

			@Override
			public void onPageSelected(int position) {
				strip.onScrolled(position, 0f);
				scrollToTab(position, 0f);
			}
		});
		PagerAdapter adapter = pager.getAdapter();
		// A null adapter builds no tabs.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View tab;
			TextView title;
			if (tabViewLayoutId != 0) {
				tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, strip, false);
				// With a custom layout, tabViewTextViewId must name a TextView inside it; a
				// missing id leaves title null, and setText then throws.
				title = (TextView) tab.findViewById(tabViewTextViewId);
			} else {
				title = new TextView(getContext());
				title.setGravity(Gravity.CENTER);
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				title.setTypeface(Typeface.DEFAULT_BOLD);
				// 12 dp converted to pixels: at density 2.0 the padding is 24 px on each side.
				int pad = (int) (12 * getResources().getDisplayMetrics().density);
				title.setPadding(pad, pad, pad, pad);
				tab = title;
			}
			title.setText(adapter.getPageTitle(i));
			// The title's original colours are stored in its tag so onScrolled can restore them
			// once the tab is no longer selected.
			title.setTag(title.getTextColors());
			if (deuce) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
				tab.setLayoutParams(lp);
			}
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			strip.addView(tab);
		}
		// A page of 0, or one outside the adapter's range, leaves the pager's current item as it
		// is.
		if (page > 0 && adapter != null && page < adapter.getCount())
			pager.setCurrentItem(page);
		// Colours and the indicator start at the current item even before any listener callback
		// has fired.
		strip.onScrolled(pager.getCurrentItem(), 0f);
	}

	private void scrollToTab(int position, float offset) {
		// Scrolls so that the tab's left edge, moved by the swipe fraction of its width, meets the
		// view's left edge; offset 0.5 on a 200 px tab at x 400 scrolls to 500. Past the last tab
		// getChildAt gives null and nothing scrolls.
		View tab = strip.getChildAt(position);
		if (tab != null)
			scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
	}

	/** Draws the indicator, the bottom border and the dividers; colours the selected tab's text. */
	private class TabStrip extends LinearLayout {

		private final Paint paint = new Paint();
		private final float density;
		private int selected;
		private float offset;

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default; clearing this flag lets the indicator be
			// painted.
			setWillNotDraw(false);
			density = getResources().getDisplayMetrics().density;
		}

		void onScrolled(int position, float offset) {
			selected = position;
			this.offset = offset;
			for (int i = 0; i < getChildCount(); i++) {
				View tab = getChildAt(i);
				// With a custom layout the title is looked up inside each tab; otherwise the tab
				// itself is the TextView.
				TextView title = (TextView) (tabViewTextViewId != 0 ? tab.findViewById(tabViewTextViewId) : tab);
				if (title == null)
					continue;
				// Only the selected tab takes the colorizer's text colour; every other tab, and
				// every tab when no colorizer is set, gets back the ColorStateList saved in its
				// tag.
				if (i == position && colorizer != null)
					title.setTextColor(colorizer.getTextColor(i));
				else if (title.getTag() instanceof ColorStateList)
					title.setTextColor((ColorStateList) title.getTag());
			}
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int height = getHeight();
			View tab = getChildAt(selected);
			if (tab != null) {
				int left = tab.getLeft();
				int right = tab.getRight();
				View next = getChildAt(selected + 1);
				if (offset > 0f && next != null) {
					// A linear blend toward the next tab during a swipe: offset 0.25, moving from
					// a left edge of 0 to a next left edge of 200, puts the indicator's left edge
					// at 50.
					left = (int) (offset * next.getLeft() + (1f - offset) * left);
					right = (int) (offset * next.getRight() + (1f - offset) * right);
				}
				paint.setColor(colorizer != null ? colorizer.getIndicatorColor(selected) : 0xFF33B5E5);
				// A bar 3 dp tall along the bottom edge.
				canvas.drawRect(left, height - 3 * density, right, height, paint);
			}
			paint.setColor(Color.argb(0x26, 0, 0, 0));
			// A 1 dp border spans the full width; then a 1 dp divider over the middle half of the
			// height sits at the right edge of each tab except the last.
			canvas.drawRect(0, height - density, getWidth(), height, paint);
			for (int i = 0; i < getChildCount() - 1; i++) {
				paint.setColor(colorizer != null ? colorizer.getDividerColor(i) : Color.argb(0x20, 0, 0, 0));
				float x = getChildAt(i).getRight();
				canvas.drawRect(x, height * 0.25f, x + density, height * 0.75f, paint);
			}
		}
	}
}
