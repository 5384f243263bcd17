/*
 * Shows PublicNew records in a paged list, each row filling four text views from the record's num,
 * reward, theme and orderdate values. Paging, the status row and retry handling come from
 * AsyncListAdapter.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.PublicNew;

/**
 * 未受理的心愿单Adapter
 */
public class BeAcceptanceListAdapter extends
		AsyncListAdapter<PublicNew, BeAcceptanceListAdapter.BeAcceptanceViewHolder> {

	public String payStyle = null;

	public BeAcceptanceListAdapter(Context context, ListView listView, int layoutResource,
			RetryCallback mRetryCallback) {
		super(context, listView, layoutResource, mRetryCallback);
		this.context = context;
	}

	@Override
	public BeAcceptanceViewHolder getViewHolder() {
		return new BeAcceptanceViewHolder();
	}

	@Override
	public void bindView(BeAcceptanceViewHolder holder, View converView) {
		// Runs once per newly inflated row. The views found here are kept in the holder, which
		// AsyncListAdapter stores as the row's tag.
		holder.txtnum = (TextView) converView.findViewById(R.id.txtnum);
		holder.txtreward = (TextView) converView.findViewById(R.id.txtreward);
		holder.txttheme = (TextView) converView.findViewById(R.id.txttheme);
		holder.txtorderdate = (TextView) converView.findViewById(R.id.txtorderdate);
	}

	@Override
	public void setViewContent(BeAcceptanceViewHolder holder, PublicNew record) {
		// Runs on every bind, including reused rows, so all four fields are overwritten each time.
		holder.txtnum.setText(record.num);
		holder.txtreward.setText(record.reward);
		holder.txttheme.setText(record.theme);
		holder.txtorderdate.setText(record.orderdate);
	}

	public class BeAcceptanceViewHolder {
		TextView txtnum;
		TextView txtreward;
		TextView txttheme;
		TextView txtorderdate;

	}
}
