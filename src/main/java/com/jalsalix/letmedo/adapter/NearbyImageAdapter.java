/*
 * Shows a user's album photos as square thumbnails, loaded over the network into the shared
 * portrait cache. bindView caches the single ImageView. setViewContent shows the default picture
 * for a null album entry and otherwise starts loading the entry's file path; in both cases it then
 * sizes the view to a square whose side is the length75 dimension.
 */
package com.jalsalix.letmedo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.UserAlbum;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class NearbyImageAdapter extends BaseHolderListAdapter<UserAlbum, NearbyImageAdapter.ViewHolder> {
    public NearbyImageAdapter(int contentRowResId) {
        super(contentRowResId);
        }
    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }
    @Override
    protected void bindView(ViewHolder holder, View convertView) {
        holder.imageView = (ImageView) convertView.findViewById(R.id.photo_review);

    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {
        // A null entry shows only the default picture and starts no network load.
        if (getItem(position) == null) {
            holder.imageView.setImageResource(R.drawable.default_portrait);
        } else {
            ImageFromNet imageFromNet = new ImageFromNet();
            // Reset before loading so a reused row does not show the previous photo while the new
            // one arrives.
            holder.imageView.setImageResource(R.drawable.default_portrait);
            imageFromNet.setLoadingImage(R.drawable.default_portrait);
            imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX + getItem(position).getImageFilePath(), holder.imageView, PortraitImageCache.getInstance());
        }

        // 设置照片大小
        int photoWidth = (int) CoreApplication.getGlobalContext().getResources().getDimension(R.dimen.length75);
        int photoHeight = photoWidth;
        // A new RelativeLayout.LayoutParams is set on every bind, replacing any layout params the
        // view had from the row layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                photoWidth, photoHeight);
        holder.imageView.setLayoutParams(params);
    }

    class ViewHolder {
        ImageView imageView;
    }
}
