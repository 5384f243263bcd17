/*
 * Shows membership levels as rows giving the recharge amount and the level name. It inflates its
 * own rows and looks up both text views on each call rather than keeping a holder.
 */
package com.jalsalix.letmedo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.MembershipLevel;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.util.math.Arith;

public class VipChargeAdapter extends BaseListAdapter<MembershipLevel> {

    /**
     * Built from the global application context when the adapter is created.
     */
    LayoutInflater inflater = LayoutInflater.from(CoreApplication.getGlobalContext());

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A recycled convertView is reused as it is, and only a new row is inflated. Inflating
        // with a null parent means the layout parameters of the root in the XML are not applied.
        if (convertView == null) {

            view = inflater.inflate(R.layout.vip_charge_item, null);
        }

        TextView moneyView = (TextView) view.findViewById(R.id.vip_money1);
        TextView describeView = (TextView) view.findViewById(R.id.textView1);
        // The recharge limit passes through intValue() and Arith.div with 100.0 and 2 before 元 is
        // appended.
        moneyView.setText(Arith.div(getItem(position).getRechargeLimit().intValue(), 100.0, 2) + "" + "元");
        describeView.setText(getItem(position).getMembershipName());
        return view;
    }
}
