/*
 * Checks paging in the pull-to-refresh list. A PulltorefreshMsg subclass, set as the refresh
 * listener, owns a RefreshInfo holding the current page, the total pages and a refresh flag.
 * PulltoRefreshState derives the total page count and, on success or failure, adjusts the page and
 * shows or hides the load-more footer.
 */
package com.velvivio.core.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshPagingTest {

	/**
	 * Uses pages of 10 and counts how often a footer load started.
	 */
	static class PageTask extends PulltorefreshMsg<Object> {
		int footerLoads;

		PageTask(PullToRefreshListView view) {
			pullToRefreshListView = view;
			refreshInfo.pageSize = 10;
		}

		@Override
		public void onFooterRefresh() {
			super.onFooterRefresh();
			footerLoads++;
		}
	}

	/** The "load more" footer's visibility. */
	static int footerVisibility(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		// The footer is the adapter's last item; its first child carries the visibility.
		ViewGroup holder = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return holder.getChildAt(0).getVisibility();
	}

	@Test
	public void pagesAreCountedAcrossPulls() {
		PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
		view.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1));
		PageTask task = new PageTask(view);
		view.setOnRefreshListener(task);
		assertEquals(1, task.refreshInfo.currentPage);
		assertTrue(task.refreshInfo.refresh);

		// First page of 25 rows: 3 pages, so the footer shows.
		PulltoRefreshState.calcuateTotalPage(task.refreshInfo, 25);
		assertEquals(3, task.refreshInfo.totalPage);
		PulltoRefreshState.updateState(true, view, task.refreshInfo);
		assertEquals(View.VISIBLE, footerVisibility(view));

		// loadMore reaches the task's onFooterRefresh, which moves to page 2 and clears the
		// refresh flag.
		view.loadMore();
		view.loadMore(); // ignored while the first footer load runs
		assertEquals(1, task.footerLoads);
		assertEquals(2, task.refreshInfo.currentPage);
		assertFalse(task.refreshInfo.refresh);

		// A failed footer load goes back to the page before.
		PulltoRefreshState.updateState(false, view, task.refreshInfo);
		assertEquals(1, task.refreshInfo.currentPage);

		// Calling onFooterRefresh directly advances the page each time, from 1 to 3. Page 3 equals
		// totalPage, so the successful update below hides the footer.
		task.onFooterRefresh();
		task.onFooterRefresh();
		PulltoRefreshState.updateState(true, view, task.refreshInfo);
		assertEquals(3, task.refreshInfo.currentPage);
		assertEquals(View.GONE, footerVisibility(view));

		// A header refresh starts over at page 1 and sets the refresh flag again.
		task.onHeaderRefresh();
		assertEquals(1, task.refreshInfo.currentPage);
		assertTrue(task.refreshInfo.refresh);
	}
}
