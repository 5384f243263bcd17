/*
 * Shows PublicNew records in a paged list, with each row's four text views taking the record's
 * num, reward, theme and orderdate. Loading, empty and retry rows come from AsyncListAdapter.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.PublicNew;

public class BeEvaluateListAdapter extends
		AsyncListAdapter<PublicNew, BeEvaluateListAdapter.BeEvaluateViewHolder> {
	public String payStyle = null;

	public BeEvaluateListAdapter(Context context, ListView listView, int layoutResource,
			RetryCallback mRetryCallback) {
		super(context, listView, layoutResource, mRetryCallback);
		this.context = context;
	}

	@Override
	public BeEvaluateViewHolder getViewHolder() {
		return new BeEvaluateViewHolder();
	}

	@Override
	public void bindView(BeEvaluateViewHolder holder, View converView) {
		// Looks the views up once per inflated row, so the per-row binding below avoids repeated
		// findViewById calls.
		holder.txtnum = (TextView) converView.findViewById(R.id.txtnum);
		holder.txtreward = (TextView) converView.findViewById(R.id.txtreward);
		holder.txttheme = (TextView) converView.findViewById(R.id.txttheme);
		holder.txtorderdate = (TextView) converView.findViewById(R.id.txtorderdate);

	}

	@Override
	public void setViewContent(BeEvaluateViewHolder holder, PublicNew record) {
		// Runs for each displayed row, including reused ones, so all four fields are rewritten for
		// the current record.
		holder.txtnum.setText(record.num);
		holder.txtreward.setText(record.reward);
		holder.txttheme.setText(record.theme);
		holder.txtorderdate.setText(record.orderdate);
	}

	public class BeEvaluateViewHolder {
		TextView txtnum;
		TextView txtreward;
		TextView txttheme;
		TextView txtorderdate;
	}
}
