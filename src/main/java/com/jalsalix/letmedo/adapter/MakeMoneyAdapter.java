/*
 * Fills order rows of the order_list_item layout from OrderInfoSpread items with the reward price,
 * subject, sender name and portrait, distance and a validity mark. Valid orders show a progress
 * image animated from the item's progress, while invalid ones hide it and stop its animation. Each
 * row is set to the fixed length90 height.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.OrderTimer;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

public class MakeMoneyAdapter extends BaseHolderListAdapter<OrderInfoSpread, MakeMoneyAdapter.ViewHolder> {
    /**
     * Application context from CoreApplication, used for strings and dimensions.
     */
    private Context context;

    public MakeMoneyAdapter(ListView mSwipeListView) {
        // The row layout is always order_list_item.
        super(R.layout.order_list_item);
		context = CoreApplication.getGlobalContext();
	}

    @Override
    public OrderInfoSpread getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(final ViewHolder viewHolder, View pView) {
        viewHolder.awardView = (TextView) pView.findViewById(R.id.award);
        viewHolder.unitView = (TextView) pView.findViewById(R.id.award_yuan);
        viewHolder.distanceView = (TextView) pView.findViewById(R.id.distance);
        viewHolder.nickname = (TextView) pView.findViewById(R.id.nickname);
        viewHolder.subjectView = (TextView) pView.findViewById(R.id.subject);
        viewHolder.progressView = (ImageView) pView.findViewById(R.id.progress_blue);
        viewHolder.delete = (Button) pView.findViewById(R.id.delete);
        viewHolder.portraitView = (ImageView) pView.findViewById(R.id.portrait);
        viewHolder.orderMark = (ImageView) pView.findViewById(R.id.order_mark);
        // The row's root view is kept so setViewContent can set its height.
        viewHolder.convertView = pView;
    }

    @Override
    protected void setViewContent(ViewHolder viewHolder, final int position) {
        OrderInfoSpread orderInfoSpread = getItem(position);
        // The order itself sits several levels down: spread item, peripheral, message content,
        // then its bean.
        OrderInfo orderInfo = orderInfoSpread.getOrderPeripheral().getMessageContent().getBean();
        LogManager.e(this, "money" + orderInfo.getPrice());
        // The price's int value is divided by 100 to 2 places, so 1250 shows as 12.5.
        viewHolder.awardView.setText("" + Arith.div(orderInfo.getPrice().intValue(), 100.0, 2));
        viewHolder.subjectView.setText("" + orderInfo.getSubject());
        // Invalid orders show the invalid mark, with the progress image hidden but still taking
        // its space.
        if (!getItem(position).isValid()) {
            viewHolder.progressView.setVisibility(View.INVISIBLE);
            // The animation is cleared because a recycled row may still carry one started for a
            // valid order.
            viewHolder.progressView.clearAnimation();
            viewHolder.orderMark.setImageResource(R.drawable.invalid);
        } else {
            viewHolder.progressView.setVisibility(View.VISIBLE);
            viewHolder.orderMark.setImageResource(R.drawable.valid);
            // The item keeps a reference to this row's progress view before the animation starts
            // from its stored progress.
            getItem(position).setProgressListView(viewHolder.progressView);
            OrderTimer.setAnimation(viewHolder.progressView, getItem(position).getProgress());
        }
        try {
            // A distance of 1000 meters or more is shown in kilometers to 2 places, e.g. 1500 as
            // 1.5 with the kilometer string, and a smaller one in meters. Text that does not parse
            // as a long, such as null, empty or decimal, falls back to the meter string.
            if(Long.parseLong(getItem(position).getDistance()) >= 1000) {
                viewHolder.distanceView.setText( Arith.div(Long.parseLong(getItem(position).getDistance()), 1000, 2) + context.getString(R.string.kilometer));
            }else{
                viewHolder.distanceView.setText(getItem(position).getDistance() + context.getString(R.string.meter));
            }
        }catch (Exception e){
            viewHolder.distanceView.setText(getItem(position).getDistance() + context.getString(R.string.meter));
        }
        viewHolder.nickname.setText(getItem(position).getOrderPeripheral().getSenderNickName());
        ImageFromNet image = new ImageFromNet();
        // The default portrait is set first so a recycled row does not show the previous sender
        // while the new image loads through the shared portrait cache.
        viewHolder.portraitView.setImageResource(R.drawable.default_portrait);
        image.setLoadingImage(R.drawable.default_portrait);
        image.loadImage(Constants.HttpAddr.ALBUM_PREFIX + getItem(position).getOrderPeripheral().getSenderFaceImage(), viewHolder.portraitView,PortraitImageCache.getInstance());

        // Height comes from the length90 dimension in pixels, with full width.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(int)context.getResources().getDimension(R.dimen.length90));
        viewHolder.convertView.setLayoutParams(param);
    }

    public class ViewHolder {

        public View convertView;
        public TextView awardView;
        public TextView unitView;
        public TextView distanceView;
        public TextView nickname;
        public TextView subjectView;
        public ImageView progressView;
        public Button delete;
        public TextView orderTime;
        public ImageView portraitView;
        ImageView orderMark;
    }
}
