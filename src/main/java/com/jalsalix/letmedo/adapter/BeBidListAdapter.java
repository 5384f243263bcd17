/*
 * Shows PublicNew records in a paged list, putting the record's num, reward, theme and orderdate
 * into four text views per row. The status row and retry behaviour come from AsyncListAdapter.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.PublicNew;

public class BeBidListAdapter extends
		AsyncListAdapter<PublicNew, BeBidListAdapter.BeBidViewHolder> {

	public String payStyle = null;

	public BeBidListAdapter(Context context, ListView listView, int layoutResource,
			RetryCallback mRetryCallback) {
		super(context, listView, layoutResource, mRetryCallback);
		this.context = context;
	}

	@Override
	public BeBidViewHolder getViewHolder() {
		return new BeBidViewHolder();
	}

	@Override
	public void bindView(BeBidViewHolder holder, View converView) {
		// Called only when a row is first inflated; reused rows get these views back from the
		// holder stored in the row's tag.
		holder.txtnum = (TextView) converView.findViewById(R.id.txtnum);
		holder.txtreward = (TextView) converView.findViewById(R.id.txtreward);
		holder.txttheme = (TextView) converView.findViewById(R.id.txttheme);
		holder.txtorderdate = (TextView) converView.findViewById(R.id.txtorderdate);
	}

	@Override
	public void setViewContent(BeBidViewHolder holder, PublicNew record) {
		// Called for every row shown, reused or new, so each field is replaced with the current
		// record's value.
		holder.txtnum.setText(record.num);
		holder.txtreward.setText(record.reward);
		holder.txttheme.setText(record.theme);
		holder.txtorderdate.setText(record.orderdate);
	}

	public class BeBidViewHolder {
		TextView txtnum;
		TextView txtreward;
		TextView txttheme;
		TextView txtorderdate;

	}
}
