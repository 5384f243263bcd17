/*
 * Shows PublicNew records on the services list, one row per record with number, reward, theme and
 * order date. Like the other AsyncListAdapter subclasses, it takes a context, its ListView and a
 * RetryCallback, and setViewContent receives the record instead of a position. bindView finds the
 * four TextViews once per row view, and setViewContent writes the record's public fields into
 * them.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.PublicNew;

/**
 * 我的服务的适配器
 *
 */
public class MyServiceListAdapter extends AsyncListAdapter<PublicNew, MyServiceListAdapter.MyServiceViewHolder> {
    public String payStyle=null;
    /**
     * 适配器的构造函数，传递相应的参数
     * @param context 运行上下文
     * @param listView 该adapter对应的界面listview控件
     * @param contentRowResId 该adapter中listitem的布局文件
     * @param callback 当系统有更多数据时调用更多数据的回调函数
     */
    public MyServiceListAdapter(Context context, final ListView listView, int contentRowResId, RetryCallback callback) {
        super(context, listView, contentRowResId, callback);
        // Assigns the context to the inherited field once the base constructor has finished.
        this.context=context;
    }

    /**
     * 获取该列表中item需要对应的viewholder
     * @return 一个viewholder
     */
    @Override
    public MyServiceViewHolder getViewHolder() {
        return new MyServiceViewHolder();
    }

    /**
     * 绑定一个实例当中的所有控件
     * @param viewHolder 界面控件对应的viewholder
     * @param convertView 该adapter对应的一个listitem
     */
    @Override
    public void bindView(MyServiceViewHolder viewHolder, View convertView) {
        // A missing id in the row layout makes findViewById return null, and setViewContent would
        // then fail on that view.
        viewHolder.txtnum = (TextView) convertView.findViewById(R.id.txtnum);
        viewHolder.txtreward = (TextView) convertView.findViewById(R.id.txtreward);
        viewHolder.txttheme = (TextView) convertView.findViewById(R.id.txttheme);
        viewHolder.txtorderdate = (TextView) convertView.findViewById(R.id.txtorderdate);
    }

    /**
     * 设置控件的内容
     * @param holder adapter的表示
     * @param record 具体的数据表示
     */
    @Override
    public void setViewContent(MyServiceViewHolder holder, PublicNew record) {

        // All four views are set on each bind, so a reused row shows only the current record.
        holder.txtnum.setText(record.num);
        holder.txtreward.setText(record.reward);
        holder.txttheme.setText(record.theme);
        holder.txtorderdate.setText(record.orderdate);

    }
    /**
     * Keeps the looked-up views for a row so later binds skip findViewById.
     */
    public class MyServiceViewHolder {
        TextView txtnum; // 序号
        TextView txtreward;
        TextView txttheme;
        TextView txtorderdate;
    }
}
