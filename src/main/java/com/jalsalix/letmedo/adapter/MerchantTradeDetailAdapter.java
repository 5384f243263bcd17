/*
 * Fills each row of a merchant's account transaction list with a trade type label, amount,
 * balance, time, summary and a 查看 link. The holder also keeps the trade type and order id of the
 * row it shows, so code that later reads the holder can act on that record. setViewContent maps
 * numeric trade types to labels and link visibility, and converts fen amounts to yuan. bindView
 * must have cached the six TextViews on the holder before setViewContent runs on it.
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
 * 描述：商户交易明细
 */
public class MerchantTradeDetailAdapter extends BaseHolderListAdapter<MerchantRelStoreAccountCashFlow, MerchantTradeDetailAdapter.ViewHolder> {
    public MerchantTradeDetailAdapter(int contentRowResId) {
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
        holder.tradeType = (TextView) convertView.findViewById(R.id.trade_type);
        holder.tradeMoney = (TextView) convertView.findViewById(R.id.trade_money);
        holder.tradeBalance = (TextView) convertView.findViewById(R.id.trade_balance);
        holder.tradeTime = (TextView) convertView.findViewById(R.id.trade_time);
        holder.orderAbstract = (TextView) convertView.findViewById(R.id.order_abstract);
        holder.check = (TextView) convertView.findViewById(R.id.check);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {
        //获取交易类型
        holder.tradeType.setText("");
        holder.detailType = null;
        holder.check.setVisibility(View.GONE);
        if (getItem(position).getTradeType() != null) {
            // Types 1 and 2 hide the check link, and 3 to 9 show it. 6 and 8 share the label 冻结,
            // and 7 and 9 share 解冻, so only detailType tells them apart. A null type, or one
            // outside 1 to 9, leaves the label empty, detailType null and the link hidden.
            switch (getItem(position).getTradeType()) {
                case 1:
                    holder.tradeType.setText("充值");
                    holder.detailType = 1;
                    holder.check.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.tradeType.setText("提现");
                    holder.detailType = 2;
                    holder.check.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.tradeType.setText("出账");
                    holder.detailType = 3;
                    holder.check.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.tradeType.setText("入账");
                    holder.detailType = 4;
                    holder.check.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.tradeType.setText("退款");
                    holder.detailType = 5;
                    holder.check.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    holder.tradeType.setText("冻结");
                    holder.detailType = 6;
                    holder.check.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    holder.tradeType.setText("解冻");
                    holder.detailType = 7;
                    holder.check.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    holder.tradeType.setText("冻结");
                    holder.detailType = 8;
                    holder.check.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    holder.tradeType.setText("解冻");
                    holder.detailType = 9;
                    holder.check.setVisibility(View.VISIBLE);
                    break;
            }
        }

        //获取交易金额（分转换为元）
        if (getItem(position).getTradeAmount() != null) {
            // Same fen-to-yuan conversion as the balance below: intValue drops any fraction, then
            // Arith.div divides by 100.0 with scale 2, so 1234 fen becomes 12.34. The amount alone
            // is colored #ef7864 through Html.fromHtml.
            holder.tradeMoney.setText(Html.fromHtml("<font color=\"#ef7864\">" + Arith.div(getItem(position).getTradeAmount().intValue(), 100.0, 2) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan) + "</font>"));
        } else {
            // A null amount shows "0.0", which is String.valueOf(0.0f), with the yuan unit.
            holder.tradeMoney.setText(Html.fromHtml("<font color=\"#ef7864\">" + String.valueOf(0.0f) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan) + "</font>"));
        }
        //获取余额
        if (getItem(position).getAccountBalance() != null) {
            // The balance uses the same division but is plain text after the 余额： prefix, with no
            // color markup.
            holder.tradeBalance.setText("余额：" + Arith.div(getItem(position).getAccountBalance().intValue(), 100.0, 2) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan));
        } else {
            // A null balance shows "0.0" after the prefix.
            holder.tradeBalance.setText("余额：" + String.valueOf(0.0f) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan));
        }
        //获取交易时间
        if (getItem(position).getTradeTime() != null) {
            holder.tradeTime.setText(TimeUtil.getTimeString1(getItem(position).getTradeTime()));
        } else {
            // Cleared so a reused row does not keep the previous record's time.
            holder.tradeTime.setText("");
        }
        //获取摘要描述
        holder.orderAbstract.setText("摘要：" + getItem(position).getAccountDesc());
        // The link text is set on every bind, whatever visibility the switch chose.
        holder.check.setText("查看");
        // accountType copies the raw trade type, null and values outside 1 to 9 included, whereas
        // detailType holds only a type the switch matched.
        holder.accountType = getItem(position).getTradeType();
        // Holds the order id as text for whoever reads the holder after binding.
        holder.orderId =  java.lang.String.valueOf(getItem(position).getOrderId());
    }

    public class ViewHolder {
        public TextView tradeType;
        public TextView tradeMoney;
        public TextView tradeBalance;
        public TextView tradeTime;
        public TextView orderAbstract;
        public TextView check;
        //交易类型
        public Integer accountType;
        //交易类型
        public Integer detailType;
        //订单id
        public String orderId;
    }
}
