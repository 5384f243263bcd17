/*
 * RecyclerView adapter for order notification messages. onCreateViewHolder inflates a row and
 * looks up its views. onBindViewHolder shows the date and text, and, when the message has send
 * info, a clickable card with title, optional image and a "look over" link. A card click finds the
 * message through the holder stored in the card's tag. Its numeric type then picks one of two
 * order detail screens through jumpOrderDetail. Rows are built from the list passed to the
 * constructor, held by reference.
 */
package com.jalsalix.letmedo.adapter.orders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.bkcim.nio.mutual.SendInfo;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;
import com.jalsalix.letmedo.ui.activity.orders.MyServiceDetailActivity;
import com.jalsalix.letmedo.until.CTime;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.DisplayUtil;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;

import java.util.List;

public class MsgNotificationListAdapter extends RecyclerView.Adapter<MsgNotificationListAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Selectors for jumpOrderDetail: SERVER_DETAIL opens MyServiceDetailActivity, and
     * DEMONDER_DETAIL goes through BeBidDetailActivity.startPage.
     */
    public static final int SERVER_DETAIL = 0;
    public static final int DEMONDER_DETAIL = 1;

    /**
     * Not copied, so changes the caller makes to this list show up once the adapter is notified.
     */
    private List<OrderPeripheral> list;
    /**
     * Written on each bind but never read in this class.
     */
    private int lastPosition = -1;
    private Context context;
    /**
     * Screen width minus the length60 dimension, computed once in the constructor and given to
     * MsgSystemAdapter.setImageLayoutParams for every card image.
     */
    private int picWidth;
    /**
     * Cached "look over" label, so it is not looked up on every bind.
     */
    private String lookOver;
    public MsgNotificationListAdapter(Context context, List<OrderPeripheral> list) {
        this.list = list;
        this.context = context;
        int marging = (int) context.getResources().getDimension(R.dimen.length60);
        picWidth = (int) (DisplayUtil.getScreenWidth() - marging);
        lookOver = context.getString(R.string.look_over_detail);
    }


    /**
     * Only delegates to the default, so all rows share one view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder,int position) {
        lastPosition = position;
        try {
            // The timestamp is formatted to a full date-time string, then passed to
            // TimeUtil.recentDays for display.
            String time = CTime.getFormDateFromTs("yyyy-MM-dd  HH:mm:ss", list.get(position).getTimestamp());
            holder.dateView.setText(TimeUtil.recentDays("" + time));
            holder.lookOverView.setText(lookOver);
            // Card, title and link are hidden at the start of each bind, because holders are
            // recycled; only the send-info branch shows them again.
            holder.lookOverView.setVisibility(View.GONE);
            holder.cardViewContent.setVisibility(View.GONE);
            holder.titleTextView.setVisibility(View.GONE);
            MessageContent messageContent = list.get(position).getMessageContent();
            SendInfo sendInfo = messageContent.getSendInfo();


            // Without send info only the text is shown, and no click listener is set, so the row
            // does not open any detail screen.
            if (sendInfo == null) {
                holder.contentView.setText("" + messageContent.getContent());
            } else {
                // The image is shown only when a title image path exists.
                if (sendInfo.getSendTitleImg() != null) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    MsgSystemAdapter.setImageLayoutParams(holder.imageView, picWidth);
                    ImageFromNet imageFromNet = new ImageFromNet();
                    imageFromNet.loadImage(Constants.HttpAddr.MSG_NOTIFICATION_IMAGE + sendInfo.getSendTitleImg(), holder.imageView);
                    holder.imageView.setBackgroundResource(R.drawable.cardview1);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }
                holder.cardViewContent.setVisibility(View.VISIBLE);
                holder.titleTextView.setVisibility(View.VISIBLE);
                holder.contentView.setText("" + messageContent.getContent());
                // The adapter position is stored on the holder, and the holder is set as the
                // card's tag, so onClick can find the message.
                holder.position = position;
                holder.cardViewContent.setOnClickListener(this);
                holder.cardViewContent.setTag(holder);
                holder.titleTextView.setText("" + sendInfo.getSendTitle());
                holder.lookOverView.setText(lookOver);
                // For message types 7, 9 and 27 the link is hidden; every other type shows it. The
                // card itself stays clickable.
                if (messageContent.getType() == 7 || messageContent.getType() == 9 || messageContent.getType() == 27) {
                    holder.lookOverView.setVisibility(View.GONE);
                } else {
                    holder.lookOverView.setVisibility(View.VISIBLE);
                }

            }
        }catch (Exception e){
            // Any exception during the bind is only logged, and the row stays in whatever state it
            // had reached.
            LogManager.e(this, "Order Msg Error:"+e.getMessage());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_notification_item, parent, false);
        // Inflated against the parent but not attached; the RecyclerView attaches it.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onClick(View v) {
        //跳转至订单详情
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // Reads the message by the position saved at bind time, from the holder that
        // onBindViewHolder put in the tag.
        MessageContent pushOrderInfo = list.get(viewHolder.position).getMessageContent();
        // Each listed type code picks a detail screen: for example, type 2 goes to DEMONDER_DETAIL
        // and type 3 to SERVER_DETAIL. Codes not listed here, such as 7, 19 and 27, fall to
        // default and open nothing.
        switch (pushOrderInfo.getType()) {
            case 1:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 2:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 3:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 4:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 5:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 6:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 8:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 9:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 10:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 11:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 12:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 13:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 14:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 15:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 16:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 17:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 18:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 20:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 21:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 22:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 23:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 24:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 25:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 28:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 29:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 30:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 32:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 33:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 34:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 35:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 40:
                jumpOrderDetail(SERVER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 41:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 42:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;

            case 44:
                jumpOrderDetail(DEMONDER_DETAIL,pushOrderInfo.getOrderId());
                break;
            default:
                break;

        }

    }

    /**
     * Any other type value does nothing. "" + orderId turns a null id into the string "null"
     * rather than passing null.
     */
    private void jumpOrderDetail(int type,String orderId) {
        if (type == SERVER_DETAIL) {
            Intent intent = new Intent(context, MyServiceDetailActivity.class);
            intent.putExtra("orderId", ""+orderId);
            // CLEAR_TOP closes the activities above an existing MyServiceDetailActivity in the
            // task, so it comes back on top instead of stacking.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else if (type == DEMONDER_DETAIL) {
            BeBidDetailActivity.startPage(context, ""+orderId);
        }
    }

    /**
     * Holds the row views plus the position saved at bind time.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView;
        private TextView lookOverView;
        private TextView titleTextView,contentView;
        private LinearLayout cardViewContent;
        private ImageView imageView;

        /**
         * Set only in the send-info branch of onBindViewHolder, which is the only branch that
         * makes the card clickable.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image);
            contentView = (TextView) view.findViewById(R.id.content);
            cardViewContent = (LinearLayout)view.findViewById(R.id.card_view_content);
            titleTextView = (TextView) view.findViewById(R.id.msg_title);
            dateView = (TextView)view.findViewById(R.id.msg_date);
            lookOverView = (TextView)view.findViewById(R.id.look_over);
        }
    }
}
