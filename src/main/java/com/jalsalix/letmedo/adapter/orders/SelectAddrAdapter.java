/*
 * Binds each MKPoiInfo into the platform's two-line list row. A row is inflated only when none can
 * be recycled; otherwise both texts are simply replaced.
 */
package com.jalsalix.letmedo.adapter.orders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.model.MKPoiInfo;

/**
 * Address choices (history first, then search hits): the place name over its address.
 */
public class SelectAddrAdapter extends BaseListAdapter<MKPoiInfo> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout's own root layout params are not applied
			// against the list.
			convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_2, null);
		}
		MKPoiInfo info = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(info.name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(info.address);
		return convertView;
	}
}
