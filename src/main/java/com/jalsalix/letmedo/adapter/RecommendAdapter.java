/*
 * Shows recommended activities as images and, for each row, keeps the jump type and web URL of the
 * activity it shows in a holder named WebConfig. bindView looks up only the img view.
 * setViewContent starts loading ACTIVITY_PREFIX plus the record's image path and copies jumpType
 * and wapUrl into the holder, so code that later reads the holder can tell how to open that
 * activity.
 */
package com.jalsalix.letmedo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.ActivityInformation;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class RecommendAdapter extends BaseHolderListAdapter<ActivityInformation, RecommendAdapter.WebConfig> {
    public RecommendAdapter(int contentRowResId) {
        super(contentRowResId);
    }

    @Override
    public RecommendAdapter.WebConfig getViewHolder() {
        return new RecommendAdapter.WebConfig();
    }

    @Override
    public ActivityInformation getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void bindView(RecommendAdapter.WebConfig holder, View convertView) {
        holder.img = (ImageView) convertView.findViewById(R.id.recommend_img);
    }

    @Override
    protected void setViewContent(RecommendAdapter.WebConfig holder, int position) {
        ImageFromNet imageFromNet = new ImageFromNet();
        // Unlike the portrait adapters, no placeholder is set and no cache is passed to loadImage.
        imageFromNet.loadImage(Constants.HttpAddr.ACTIVITY_PREFIX + getItem(position).getImage(), holder.img);
        // Both values are refreshed on every bind, so a reused row always carries the current
        // record's jump data.
        holder.jumpType = getItem(position).getJumpType();
        holder.url = getItem(position).getWapUrl();
    }

    public class WebConfig {
        public String url;
        public int jumpType;
        ImageView img;
        TextView name;
        TextView content;
    }
}
