/*
 * Shows PublicNew records on the evaluations list, with four text fields per row: number, reward,
 * theme and order date. It extends AsyncListAdapter, which takes the context, the ListView and a
 * RetryCallback, and its setViewContent receives the record itself instead of a position. bindView
 * caches the four TextViews, which setViewContent then fills straight from the record's public
 * fields.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.PublicNew;

/**
 * 我的评价的适配器
 */
public class MyEvaluateListAdapter extends AsyncListAdapter<PublicNew, MyEvaluateListAdapter.MyEvaluateViewHolder> {
    public String payStyle=null;
    /**
     * 适配器的构造函数，传递相应的参数
     * @param context 运行上下文
     * @param listView 该adapter对应的界面listview控件
     * @param contentRowResId 该adapter中listitem的布局文件
     * @param callback 当系统有更多数据时调用更多数据的回调函数
     */
    public MyEvaluateListAdapter(Context context, final ListView listView, int contentRowResId, RetryCallback callback) {
        super(context, listView, contentRowResId, callback);
        // Stores the context in the field inherited from AsyncListAdapter after the base
        // constructor has run.
        this.context=context;
    }

    /**
     * 获取该列表中item需要对应的viewholder
     * @return 一个viewholder
     */
    @Override
    public MyEvaluateViewHolder getViewHolder() {
        return new MyEvaluateViewHolder();
    }

    /**
     * 绑定一个实例当中的所有控件
     * @param viewHolder 界面控件对应的viewholder
     * @param convertView 该adapter对应的一个listitem
     */
    @Override
    public void bindView(MyEvaluateViewHolder viewHolder, View convertView) {
        // The row layout must contain all four ids, because findViewById returns null for a
        // missing one and setViewContent would fail on it.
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
    public void setViewContent(MyEvaluateViewHolder holder, PublicNew record) {

        // All four views are overwritten on every bind, so a reused row never keeps text from an
        // earlier record.
        holder.txtnum.setText(record.num);
        holder.txtreward.setText(record.reward);
        holder.txttheme.setText(record.theme);
        holder.txtorderdate.setText(record.orderdate);


    }
    /**
     * Holds the row's views between bindView and setViewContent, so each lookup happens once per
     * row view.
     */
    public class MyEvaluateViewHolder {
        TextView txtnum; // 序号
        TextView txtreward;
        TextView txttheme;
        TextView txtorderdate;
    }
}
