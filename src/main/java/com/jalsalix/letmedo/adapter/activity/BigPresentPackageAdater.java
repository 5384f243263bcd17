/*
 * Supplies list rows from one layout. When a row is first inflated, its image is sized to the
 * screen width less two margins, with a height at a fixed ratio of that width.
 */
package com.jalsalix.letmedo.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalsalix.letmedo.R;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.DisplayUtil;

public class BigPresentPackageAdater extends BaseListAdapter<String>{
    private Context context = CoreApplication.getGlobalContext();
    private LayoutInflater inflater = LayoutInflater.from(context);
    private float screenWidth=DisplayUtil.getScreenWidth();
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.big_presents_list_item, null);
            // Height is width times this ratio: with a 1080 px screen and length10 at 30 px, the
            // width is 1020 and the height is 1020 × 0.41379312, truncated to 422.
            final float scale = 0.41379312f;
            int picWidth = (int) (screenWidth - context.getResources().getDimension(R.dimen.length10)*2);
            int picHeight = (int) (picWidth *scale);
            LogManager.e(this,"picWidth:"+picWidth+" picHeight:"+picHeight+" scale:"+scale);
            ImageView img= (ImageView)convertView.findViewById(R.id.image_view);


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picWidth,picHeight);
            img.setLayoutParams(params);
        }
        return convertView;
    }
}
