/*
 * Fills each row of a list of merchant cash-flow records that are in withdrawal, showing order
 * number, amount, trade time and description. getViewHolder supplies an empty holder, bindView
 * caches the row's four TextViews in it, and setViewContent fills them from the record at the
 * given position. setViewContent relies on bindView having run on the same holder first, because
 * it writes straight into those fields.
 */
package com.jalsalix.letmedo.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.MerchantRelStoreAccountCashFlow;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.math.Arith;

/**
 * 描述：商户提现中
 */
public class MerchantFrozenDetailAdapter extends BaseHolderListAdapter<MerchantRelStoreAccountCashFlow, MerchantFrozenDetailAdapter.ViewHolder> {
    public MerchantFrozenDetailAdapter(int contentRowResId) {
        super(contentRowResId);
    }

    @Override
    public MerchantRelStoreAccountCashFlow getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View convertView) {
        holder.frozenOrder = (TextView) convertView.findViewById(R.id.frozen_order);
        holder.frozenMoney = (TextView) convertView.findViewById(R.id.frozen_money);
        holder.frozenTime = (TextView) convertView.findViewById(R.id.frozen_time);
        holder.frozenAbstract = (TextView) convertView.findViewById(R.id.frozen_abstact);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {
        //获取订单号
        holder.frozenOrder.setText(getItem(position).getOrderNo());

        //获取金额（分转换为元）
        if (getItem(position).getTradeAmount() != null) {
            // The amount is in fen: intValue drops any fraction, and Arith.div divides by 100.0
            // with scale 2, so 250 fen becomes 2.5. The yuan string is appended and everything is
            // wrapped in a font tag that Html.fromHtml renders in #ef7864.
            holder.frozenMoney.setText(Html.fromHtml("<font color=\"#ef7864\">" + Arith.div(getItem(position).getTradeAmount().intValue(), 100.0, 2) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan) + "</font>"));
        } else {
            // A null amount shows String.valueOf(0.0f), which is "0.0", in the same color and with
            // the same unit.
            holder.frozenMoney.setText(Html.fromHtml("<font color=\"#ef7864\">" + String.valueOf(0.0f) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan) + "</font>"));
        }

        //获取交易时间
        if (getItem(position).getTradeTime() != null) {
            // A null trade time clears this view's text.
            holder.frozenTime.setText(TimeUtil.getTimeString1(getItem(position).getTradeTime()));
        } else {
            // Clearing is needed because holders are reused across rows, so a time from an earlier
            // record would otherwise stay visible.
            holder.frozenTime.setText("");
        }
        //获取摘要描述
        holder.frozenAbstract.setText(getItem(position).getDes());
    }

    public class ViewHolder {
        public TextView frozenOrder;
        public TextView frozenMoney;
        public TextView frozenTime;
        public TextView frozenAbstract;
    }
}
