/*
 * Lists stores by name, drawing the row at selectItem with a red background and white text and
 * every other row grey, and keeps each row's store id as text on its holder.
 */
package com.jalsalix.letmedo.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.StoreResource;
import com.velvivio.core.adapter.BaseHolderListAdapter;

public class ListFragmentAdapter extends BaseHolderListAdapter<StoreResource,ListFragmentAdapter.ViewHolder>{

    /**
     * 0 highlights the first row until setSelectItem changes it.
     */
    private int selectItem = 0;
    public ListFragmentAdapter(int resource) {
        super(resource);
    }

    @Override
    public StoreResource getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder viewHolder, View pView) {
        viewHolder.nameView = (TextView)pView.findViewById(R.id.merchant_name);
        viewHolder.parentView = (LinearLayout)pView.findViewById(R.id.parent_view);
    }

    @Override
    protected void setViewContent(ViewHolder viewHolder, int position) {

        viewHolder.nameView.setText(getItem(position).getStoreName());
        viewHolder.storeId = "" + getItem(position).getId();
        // Both branches set colours, so a recycled row never keeps the highlight of the row it
        // showed before.
        if(position == selectItem){
            viewHolder.parentView.setBackgroundColor(Color.rgb(237,71,59));
            viewHolder.nameView.setTextColor(Color.WHITE);
        }else{
            viewHolder.parentView.setBackgroundColor(Color.rgb(238,238,238));
            viewHolder.nameView.setTextColor(Color.rgb(115,115,115));
        }
    }
    /**
     * Only stores the index; rows already drawn keep their colours until they are drawn again.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
    public class ViewHolder{

        private TextView nameView;
        private LinearLayout parentView;
        public String storeId;
    }
}
