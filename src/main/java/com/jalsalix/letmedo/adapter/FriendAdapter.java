/*
 * Feeds a sectioned friend list: each FriendInfo in the list is a section headed by its first
 * character, and its Transmit entries are the rows. Each row shows a portrait loaded over the
 * network through a shared cache, a display name and a checkbox. The checkbox's visibility follows
 * isCheckable and its state comes from the Transmit. A row takes its data from the Transmit's
 * friend main info bean when present, otherwise from its friend information. The list passed in is
 * held, not copied, and clear, addAll and addItem change it in place.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.FriendInfo;
import com.jalsalix.letmedo.model.FriendViewHolder;
import com.jalsalix.letmedo.model.Transmit;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.view.pin.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends SectionedBaseAdapter {

    /**
     * Layout id inflated for each friend row.
     */
    private int resource;
    private List<FriendInfo> list;
    private Context context;
    /**
     * False by default, which hides every row's checkbox.
     */
    private boolean isCheckable;

    public String payStyle = null;
    public FriendViewHolder getViewHolder(){
        return new FriendViewHolder();
    }

    protected void bindView(FriendViewHolder viewHolder, View convertView) {
        viewHolder.icon = (ImageView)convertView.findViewById(R.id.portrait0);
        viewHolder.nic = (TextView)convertView.findViewById(R.id.nic);
        viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.select_friend);
    }

    public FriendAdapter(int resource, List<FriendInfo> list) {
        this.resource = resource;
        this.list = list;
        context = CoreApplication.getGlobalContext();
    }

    @Override
    public Object getItem(int section, int position) {
        // The section indexes the group list and the position indexes that group's transmits.
        return list.get(section).getTransmits().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return list.size();
    }

    @Override
    public int getCountForSection(int section) {
        return list.get(section).getTransmits().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        FriendViewHolder viewHolder;
        // A new row stores its holder as the view's tag so a recycled row can reach its views
        // without further lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(CoreApplication.getGlobalContext()).inflate(resource, null);
            viewHolder = new FriendViewHolder();
            convertView.setTag(viewHolder);
            bindView(viewHolder, convertView);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
        }
        Transmit trans = (Transmit) list.get(section).getTransmits().get(position);
        viewHolder.transmit = trans;
        ImageFromNet image = new ImageFromNet();
        // The default portrait is set before loading so a recycled row does not show the previous
        // friend's picture while the new one loads.
        viewHolder.icon.setImageResource(R.drawable.default_portrait);
        image.setLoadingImage(R.drawable.default_portrait);
        viewHolder.checkBox.setChecked(false);
        if(isCheckable){
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }else{
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // In both branches a non-null remark name is shown instead of the plain name, and a null
        // remark name falls back to the plain name.
        if(trans.getFriendMainInfoBean() != null){
            image.loadImage(Constants.HttpAddr.ALBUM_PREFIX + trans.getFriendMainInfoBean().getFaceImge(), viewHolder.icon,PortraitImageCache.getInstance());
            viewHolder.userId = String.valueOf(trans.getFriendMainInfoBean().getUserId());
            viewHolder.portrait = trans.getFriendMainInfoBean().getFaceImge();
            String remarkName = trans.getFriendMainInfoBean().getFriendName();
            viewHolder.nickname = (remarkName != null ? remarkName : trans.getFriendMainInfoBean().getName());
            viewHolder.checkBox.setChecked(trans.isChecked());
            viewHolder.nic.setText(viewHolder.nickname);
        }else{
            viewHolder.userId = String.valueOf(trans.getFriendInformation().getUserId());
            image.loadImage(Constants.HttpAddr.ALBUM_PREFIX + trans.getFriendInformation().getPortraitPath(), viewHolder.icon,PortraitImageCache.getInstance());
            viewHolder.portrait = trans.getFriendInformation().getPortraitPath();
            String remarkName = trans.getFriendInformation().getFriendName();
            viewHolder.nickname = (remarkName != null ? remarkName : trans.getFriendInformation().getName());
            viewHolder.checkBox.setChecked(trans.isChecked());
            viewHolder.nic.setText(viewHolder.nickname);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new TextView(context);
        }
        // Styling is reapplied on every call because a recycled header may come from any section.
        convertView.setBackgroundColor(Color.parseColor("#ebebeb"));
        convertView.setPadding((int) context.getResources().getDimension(R.dimen.length20), 0, 0, 0);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(int)context.getResources().getDimension(R.dimen.length25));
        convertView.setLayoutParams(param);
        // Any exception while setting the group's first character is swallowed, leaving the header
        // styled but with whatever text it already had.
        try{
            ((TextView) convertView).setText(list.get(section).getFirstChar());
            ((TextView) convertView).setTextColor(Color.GRAY);
            ((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL);
        }catch (Exception e){

        }
        return convertView;
    }

    public void clear() {
        list.clear();
    }

    public void addAll(List<FriendInfo> temps) {
        list.addAll(temps);
    }

    /**
     * Puts a group with first character "!" and one empty Transmit at the front of the list, so
     * section 0 shows a "!" header and one row.
     */
    public void addItem(FriendInfo friendInfo) {
        FriendInfo group = new FriendInfo();
        group.setFirstChar("!");
        List<Transmit> transmit = new ArrayList<Transmit>();
        transmit.add(new Transmit());
        group.setTransmits(transmit);
        list.add(0,group);
    }

    public void setCheckable(boolean isCheckable) {
        this.isCheckable = isCheckable;
    }

    /**
     * Returns the held list itself, so changes made through it show in the adapter.
     */
    public List<FriendInfo> getAll() {
        return list;
    }
}
