/*
 * Fills each row of a list of membership account cash-flow records. bindView finds the four text
 * views of a new row once and stores them in a ViewHolder, and setViewContent writes one record's
 * type label, amount, time and balance into them. Amount and balance are divided by 100 with a
 * scale of 2 before the yuan string is appended, and the amount is drawn in a fixed colour through
 * an HTML font tag.
 */
package com.jalsalix.letmedo.adapter.about;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.MembershipAccountCashFlow;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.math.Arith;

public class VipTradeAdapter extends BaseHolderListAdapter<MembershipAccountCashFlow, VipTradeAdapter.ViewHolder> {
    public VipTradeAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public MembershipAccountCashFlow getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View v) {
        // Runs once per new row view, so setViewContent can reuse these references instead of
        // searching the view tree on every bind.
        holder.type = (TextView) v.findViewById(R.id.type);
        holder.balance= (TextView) v.findViewById(R.id.balance);
        holder.time= (TextView) v.findViewById(R.id.time);
        holder.money= (TextView) v.findViewById(R.id.money);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {
        // A null trade type, or one outside 1 to 4, leaves the label empty and does not set
        // detailType, which keeps whatever this holder already held.
        holder.type.setText("");
        if (getItem(position).getTradeType()!=null){
            switch (getItem(position).getTradeType()){
                case 1:
                    holder.type.setText("充值");
                    // detailType keeps the trade type code, 1 to 4, on the holder next to its
                    // label.
                    holder.detailType=1;
                    break;
                case 2:
                    holder.type.setText("提现");
                    holder.detailType=2;
                    break;
                case 3:
                    holder.type.setText("出账");
                    holder.detailType=3;
                    break;
                case 4:
                    holder.type.setText("入账");
                    holder.detailType=4;
                    break;
            }
        }
        if (getItem(position).getTradeAmount()!=null){
            // Html.fromHtml turns the font tag into the text colour; a stored 12345, for example,
            // is divided by 100 and prints as 123.45 followed by the yuan string.
            holder.money.setText(Html.fromHtml("<font color=\"#ef7864\">" +  Arith.div(getItem(position).getTradeAmount(),100,2) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan) + "</font>"));
        }else{
            // A missing amount prints as 0.0, in the same colour and with the same unit as a real
            // one.
            holder.money.setText(Html.fromHtml("<font color=\"#ef7864\">" +  String.valueOf(Double.valueOf(0.0)) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan) + "</font>"));
        }
        // A null trade time clears the time text.
        if (getItem(position).getTradeTime()!=null){
            holder.time.setText(TimeUtil.getTimeString1(getItem(position).getTradeTime()));
        }else{
            holder.time.setText("");
        }
        holder.balance.setText("余额："+Arith.div(getItem(position).getAccountBalance(),100,2)+ CoreApplication.getGlobalContext().getResources().getString(R.string.yuan));
    }
    public class ViewHolder {
        public Integer detailType;
        public TextView type;
        public TextView balance;
        public TextView time;
        public TextView money;
    }

}
