/*
 * Binds withdrawal account records to list rows, each showing the account's user name, bank name
 * and bank number in three text views. The holder keeps those three views so that setViewContent
 * only writes text into them.
 */
package com.jalsalix.letmedo.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.UserWithDraw;
import com.velvivio.core.adapter.BaseHolderListAdapter;

public class SelectAccountAdapter extends BaseHolderListAdapter<UserWithDraw, SelectAccountAdapter.ViewHolder> {

    public SelectAccountAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public UserWithDraw getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View view) {
        // Looks up the three text views once per holder. setViewContent dereferences these fields
        // without a null check, so it relies on this having run for the same holder.
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.bank = (TextView) view.findViewById(R.id.bank);
        holder.bankId = (TextView) view.findViewById(R.id.bankId);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {

        holder.name.setText(getItem(position).getUserName());
        holder.bank.setText(getItem(position).getBankName());
        holder.bankId.setText(getItem(position).getBankNo());
    }

    public class ViewHolder {

        public TextView name;

        public TextView bank;

        public TextView bankId;
    }
}
