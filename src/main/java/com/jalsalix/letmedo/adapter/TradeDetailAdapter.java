/*
 * Binds account cash flow records to rows: a trade type label, a coloured amount, the account
 * balance, the trade time, a summary and a conditional view link. Trade type codes 1 to 9 pick the
 * label, set detailType and decide whether the link is visible. The account type and the order,
 * withdrawal and order-number values are copied into the holder as strings for whoever handles the
 * link.
 */
package com.jalsalix.letmedo.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.UserAccountCashFlow;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.math.Arith;

public class TradeDetailAdapter extends BaseHolderListAdapter<UserAccountCashFlow, TradeDetailAdapter.ViewHolder> {


    public TradeDetailAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View view) {
        holder.tradeType = (TextView) view.findViewById(R.id.trade_type);
        holder.tradeMoney = (TextView) view.findViewById(R.id.trade_money);
        holder.tradeBalance = (TextView) view.findViewById(R.id.trade_balance);
        holder.tradeTime = (TextView) view.findViewById(R.id.trade_time);
        holder.orderAbstract = (TextView) view.findViewById(R.id.order_abstract);
        holder.check = (TextView) view.findViewById(R.id.check);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {

        // Hidden and cleared first, so a null trade type or a code outside 1 to 9 leaves the link
        // hidden and the label empty on a recycled row.
        holder.check.setVisibility(View.GONE);
        holder.tradeType.setText("");

        holder.orderAbstract.setText("摘要：" + getItem(position).getAccountDesc());
        holder.check.setText("查看");
        holder.accountType = getItem(position).getAccountType();
        // String.valueOf turns a null order id or order number into the text "null", so case 4
        // tests the getters themselves for null.
        holder.orderId = String.valueOf(getItem(position).getOrderId());
        holder.withdrawId = String.valueOf(getItem(position).getWithDrawId());
        holder.orderNum = String.valueOf(getItem(position).getOrderNo());

        // detailType is logged before the switch sets it, so the log shows the value from this
        // holder's previous bind, or null for a new holder.
        LogManager.e(this, "==========detailType======" + holder.detailType);

        // The null check guards the switch, which unboxes the Integer trade type.
        if (getItem(position).getTradeType() != null) {
            switch (getItem(position).getTradeType()) {

                // Code 1 always hides the link, codes 2, 3 and 5 to 9 always show it, and code 4
                // depends on the order data.
                case 1:
                    holder.tradeType.setText("充值");
                    holder.detailType = 1;
                    holder.check.setVisibility(View.GONE);
                    break;

                case 2:
                    holder.tradeType.setText("提现");
                    holder.detailType = 2;
                    holder.check.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    holder.tradeType.setText("出账");
                    holder.detailType = 3;
                    holder.check.setVisibility(View.VISIBLE);
                    break;

                case 4:
                    holder.tradeType.setText("入账");
                    holder.detailType = 4;
                    // For incoming entries the link is hidden when the order id or order number
                    // is null, or the order number string is empty.
                    if (getItem(position).getOrderId() == null || getItem(position).getOrderNo() == null ||
                            holder.orderNum.equals("")) {
                        holder.check.setVisibility(View.GONE);
                    } else {
                        holder.check.setVisibility(View.VISIBLE);
                    }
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

                // Codes 8 and 9 reuse the labels of codes 6 and 7, so only detailType tells the
                // two pairs apart.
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
        // The amount goes through Arith.div with 100.0 and 2, and the yuan string resource is
        // appended. The result is wrapped in a font tag so that Html.fromHtml colours it. A null
        // amount shows 0.0, which is the text of Float.valueOf(0.0F).
        if (getItem(position).getTradeAmount() != null) {
            holder.tradeMoney.setText((Html.fromHtml(
                    "<font color=\"#ef7864\">" + Arith.div(getItem(position).getTradeAmount().intValue(), 100.0, 2) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan) + "</font>")));
        } else {
            holder.tradeMoney.setText((Html.fromHtml(
                    "<font color=\"#ef7864\">" + String.valueOf(Float.valueOf(0.0F)) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan) + "</font>")));
        }

        // The balance follows the same scaling and the same null rule as the amount, but without
        // the colour markup.
        if (getItem(position).getAccountBalance() != null) {
            holder.tradeBalance.setText("账户余额：" + Arith.div(getItem(position).getAccountBalance().intValue(), 100.0, 2) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan));
        } else {
            holder.tradeBalance.setText("账户余额：" + String.valueOf(Float.valueOf(0.0F)) + CoreApplication.getGlobalContext().getResources().getString(R.string.yuan));
        }

        // A null trade time clears the text, so a recycled row does not show another record's
        // time.
        if (getItem(position).getTradeTime() != null) {
            holder.tradeTime.setText(TimeUtil.getTimeString1(getItem(position).getTradeTime()));
        } else {
            holder.tradeTime.setText("");
        }
    }

    public class ViewHolder {
        public TextView tradeType;
        public TextView tradeMoney;
        public TextView tradeBalance;
        public TextView tradeTime;
        public TextView orderAbstract;
        public TextView check;
        /**
         * Only the switch sets this field, so it keeps its previous value when the trade type is
         * null or outside 1 to 9.
         */
        public Integer detailType;
        public Integer accountType;
        public String orderId;
        public String withdrawId;
        public String orderNum;
    }
}
