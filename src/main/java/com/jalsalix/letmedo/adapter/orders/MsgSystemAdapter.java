/*
 * Shows a list of system and friend-request messages in a RecyclerView, backed by a caller-owned
 * list of OrderPeripheral that the adapter reads and edits in place. Each item's numeric type
 * string picks its layout: type 1 gets the friend layout with a confirm button, and any other type
 * gets the notification layout with an optional image, title and look-over marker. Tapping a type
 * "2" card opens a withdrawal detail page or a web page, depending on its send type. Confirming a
 * friend request runs FriendAgreeAddTask through MsgService, and its callback marks matching items
 * as handled, updates the database, broadcasts a refresh and rebinds through refresh().
 */
package com.jalsalix.letmedo.adapter.orders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.bkcim.nio.mutual.SendInfo;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.task.chat.FriendAgreeAddTask;
import com.jalsalix.letmedo.ui.activity.ExtractAmountDetailActivity;
import com.jalsalix.letmedo.ui.activity.web.NormalWebViewActivity;
import com.jalsalix.letmedo.until.CTime;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.DisplayUtil;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;

import java.util.List;

public class MsgSystemAdapter extends RecyclerView.Adapter<MsgSystemAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * Set false by refresh() and true about two seconds later on a background thread;
     * onBindViewHolder only logs it.
     */
    private boolean animation = false;
    private List<OrderPeripheral> list;
    private Context context;
    private int picWidth ;
    /**
     * Overwritten with the position of every bind.
     */
    private int lastPosition;
    public MsgSystemAdapter(Context context,List<OrderPeripheral> list){
        this.list = list;
        this.context = context;
        // Image width is the screen width minus the length60 dimension, e.g. a 1080 px screen with
        // a 120 px dimension gives 960.
        int marging = (int) context.getResources().getDimension(R.dimen.length60);
        picWidth = (int) (DisplayUtil.getScreenWidth()-marging);
    }


    /**
     * Looks up views from both layouts, so views missing from the inflated layout stay null;
     * binding touches cardViewContent for both types, and the rest only for the matching type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView imageView;
        public TextView contentView;
        public TextView dateView;
        public TextView titleView;
        public TextView lookOverView;
        private LinearLayout cardViewContent;
        private Button confirmButton;
        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.image);
            contentView = (TextView) v.findViewById(R.id.content);
            dateView = (TextView) v.findViewById(R.id.msg_date);
            titleView = (TextView) v.findViewById(R.id.msg_title);
            lookOverView = (TextView) v.findViewById(R.id.look_over);
            cardViewContent = (LinearLayout) v.findViewById(R.id.card_view_content);
            confirmButton = (Button) v.findViewById(R.id.confirm);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v;
        // viewType comes from getItemViewType, so 1 means an item whose type string is "1".
        if(viewType==1){
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.msg_friend, parent, false);
        }else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.msg_notification_item, parent, false);
        }
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (animation) {

        }
        LogManager.e(this, "position:" + position + " animation:" + animation);
        lastPosition = position;
        // Called outside the try block, so a bad type string throws here rather than being logged.
        int type = getItemViewType(position);

        // A failure in any step, such as a null message content, is logged and stops binding,
        // leaving this holder partly filled.
        try {
            OrderPeripheral orderPeripheral = list.get(position);
            // The timestamp is formatted to a date string first, because recentDays takes that
            // string to build the relative text.
            String time = CTime.getFormDateFromTs("yyyy-MM-dd  HH:mm:ss",orderPeripheral.getTimestamp());
            holder.dateView.setText(TimeUtil.recentDays("" + time));
            if(type==1){
                holder.contentView.setText(list.get(position).getMessageContent().getContent());
                holder.confirmButton.setOnClickListener(confirmListener);
                // The position rides on the button so the single shared confirmListener can find
                // which item was confirmed.
                holder.confirmButton.setTag(Integer.parseInt(""+position));
                // Only message content type 2 shows the button; the confirm callback sets the type
                // to 1, which hides it on the next bind.
                if(list.get(position).getMessageContent().getType()==2){
                    holder.confirmButton.setVisibility(View.VISIBLE);
                }else{
                    holder.confirmButton.setVisibility(View.GONE);
                }

            } else {
                // Holders are reused, so image, look-over and title are hidden first and shown
                // again only if this item's sendInfo has them.
                holder.imageView.setVisibility(View.GONE);
                holder.lookOverView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);

                ImageFromNet imageFromNet = new ImageFromNet();
                SendInfo sendInfo = orderPeripheral.getMessageContent().getSendInfo();
                // With no sendInfo, only the plain content is shown. The card click listener and
                // tag from a reused holder are cleared, and the return skips setting them again.
                if (sendInfo == null) {
                    holder.contentView.setText("" + orderPeripheral.getMessageContent().getContent());
                    holder.cardViewContent.setOnClickListener(null);
                    holder.cardViewContent.setTag(null);
                    return;
                }
                if (sendInfo.getSendTitleImg() != null) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    imageFromNet.loadImage(Constants.HttpAddr.MSG_NOTIFICATION_IMAGE + sendInfo.getSendTitleImg(), holder.imageView);
                    // Fixes the image size to picWidth and a matching height, independent of the
                    // loaded bitmap.
                    setImageLayoutParams(holder.imageView, picWidth);
                }
                holder.contentView.setText("" + sendInfo.getSendAbstract());
                if (!StringUtil.isEmpty(sendInfo.getSendTitle())) {
                    holder.titleView.setText("" + sendInfo.getSendTitle());
                    holder.titleView.setVisibility(View.VISIBLE);
                }
                // Either link marks the card as openable; onClick chooses between them by send
                // type.
                if (sendInfo.getSendLinkAndroid() != null || sendInfo.getSendContentNew() != null) {
                    holder.lookOverView.setVisibility(View.VISIBLE);
                }
            }
            holder.cardViewContent.setOnClickListener(this);
            // onClick reads the item back from this tag.
            holder.cardViewContent.setTag(orderPeripheral);
        } catch (Exception e){
            LogManager.e(this, "System Msg Error:" + e.getMessage());
        }
    }

    /**
     * Shared by every friend holder; the clicked button's tag gives the position in list.
     */
    View.OnClickListener confirmListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            // The Jack carries a DialogPlug built on this context, and it reaches the task through
            // the MsgThrough below.
            Jack jack = new Jack();
            jack.addPlug(new DialogPlug(context));
            OnTaskCallBackListener<OrderPeripheral> internalListener = new OnTaskCallBackListener<OrderPeripheral>() {
                @Override
                public void taskCallBack(OrderPeripheral in) {
                    context.sendBroadcast(new Intent("com.jalsalix.letmedo.action.FRIEND_REFRESH"));
                    // Ids are compared as strings, so numeric and string ids with the same digits
                    // match; every type "1" item with the confirmed id gets message type 1, hiding
                    // its confirm button.
                    for(OrderPeripheral p:list){
                        if(p.getType().equals("1")){
                            if((p.getMessageContent().getId()+"").equals(in.getMessageContent().getId()+"")){
                                p.getMessageContent().setType(1);
                            }
                        }
                    }
                    // Also marks the returned object itself, which may not be one of the list's
                    // instances.
                    in.getMessageContent().setType(1);
                    DBUtil.updateSysLogMsgData();
                    context.sendBroadcast(new Intent("com.jalsalix.letmedo.action.FRIEND_REFRESH"));
                    // Rebinds all rows so the changed types take effect.
                    refresh();
                }
            };
            FriendAgreeAddTask rf = new FriendAgreeAddTask(list.get(position), internalListener);
            Msg msg = new Msg(new MsgThrough(context, jack));
            MsgService.sendMsg(msg, rf);
        }
    };


    @Override
    public int getItemViewType(int position) {
        // A null or non-numeric type string throws NumberFormatException.
        int type = Integer.parseInt(list.get(position).getType());
        return type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static void setImageLayoutParams(ImageView imageView, int picWidth){
        // Height is width times 0.3472222, e.g. 960 gives 333; the top margin comes from the
        // length7 dimension via the global context.
        LinearLayout.LayoutParams photoParams  = new  LinearLayout.LayoutParams (picWidth ,(int)(picWidth *0.3472222f));  // 通知图高宽比 125/360
        photoParams.topMargin = (int)CoreApplication.getGlobalContext().getResources().getDimension(R.dimen.length7);
        imageView.setLayoutParams(photoParams);
    }

    @Override
    public void onClick(View v) {
        // Items without sendInfo have their listener cleared, so the tag seen here is the
        // OrderPeripheral set during binding.
        OrderPeripheral orderPeripheral = (OrderPeripheral)v.getTag();
        switch(v.getId()){
            case R.id.card_view_content:
                LogManager.e(this, "===orderPeripheral.getType()====" + orderPeripheral.getType());
                LogManager.e(this, "===orderPeripheral.getMessageContent().getType()====" + orderPeripheral.getMessageContent().getType());
                // Only type "2" cards react: send type 0 with message type 11, 21 or 22 opens the
                // withdrawal detail, type 1 opens sendContentNew and type 2 opens sendLinkAndroid.
                if("2".equals(orderPeripheral.getType())){
                    if(orderPeripheral.getMessageContent().getSendInfo().getSendType()==0){

                        switch(orderPeripheral.getMessageContent().getType()){
                            case 11:
                                ExtractAmountDetailActivity.startPage(context, orderPeripheral.getMessageContent().getWidthdrawId() + "");
                                break;
                            case 21:
                                ExtractAmountDetailActivity.startPage(context, orderPeripheral.getMessageContent().getWidthdrawId() + "");
                                break;
                            case 22:
                                ExtractAmountDetailActivity.startPage(context, orderPeripheral.getMessageContent().getWidthdrawId() + "");
                                break;
                            default:
                                break;
                        }
                    }
                    if(orderPeripheral.getMessageContent().getSendInfo().getSendType()==1){
                        NormalWebViewActivity.startPage(context, orderPeripheral.getMessageContent().getSendInfo().getSendContentNew());
                    }else  if(orderPeripheral.getMessageContent().getSendInfo().getSendType()==2){
                        NormalWebViewActivity.startPage(context, orderPeripheral.getMessageContent().getSendInfo().getSendLinkAndroid());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the flag, rebinds everything, then a thread sets the flag after 2000 ms; if
     * interrupted it prints the trace and still sets the flag.
     */
    public void refresh(){
        animation = false;
        this.notifyDataSetChanged();
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                animation = true;
            }
        };
        t.start();
    }
}
