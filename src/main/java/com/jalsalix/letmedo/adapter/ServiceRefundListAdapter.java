/*
 * Feeds PublicNew items into list rows through the asynchronous list adapter, which is also handed
 * the ListView and a retry callback. Each row shows four string fields of the item: number,
 * reward, theme and order date.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.PublicNew;

public class ServiceRefundListAdapter extends AsyncListAdapter<PublicNew, ServiceRefundListAdapter.ServiceRefundViewHolder> {

	public String payStyle = null;

	public ServiceRefundListAdapter(Context context, ListView listView,
			int layout, RetryCallback retryCallback) {
		super(context, listView, layout, retryCallback);
		// Stores the context in a field inherited from AsyncListAdapter, after the super call has
		// run.
		this.context = context;
	}

	@Override
	public ServiceRefundViewHolder getViewHolder() {
		return new ServiceRefundViewHolder();
	}

	@Override
	public void bindView(ServiceRefundViewHolder holder, View view) {
		holder.txtnum = (TextView) view.findViewById(R.id.txtnum);
		
		holder.txtreward = (TextView) view.findViewById(R.id.txtreward);
		holder.txttheme = (TextView) view.findViewById(R.id.txttheme);
		holder.txtorderdate = (TextView) view.findViewById(R.id.txtorderdate);
	}

	/**
	 * Receives the item itself rather than a position. The holder's four views must already have
	 * been set by bindView for this holder.
	 */
	@Override
	public void setViewContent(ServiceRefundViewHolder holder,
			PublicNew serviceListrefund) {

		holder.txtnum.setText(serviceListrefund.num);
		holder.txtreward.setText(serviceListrefund.reward);
		holder.txttheme.setText(serviceListrefund.theme);
		holder.txtorderdate.setText(serviceListrefund.orderdate);
	}

	public class ServiceRefundViewHolder {
		TextView txtnum, txtreward, txttheme, txtorderdate;
	}
}
