package com.velvivio.core.view.pin;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView of a SectionedBaseAdapter whose current section header stays pinned at the top. */
public class PinnedHeaderListView extends ListView {

	/** Reports clicks as (section, position) or as a section-header click. */
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
			SectionedBaseAdapter adapter = sectioned((ListAdapter) parent.getAdapter());
			int flat = rawPosition - ((ListView) parent).getHeaderViewsCount();
			if (adapter == null || flat < 0 || flat >= adapter.getCount())
				return;
			int section = adapter.getSectionForPosition(flat);
			int pos = adapter.getPositionInSectionForPosition(flat);
			if (pos == -1)
				onSectionClick(parent, view, section, id);
			else
				onItemClick(parent, view, section, pos, id);
		}
	}

	private static SectionedBaseAdapter sectioned(ListAdapter adapter) {
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
	}

	private boolean fitScreen;
	private View pinned;
	private int pinnedSection = -1;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** True: the list measures to its full height (for use inside a scroll view). */
	public void setFitScreen(boolean fitScreen) {
		this.fitScreen = fitScreen;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fitScreen)
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		SectionedBaseAdapter adapter = sectioned(getAdapter());
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (adapter == null || fitScreen || first < 0 || first >= adapter.getCount() || getChildCount() == 0)
			return;
		int section = adapter.getSectionForPosition(first);
		pinned = adapter.getSectionHeaderView(section, section == pinnedSection ? pinned : null, this);
		pinnedSection = section;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinned.layout(0, 0, width, pinned.getMeasuredHeight());
		// The next section's header pushes the pinned one up.
		float offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			int flat = first + i;
			if (flat < adapter.getCount() && adapter.isSectionHeader(flat)) {
				int top = getChildAt(i).getTop();
				if (top < pinned.getMeasuredHeight())
					offset = top - pinned.getMeasuredHeight();
				break;
			}
		}
		int save = canvas.save();
		canvas.translate(getPaddingLeft(), offset);
		canvas.clipRect(0, 0, width, pinned.getMeasuredHeight());
		pinned.draw(canvas);
		canvas.restoreToCount(save);
	}
}
