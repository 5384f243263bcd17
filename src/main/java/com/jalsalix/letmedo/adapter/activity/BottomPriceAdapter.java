/*
 * Supplies list rows from the bottom price item layout, reusing the recycled row the list passes
 * in, so a view is inflated only when convertView is null.
 */
package com.jalsalix.letmedo.adapter.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsalix.letmedo.R;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;

public class BottomPriceAdapter extends BaseListAdapter<String> {
    private LayoutInflater inflater = LayoutInflater.from(CoreApplication.getGlobalContext());
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bottom_price__item, null);
            }
        return convertView;
    }
}
