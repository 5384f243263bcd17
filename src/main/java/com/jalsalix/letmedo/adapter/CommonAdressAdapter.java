package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.CommonAddressBean;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.map.GeoPointAddress;

/**
 * Rows of the user's saved addresses (province + city + region + address, the default one marked). The
 * row tag is the holder, which keeps the row's address.
 */
public class CommonAdressAdapter extends BaseHolderListAdapter<CommonAddressBean, CommonAdressAdapter.ViewHolder> {

	public CommonAdressAdapter(int layoutId, Context context) {
		super(layoutId);
	}

	@Override
	public ViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bindView(ViewHolder holder, View view) {
		holder.address = (TextView) view.findViewById(R.id.address);
	}

	@Override
	protected void setViewContent(ViewHolder holder, int position) {
		CommonAddressBean bean = getItem(position);
		holder.commonAddressBean = bean;
		String text = bean.getProvince() + bean.getCity() + bean.getRegion() + bean.getAddress();
		boolean isDefault = bean.getIsDefault() != null && bean.getIsDefault() == 1;
		holder.address.setText(isDefault ? "[默认] " + text : text);
		holder.addressView = new GeoPointAddress();
		holder.addressView.setAddress(text);
		holder.addressView.setProvince(bean.getProvince());
		holder.addressView.setCity(bean.getCity());
		try {
			holder.addressView.setLat(Double.valueOf(bean.getLatitude()));
			holder.addressView.setLng(Double.valueOf(bean.getLongitude()));
		} catch (RuntimeException e) {
			// no usable coordinates: the address is kept without them
		}
	}

	public class ViewHolder {

		public TextView address;

		public CommonAddressBean commonAddressBean;

		/** The row's address as a map point, handed back under "address" */
		public GeoPointAddress addressView;
	}
}
