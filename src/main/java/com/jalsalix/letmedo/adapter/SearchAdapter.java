/*
 * Fills each row of a user search result with an avatar and a nickname. bindView caches the two
 * views, and setViewContent resets the avatar to the default portrait before starting a network
 * load. The load is skipped when the image path is null or empty, so such users keep the default
 * picture.
 */
package com.jalsalix.letmedo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.SearchUserBean;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;

/**
 * 点对点查询的Adapter
 */
public class SearchAdapter extends BaseHolderListAdapter<SearchUserBean, SearchAdapter.ViewHolder> {

    public SearchAdapter(int contentRowResId) {
        super(contentRowResId);
    }

    @Override
    public SearchUserBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new SearchAdapter.ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View convertView) {
        holder.icon = (ImageView) convertView.findViewById(R.id.portrait0);
        holder.nickName = (TextView) convertView.findViewById(R.id.nic);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {
        // Resetting first matters for reused rows, since a user without an image would otherwise
        // show the previous user's avatar.
        holder.icon.setImageResource(R.drawable.default_portrait);
        // 设置用户头像
        if (getItem(position).getImageUrl() != null && !"".equals(getItem(position).getImageUrl())) {
            ImageFromNet imageFromNet = new ImageFromNet();
            imageFromNet.setLoadingImage(R.drawable.default_portrait);
            // The relative path is prefixed with ALBUM_PREFIX, and the image is cached in the
            // shared PortraitImageCache.
            imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX + getItem(position).getImageUrl(), holder.icon, PortraitImageCache.getInstance());
        }
        // 设置用户昵称
        holder.nickName.setText(getItem(position).getUserName());

    }

    public class ViewHolder {
        public ImageView icon;
        public TextView nickName;
    }
}
