/*
 * Supplies grid cells from the goods grid item layout at a fixed size. Each cell gets the same
 * placeholder name and prices, plus a grab button whose clicks are routed back to this adapter.
 */
package com.jalsalix.letmedo.adapter.activity;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;

public class ZeroGrabAdapter extends BaseListAdapter<String> implements View.OnClickListener {
    private Context context = CoreApplication.getGlobalContext();
    private LayoutInflater inflater = LayoutInflater.from(context);
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_goods_grid_item, null);
            // AbsListView.LayoutParams is the type a list or grid expects on its children; the
            // size is set only on inflation, and recycled cells keep it.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    (int)context.getResources().getDimension(R.dimen.length_290),
                    (int)context.getResources().getDimension(R.dimen.length_335));
            convertView.setLayoutParams(layoutParams);
        }
        // The texts and the listener are set on every call, so a recycled cell is rewritten each
        // time it is bound.
        TextView name = (TextView)convertView.findViewById(R.id.name);
        name.setText("商品名称");
        TextView currentPrice = (TextView)convertView.findViewById(R.id.current_price);
        currentPrice.setText(context.getString(R.string.rmb)+"0");
        TextView originalPrice = (TextView)convertView.findViewById(R.id.original_price);
        originalPrice.setText("10");
        // setFlags replaces every paint flag with these two, so the original price is drawn struck
        // through and anti-aliased.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        TextView grabGoods = (TextView)convertView.findViewById(R.id.interactive_button);
        grabGoods.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {

    }
}
