/*
 * Adapts report subjects to list rows without looking up any views: each bind only copies the
 * item's subject string into the holder. The picture helper splits a semicolon-separated string
 * into a list.
 */
package com.jalsalix.letmedo.adapter;

import android.view.View;

import com.jalsalix.letmedo.client.bean.order.ReportOrderSubject;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.data.LogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubjectAdapter extends BaseHolderListAdapter<ReportOrderSubject, SubjectAdapter.ViewHolder> {

    public SubjectAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public ReportOrderSubject getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View view) {
        LogManager.e(this, "===========bindView============");

    }

    @Override
    protected void setViewContent(final ViewHolder holder, final int position) {

        holder.subject = getItem(position).getSubject();
    }

    /**
     * Splits on semicolons into a fixed-size list backed by the split array. For example,
     * "a.jpg;;b.jpg" gives a.jpg, an empty entry and b.jpg, while split drops trailing empty
     * entries.
     */
    public List<String> picture(String pic) {
        String seprator = ";";
        List<String> list = new ArrayList<String>();
        String[] arr = pic.split(seprator);
        return Arrays.asList(arr);
    }

    public class ViewHolder {

        public String subject;
    }
}
