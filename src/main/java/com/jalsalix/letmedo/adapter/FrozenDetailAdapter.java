/*
 * Fills frozen-detail rows from UserAccountCashFlow items with the order number, the amount, the
 * trade time and a description. The amount is drawn in a fixed colour through an HTML font tag,
 * followed by the app's yuan string.
 */
package com.jalsalix.letmedo.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.UserAccountCashFlow;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.math.Arith;

public class FrozenDetailAdapter extends BaseHolderListAdapter<UserAccountCashFlow,FrozenDetailAdapter.ViewHolder>{

    public FrozenDetailAdapter(int resource) {
        super(resource);
    }

    @Override
    public UserAccountCashFlow getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    /**
     * Looks up the four text views once per inflated row.
     */
    @Override
    protected void bindView(ViewHolder viewHolder, View pView) {
        viewHolder.frozenOrder = (TextView)pView.findViewById(R.id.frozen_order);
        viewHolder.frozenMoney = (TextView)pView.findViewById(R.id.frozen_money);
        viewHolder.frozenTime = (TextView)pView.findViewById(R.id.frozen_time);
        viewHolder.frozenAbstract = (TextView)pView.findViewById(R.id.frozen_abstact);
    }

    @Override
    protected void setViewContent(ViewHolder viewHolder, int position) {
        viewHolder.frozenOrder.setText(getItem(position).getOrderNo());
        if(getItem(position).getTradeAmount() != null){
            // The amount's int value is divided by 100 to 2 places, so 1250 shows as 12.5;
            // intValue drops any fraction before dividing.
            viewHolder.frozenMoney.setText(Html.fromHtml("<font color=\"#ef7864\">"+ Arith.div(getItem(position).getTradeAmount().intValue() , 100.0 , 2) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan)+"</font>"));
        }else{
            // A null amount shows as 0.0, the text of Double.valueOf(0), in the same colour.
            viewHolder.frozenMoney.setText(Html.fromHtml("<font color=\"#ef7864\">"+ String.valueOf(Double.valueOf(0)) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan)+"</font>"));
        }
        // A null trade time clears the time field.
        if(getItem(position).getTradeTime()!=null){
            viewHolder.frozenTime.setText(TimeUtil.getTimeString1(getItem(position).getTradeTime()));
        }else{
            viewHolder.frozenTime.setText("");
        }
        viewHolder.frozenAbstract.setText(getItem(position).getDes());
    }

    /**
     * Holds the row's four text views, bound once in bindView and refilled in setViewContent.
     */
    public class ViewHolder{
        public TextView frozenOrder;
        public TextView frozenMoney;
        public TextView frozenTime;
        public TextView frozenAbstract;
    }
}
