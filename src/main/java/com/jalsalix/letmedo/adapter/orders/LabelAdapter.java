/*
 * Text-only list adapter for label strings. Each row is inflated from label_item, which must be a
 * bare TextView because the view is cast directly. Every row is forced to full width and the
 * length30 height.
 */
package com.jalsalix.letmedo.adapter.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;

public class LabelAdapter extends BaseListAdapter<String> {

    private LayoutInflater inflater;

    public LabelAdapter(){
        inflater = LayoutInflater.from(CoreApplication.getGlobalContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            // Inflated with no parent, so the height set below is what takes effect.
            convertView=inflater.inflate(R.layout.label_item,null);

        }
        // Assumes the root of label_item is itself a TextView; any other root would fail this
        // cast.
        TextView showLabel=(TextView) convertView;
        showLabel.setText(getItem(position));
        int itemHeight=(int)CoreApplication.getGlobalContext().getResources().getDimension(R.dimen.length30);
        // Reapplied on every getView, including for recycled views.
        AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,itemHeight);
        convertView.setLayoutParams(params);
        return convertView;
    }
}
