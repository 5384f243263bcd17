/*
 * Binds order template boards to rows with an icon, subject and summary, and copies the voice path
 * and big picture path into the holder. The icon is the first entry of the comma-separated small
 * picture path, loaded from the network over a placeholder.
 */
package com.jalsalix.letmedo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.OrderInfoBoard;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TempleteAdapter extends BaseHolderListAdapter<OrderInfoBoard, TempleteAdapter.ViewHolder> {

    public TempleteAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public OrderInfoBoard getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View view) {
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.subject = (TextView) view.findViewById(R.id.subject);
        holder.content = (TextView) view.findViewById(R.id.content);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {

        // Only the first comma-separated entry is used, so "a.png,b.png" loads ORDER_PREFIX
        // followed by a.png as the icon.
        Object[] picture = picture(getItem(position).getSmallPicturePath()).toArray();
        // The box image is set first, so a blank first entry or a recycled row still shows the
        // placeholder instead of another row's picture.
        holder.icon.setImageResource(R.drawable.templete_box);
        // trim() makes a first entry of only spaces count as blank.
        if (picture[0] != null && !picture[0].toString().trim().equals("")) {
            ImageFromNet imageFromNet = new ImageFromNet();
            imageFromNet.setLoadingImage(R.drawable.templete_box);
            imageFromNet.loadImage(Constants.HttpAddr.ORDER_PREFIX + picture[0], holder.icon, PortraitImageCache.getInstance());
        }

        holder.subject.setText(getItem(position).getSubject());
        holder.content.setText(getItem(position).getSummary());
        holder.voicePath = getItem(position).getVoicePath();
        holder.imagePath = getItem(position).getBigPicturePath();
    }

    /**
     * Uses a comma as separator, unlike SubjectAdapter's semicolon. The returned list is
     * fixed-size and backed by the split array.
     */
    public List<String> picture(String pic) {
        String seprator = ",";
        List<String> list = new ArrayList<String>();
        String[] arr = pic.split(seprator);
        return Arrays.asList(arr);
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView subject;
        public TextView content;
        public String voicePath;
        public String imagePath;
    }
}
