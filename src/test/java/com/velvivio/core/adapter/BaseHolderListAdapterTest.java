/*
 * Checks BaseHolderListAdapter's holder pattern: on the first getView it inflates a view, binds a
 * new holder to it and tags the view with it. A passed-in convertView keeps its view and holder
 * and only has its content refilled.
 */
package com.velvivio.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseHolderListAdapterTest {

	static class Holder {
		TextView text;
	}

	/**
	 * bindView runs once per inflated view and caches the text view in the holder, while
	 * setViewContent runs on every getView call. The binds counter shows which of the two paths
	 * ran.
	 */
	static class Adapter extends BaseHolderListAdapter<String, Holder> {
		int binds;

		Adapter() {
			super(android.R.layout.simple_list_item_1);
		}

		public Holder getViewHolder() {
			return new Holder();
		}

		protected void bindView(Holder holder, View view) {
			binds++;
			holder.text = (TextView) view.findViewById(android.R.id.text1);
		}

		protected void setViewContent(Holder holder, int position) {
			holder.text.setText(getItem(position));
		}
	}

	@Test
	public void bindsAViewOnceAndReusesIt() {
		Adapter adapter = new Adapter();
		adapter.addAll(Arrays.asList("a", "b"));
		// addItem inserts at index 1, so the list becomes a, x, b, which is why position 1 shows x
		// and the count is 3.
		adapter.addItem(1, "x");
		ListView parent = new ListView(RuntimeEnvironment.getApplication());

		View first = adapter.getView(0, null, parent);
		Holder holder = (Holder) first.getTag();
		assertEquals("a", holder.text.getText().toString());

		View reused = adapter.getView(1, first, parent);
		assertSame(first, reused);
		assertSame(holder, reused.getTag());
		assertEquals("x", holder.text.getText().toString());
		// Still 1 because reusing the view skipped bindView.
		assertEquals(1, adapter.binds);
		assertEquals(3, adapter.getCount());
	}
}
