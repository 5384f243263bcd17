/*
 * Fills list rows from UserBlackBean records. Each row gets a portrait loaded from the album
 * address behind a default placeholder, plus a name, a time and the record's black user id. The
 * row layout resource id is handed to BaseHolderListAdapter.
 */
package com.jalsalix.letmedo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.UserBlackBean;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class BackListAdapter extends
		BaseHolderListAdapter<UserBlackBean, BackListAdapter.ViewHolder> {

	public BackListAdapter(int reSourceId) {
		super(reSourceId);
	}

	@Override
	public UserBlackBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public ViewHolder getViewHolder() {

		return new ViewHolder();
	}

	public class ViewHolder {
		public ImageView userImg;
		public TextView userName;
		public TextView blackTime;
		public String userId;
		public String portrait;
	}

	@Override
	public void bindView(ViewHolder holder, View convertView) {
		holder.userImg = (ImageView) convertView.findViewById(R.id.uc_icon);
		holder.userName = (TextView) convertView.findViewById(R.id.myname);
		holder.blackTime = (TextView) convertView.findViewById(R.id.txtbacktime);
	}

	@Override
	public void setViewContent(ViewHolder holder, int position) {
		// A new ImageFromNet is made for each bind. The default portrait is set first, so a reused
		// row does not show the previous picture while the new one loads.
		ImageFromNet imageFromNet = new ImageFromNet();
		holder.userImg.setImageResource(R.drawable.default_portrait);
		imageFromNet.setLoadingImage(R.drawable.default_portrait);
		imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX
				+ getItem(position).getFaceImge(), holder.userImg,
				PortraitImageCache.getInstance());
		// The holder keeps the full portrait URL, and below it the black user id as a string, so
		// code holding the row's holder can read them without the record.
		holder.portrait = Constants.HttpAddr.ALBUM_PREFIX
				+ getItem(position).getFaceImge();
		holder.userName.setText(getItem(position).getName());
		// The time text is written only when a creation time exists.
		if (getItem(position).getCreateTime() != null) {
			holder.blackTime.setText(TimeUtil.getTimeString(getItem(position)
					.getCreateTime()));
		}
		holder.userId = String.valueOf(getItem(position).getBlackUserId());
	}

}
