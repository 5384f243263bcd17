/*
 * Fills each row of a nickname search result with avatar and nickname, and keeps the user's id,
 * avatar path and nickname in the holder. bindView caches the two views, and setViewContent resets
 * the avatar to the default before loading a non-null, non-empty image path. The stored fields let
 * code that later reads the holder open or pass on the chosen user without looking the record up
 * again.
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
 * 点对点查询的昵称搜索的Adapter
 */
public class SearchNicAdapter extends BaseHolderListAdapter<SearchUserBean, SearchNicAdapter.ViewHolder> {

    public SearchNicAdapter(int contentRowResId) {
        super(contentRowResId);
    }

    @Override
    public SearchUserBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new SearchNicAdapter.ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View convertView) {
        holder.icon = (ImageView) convertView.findViewById(R.id.portrait0);
        holder.nickName = (TextView) convertView.findViewById(R.id.nic);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {
        // Reset so a reused row whose new user has no image does not keep the previous avatar.
        holder.icon.setImageResource(R.drawable.default_portrait);
        // 设置用户头像
        if(getItem(position).getImageUrl()!=null&&!"".equals(getItem(position).getImageUrl())){
            ImageFromNet imageFromNet = new ImageFromNet();
            imageFromNet.setLoadingImage(R.drawable.default_portrait);
            imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX+getItem(position).getImageUrl(),holder.icon, PortraitImageCache.getInstance());
        }
        holder.nickName.setText(getItem(position).getUserName());
        // Each record must carry a user id, because toString() is called on it directly and a null
        // id throws NullPointerException.
        holder.userId = getItem(position).getUserId().toString();
        // The raw relative path is kept without ALBUM_PREFIX and may be null or empty.
        holder.portrait = getItem(position).getImageUrl();
        // The nickname is stored as a string as well as shown, so readers of the holder need not
        // read it back from the TextView.
        holder.nickname = getItem(position).getUserName();
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView nickName;
        public String userId;
        public String portrait;
        public String nickname;
    }
}
