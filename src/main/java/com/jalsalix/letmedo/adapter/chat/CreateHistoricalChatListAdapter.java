/*
 * Binds each UnReadMessage to a FriendViewHolder. bindView finds the portrait and nickname views
 * and stores the holder as the row's tag. setViewContent shows a default portrait, starts an
 * asynchronous load of the user's face through the shared PortraitImageCache, and copies the id,
 * face and name into the holder, so code reading the tag later gets the row's user.
 */
package com.jalsalix.letmedo.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.FriendViewHolder;
import com.jalsalix.letmedo.model.UnReadMessage;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class CreateHistoricalChatListAdapter extends
		BaseHolderListAdapter<UnReadMessage, FriendViewHolder> {

	public CreateHistoricalChatListAdapter(int resource) {
		super(resource);
	}

	@Override
	public FriendViewHolder getViewHolder() {
		return new FriendViewHolder();
	}

	@Override
	protected void bindView(FriendViewHolder holder, View convertView) {
		holder.icon = (ImageView) convertView.findViewById(R.id.portrait0);
		holder.nic = (TextView) convertView.findViewById(R.id.nic);
		convertView.setTag(holder);
	}

	@Override
	protected void setViewContent(FriendViewHolder holder, int position) {
		ImageFromNet fetcher = new ImageFromNet();
		// 设置默认图片
		holder.icon.setImageResource(R.drawable.default_portrait);
		fetcher.setLoadingImage(R.drawable.default_portrait);
		// 异步加载网络头像
		fetcher.loadImage(Constants.HttpAddr.ALBUM_PREFIX + getItem(position).getUser_face(), holder.icon, PortraitImageCache.getInstance());
		holder.userId = String.valueOf(getItem(position).getUser_id());
		holder.portrait = getItem(position).getUser_face();
		holder.nickname=getItem(position).getUser_name();
		holder.nic.setText(holder.nickname);
	}
}
