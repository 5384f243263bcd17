/*
 * Fills rows from FriendMainInfoBean records with a portrait and a name. When the record has a
 * face image path, the portrait is loaded from the album address through the shared portrait
 * cache, with a default placeholder. Otherwise the default portrait is shown directly.
 */
package com.jalsalix.letmedo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.FriendMainInfoBean;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class ChatAdapter extends
		BaseHolderListAdapter<FriendMainInfoBean, ChatAdapter.ViewHolder> {

	public String payStyle = null;

	public ChatAdapter(int reSourceId) {
		super(reSourceId);
	}

	@Override
	public ViewHolder getViewHolder() {

		return new ViewHolder();
	}

	public class ViewHolder {
		public ImageView icon;
		public TextView niCheng;
		public TextView mood;
		public TextView chatTime;
	}

	protected void bindView(ViewHolder holder, View converView) {

		// Looks up the row's four views once per inflated row and keeps them in the holder.
		holder.icon = (ImageView) converView.findViewById(R.id.portrait0);
		holder.niCheng = (TextView) converView.findViewById(R.id.nic);
		holder.mood = (TextView) converView.findViewById(R.id.chat_mood);
		holder.chatTime = (TextView) converView.findViewById(R.id.chat_time);
	}

	protected void setViewContent(ViewHolder holder, int position) {
		// Logs the face image path on every bind.
		LogManager.e(this,""+"00000000000"+getItem(position).getFaceImge());
		// A null path and an empty path both count as having no image.
		if (getItem(position).getFaceImge() != null
				&& !("").equals(getItem(position).getFaceImge())) {

			ImageFromNet imageFromNet = new ImageFromNet();
			imageFromNet.setLoadingImage(R.drawable.default_portrait);
			imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX
					+ getItem(position).getFaceImge(), holder.icon,
					PortraitImageCache.getInstance());
		} else {
			// Clears any earlier image; the background shows the default portrait.
			holder.icon.setImageDrawable(null);
			holder.icon.setBackgroundResource(R.drawable.default_portrait);
		}
		// The name is set in both branches.
		holder.niCheng.setText(getItem(position).getName());
	}
}
