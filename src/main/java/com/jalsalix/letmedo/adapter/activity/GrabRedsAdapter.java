/*
 * Supplies list rows built from the red packet item layout, each given a fixed name, price and
 * prompt text.
 */
package com.jalsalix.letmedo.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;

public class GrabRedsAdapter extends BaseListAdapter<String>{
    private Context context = CoreApplication.getGlobalContext();
    private LayoutInflater inflater = LayoutInflater.from(context);
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grab_red_item, null);
            // These texts are set only when a row is first inflated; a recycled convertView
            // already holds them, so nothing is written on reuse.
            TextView redName = (TextView)convertView.findViewById(R.id.red_name);
            redName.setText("海鲜红包");
            TextView redPrice = (TextView)convertView.findViewById(R.id.red_price);
            redPrice.setText("￥50");
            TextView isReceive = (TextView)convertView.findViewById(R.id.is_receive);
            isReceive.setText("点击领取");
        }
        return convertView;
    }
}
