package com.jalsalix.letmedo.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.UnReadMessage;
import com.jalsalix.letmedo.until.BitmapUtil;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;

/**
 * Conversation list. Rows 0 and 1 are fixed entries for system and order messages, and later rows
 * are one per contact.
 */
public class ChatRecordAdapter extends BaseHolderListAdapter<UnReadMessage,ChatRecordAdapter.ViewHolder> {

    public ChatRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void bindView(ViewHolder holder, View converView) {
        holder.portraitView = (ImageView) converView.findViewById(R.id.portrait);
        holder.nickname = (TextView) converView.findViewById(R.id.nickname);
        holder.contentView = (TextView) converView.findViewById(R.id.record_content);
        holder.timeView = (TextView) converView.findViewById(R.id.record_time);
        holder.numberParent = (RelativeLayout) converView.findViewById(R.id.record_number_parent);
        holder.numberView = (TextView) converView.findViewById(R.id.record_number);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {
        // Time and badge start hidden on every bind, so recycled rows drop them unless the item
        // sets them again.
        holder.timeView.setVisibility(View.INVISIBLE);
        holder.numberParent.setVisibility(View.INVISIBLE);
        // Whether row 0 shows content depends on the cached system-message list being non-empty,
        // not on the item. A negative unread count shows neither branch.
        if (position == 0) {
            holder.portraitView.setImageResource(R.drawable.sys_msg);
            holder.nickname.setText(R.string.system_msg_list);
            if (CacheManager.getInstance().getMsgSystems().size()>0) {
                if (getItem(position).getUnread_num()==0) {
                    holder.contentView.setText(""+getItem(position).getLast_msg());
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(""+getItem(position).getLast_time());
                }else if (getItem(position).getUnread_num()>0) {
                    holder.numberParent.setVisibility(View.VISIBLE);
                    holder.numberView.setText(""+getItem(position).getUnread_num());
                    holder.contentView.setText(""+getItem(position).getLast_msg());
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(""+getItem(position).getLast_time());
                }
            }else{
                holder.contentView.setText(CoreApplication.getGlobalContext().getString(R.string.no_unread_msg));
            }
        }else if(position==1){
            holder.portraitView.setImageResource(R.drawable.order_msg);
            holder.nickname.setText(R.string.order_msg_list);
            if (CacheManager.getInstance().getOrderMsgs().size()>0) {
                if (getItem(position).getUnread_num()==0) {
                    holder.contentView.setText(""+getItem(position).getLast_msg());
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(""+getItem(position).getLast_time());
                }else if (getItem(position).getUnread_num()>0) {
                    holder.numberParent.setVisibility(View.VISIBLE);
                    holder.numberView.setText(""+getItem(position).getUnread_num());
                    holder.contentView.setText(""+getItem(position).getLast_msg());
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(""+getItem(position).getLast_time());
                }
            }else{
                holder.contentView.setText(CoreApplication.getGlobalContext().getString(R.string.no_unread_msg));
                // An empty order list also clears the time text, although INVISIBLE already hides
                // it.
                holder.timeView.setText("");
            }
        } else {
            // The placeholder is set first so a recycled row never shows another contact while
            // loading. An empty face path keeps it.
            holder.portraitView.setImageResource(R.drawable.default_portrait);
            String suffixPortrait = getItem(position).getUser_face();
            if(!StringUtil.isEmpty(suffixPortrait)){
                ImageFromNet imageLoader = new ImageFromNet();
                imageLoader.setLoadingImage(R.drawable.default_portrait);
                imageLoader.loadImage(Constants.HttpAddr.ALBUM_PREFIX + suffixPortrait,holder.portraitView,PortraitImageCache.getInstance());
            }

            holder.nickname.setText(getItem(position).getUser_name());
            if(getItem(position).getUnread_num() > 0) {
                holder.numberView.setText("" + getItem(position).getUnread_num());
                holder.numberParent.setVisibility(View.VISIBLE);
            }
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(getItem(position).getLast_time());
            SpannableString emSpan = BitmapUtil.generateEmotionString(getItem(position).getLast_msg(), CoreApplication.getGlobalContext().getResources(), 14);
            SpannableStringBuilder builder = new SpannableStringBuilder(emSpan);
            holder.contentView.setText(builder);
            // The left drawable is cleared before the state icon is chosen. State 1 shows the
            // failure icon, state 0 the ongoing icon, and others none.
            holder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if(getItem(position).getState() == 1){
                holder.contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_window_fail,0,0,0);
            } else if(getItem(position).getState() == 0){
                holder.contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_window_ongoing,0,0,0);
            }
        }
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder {
        ImageView portraitView;
        TextView nickname;
        TextView contentView;
        TextView timeView;
        RelativeLayout numberParent;
        TextView numberView;
    }
}
