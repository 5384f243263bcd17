/*
 * Renders one order from CacheManager's cached order list as a page. The page shows requester,
 * address, price, time, an optional summary, images and voice note, a progress view and a report
 * link. The page index given to newInstance counts from the end of that list, so reversePosition,
 * computed once in initData, is the list index that every click handler uses later. Voice playback
 * stops when the page pauses with its voice panel shown, and again when it is destroyed.
 */
package com.jalsalix.letmedo.ui.fragment.orders;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.images.OrderImgAdapter;
import com.jalsalix.letmedo.client.bean.order.OrderImg;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.jalsalix.letmedo.ui.activity.ImageDetailActivity;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.jalsalix.letmedo.ui.activity.ReportActivity;
import com.jalsalix.letmedo.ui.views.VoiceFromView;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.MediaProcess;
import com.jalsalix.letmedo.until.OrderTimer;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.DisplayUtil;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements AdapterView.OnItemClickListener , View.OnClickListener
{
    /**
     * position is the page index; reversePosition is the matching list index, size - position - 1.
     */
    private int position, reversePosition;
    private View convertView;
    private ImageView portraitView, twinkleLeft, twinkleRight;
    private ImageView progressView;
    private TextView distanceView, demondPeople, demondAddress, orderTime, demondContent, bidPrice, demondSubject, reportView;
    private NoScrollGridView gridView;
    private View voiceParent;
    private TextView voiceTime, demondDetailHint;
    
    private List<OrderInfoSpread> list;
    private List<OrderImg> orderImages;
    
    /**
     * The position is also kept in the arguments bundle, so an instance recreated by the system
     * keeps it.
     */
    public static OrderFragment newInstance(int position)
    {
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        orderFragment.setArguments(args);
        return orderFragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The list is read from CacheManager each time the view is created, and initData and every
        // handler index into it.
        list = CacheManager.getInstance().getOrders();
        if(getArguments() != null)
        {
            // An instance recreated by the system has only its arguments, so the index is read
            // from there, with the field as fallback.
            position = getArguments().getInt("position", position);
        }
        convertView = inflater.inflate(R.layout.grab_orders_detail, null);

        // initView must run first, because initData fills the views it looks up.
        initView();
        initData();
        
        LogManager.i(this, "instantiateItem() [position: " + position + "]");
        
        return convertView;
    }
    
    private void initView()
    {
        distanceView = (TextView) convertView.findViewById(R.id.distance);
        demondPeople = (TextView) convertView.findViewById(R.id.demond_people);
        demondAddress = (TextView) convertView.findViewById(R.id.demond_address);
        progressView = (ImageView) convertView.findViewById(R.id.progress_blue);
        orderTime = (TextView) convertView.findViewById(R.id.order_time);
        
        demondContent = (TextView) convertView.findViewById(R.id.demond_content);
        bidPrice = (TextView) convertView.findViewById(R.id.bid_image1);
        demondSubject = (TextView) convertView.findViewById(R.id.demond_subject);
        portraitView = (ImageView)convertView.findViewById(R.id.portrait);
        portraitView.setOnClickListener(this);
        
        gridView = (NoScrollGridView) convertView.findViewById(R.id.grid_view);
        voiceParent = convertView.findViewById(R.id.voice_from_parent);
        
        reportView = (TextView)convertView.findViewById(R.id.report);
        
        voiceTime = (TextView) convertView.findViewById(R.id.voice_time);
        
        twinkleLeft = (ImageView)convertView.findViewById(R.id.twinkle_left);
        twinkleRight = (ImageView)convertView.findViewById(R.id.twinkle_right);
    }
    
    private void initData()
    {
        // Pages run backwards through the list: with 5 orders, page 0 shows index 4 and page 4
        // shows index 0.
        reversePosition = list.size()-position-1;
        OrderInfo orderInfo = list.get(reversePosition).getOrderPeripheral().getMessageContent().getBean();
        orderImages = orderInfo.getOrderImgList();
        distanceView.setText(getString(R.string.distance_to_u)+list.get(reversePosition).getDistance()+getString(R.string.meter));
        demondPeople.setText(getString(R.string.requireman)+getString(R.string.semicolon)+list.get(reversePosition).getOrderPeripheral().getSenderNickName());
        demondAddress.setText(orderInfo.getDestinationAddress());
        if(!"".equals(orderInfo.getSummary()))
        {
            demondContent.setVisibility(View.VISIBLE);
            demondContent.setText(orderInfo.getSummary());
        }
        demondSubject.setVisibility(View.VISIBLE);
        demondSubject.setText(orderInfo.getSubject());
        orderTime.setText(getString(R.string.order_time)+getString(R.string.semicolon)+TimeUtil.getTimeString(orderInfo.getPublicTime()));
        // The integer price is divided by 100 with 2 passed as scale; for example, 1250 is shown
        // as 12.5 followed by the yuan string.
        bidPrice.setText(Arith.div(orderInfo.getPrice().intValue(), 100.0, 2)+getString(R.string.yuan));
        
        LogManager.e(this, "valid:"+list.get(reversePosition).isValid());
        // An invalid order hides the progress view. A valid one hands the view to its list entry
        // and starts OrderTimer's animation from the entry's stored progress.
        if(!list.get(reversePosition).isValid())
        {
            progressView.setVisibility(View.INVISIBLE);
        }else{
            list.get(reversePosition).setProgressGrabOrderView(progressView);
            OrderTimer.setAnimation(progressView, list.get(reversePosition).getProgress());
        }
        
        // 设置头像
        ImageFromNet imageFromNet = new ImageFromNet();
        // The default portrait is shown at once and serves as the loading image until the network
        // image arrives.
        portraitView.setImageResource(R.drawable.default_portrait);
        imageFromNet.setLoadingImage(R.drawable.default_portrait);
        imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX+
                list.get(reversePosition).getOrderPeripheral().getSenderFaceImage(), portraitView, PortraitImageCache.getInstance());
        
        // 需求描述图片
        if(orderImages != null && orderImages.size() > 0 )
        {
            // The grid is shown only when the order has images, and its item clicks go to
            // onItemClick.
            gridView.setVisibility(View.VISIBLE);
            OrderImgAdapter adapter = new OrderImgAdapter(R.layout.photo_review);
            adapter.resetList(orderInfo.getOrderImgList());
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        }
        
        // 语音
        if(!"".equals(orderInfo.getVoicePath()))
        {
            // The voice panel appears only for a non-empty voice path, loaded under the order
            // prefix. onPause checks this visibility before stopping playback.
            voiceParent.setVisibility(View.VISIBLE);
            VoiceFromView.loadView(voiceParent, Constants.HttpAddr.ORDER_PREFIX+orderInfo.getVoicePath(), null, false);
            voiceTime.setText(orderInfo.getVoiceMinute()+CoreApplication.getGlobalContext().getString(R.string.second_signal));
        }
        
        SpannableString spanableInfo = new SpannableString(getString(R.string.report_hint));
        // The Report span covers the hint from character 18 to its end. LinkMovementMethod is
        // needed for the TextView to pass taps on to the span.
        spanableInfo.setSpan(new Report(), 18, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reportView.setText(spanableInfo);
        reportView.setMovementMethod(LinkMovementMethod.getInstance());
        
        // The right indicator is hidden on the last page (list index 0) and the left one on page 0
        // (the last list index); otherwise each pulses. A single-order list hides both.
        if(reversePosition == 0)
        {
            twinkleRight.setVisibility(View.INVISIBLE);
        }else{
            twinkleRight.startAnimation(twinkle());
        }
        if(reversePosition == list.size()-1)
        {
            twinkleLeft.setVisibility(View.INVISIBLE);
        }else{
            twinkleLeft.startAnimation(twinkle());
        }
    }
    
    /**
     * Fades alpha from 0.3 to 1.0 over one second and back, repeating forever. Each call builds a
     * new animation for the view that receives it.
     */
    private AlphaAnimation twinkle()
    {
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation1.setDuration(1000);
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);
        return alphaAnimation1;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
        ArrayList<String> data =new ArrayList<String>();
        // Image paths are rebuilt from the list entry at click time. The clicked grid index is
        // passed so the viewer opens on that image, and the URL prefix is sent separately.
        for(OrderImg userAlbum : list.get(reversePosition).getOrderPeripheral().getMessageContent().getBean().getOrderImgList())
        {
            data.add(userAlbum.getImgPath());
        }
        intent.putExtra("image_cache", data);
        intent.putExtra("image_position", position);
        intent.putExtra("image_prefix", Constants.HttpAddr.ORDER_PREFIX);
        startActivity(intent);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Playback stops on pause only when this page showed a voice panel; onDestroy stops it in
        // every case.
        if(voiceParent != null && voiceParent.getVisibility() == View.VISIBLE)
        {
            MediaProcess.mediaStop();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the portrait registers this listener, so any click opens the requester's profile
        // with their user id and full portrait URL.
        Intent intent = new Intent(getActivity(), NearbyPeopleDetailActivity.class);
        intent.putExtra("data", list.get(reversePosition).getOrderPeripheral().getMessageContent().getBean().getPublicUserId().toString());
        intent.putExtra("data2", Constants.HttpAddr.ALBUM_PREFIX+list.get(reversePosition).getOrderPeripheral().getSenderFaceImage());
        startActivity(intent);
    }
    
    /**
     * Link span for the report hint; its onClick is called through ClickableSpan when the link
     * text is tapped.
     */
    class Report extends ClickableSpan implements View.OnClickListener
    {
        @Override
        public void onClick(View widget)
        {
            Intent intent = new Intent(getActivity(), ReportActivity.class);
            MessageContent messageContent = list.get(reversePosition).getOrderPeripheral().getMessageContent();
            intent.putExtra("data", messageContent.getOrderId()+"");
            intent.putExtra("data2", messageContent.getBean().getOrderNo()+"");
            // The report screen receives the order id, the order number and the constant 2 under
            // "data4".
            intent.putExtra("data4", 2);
            startActivity(intent);
        }
        
        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Draws the link at 12sp, converted to pixels for this activity's display, and
            // underlined.
            super.updateDrawState(ds);
            ds.setTextSize(DisplayUtil.sp2px(getActivity(), 12));
            ds.setUnderlineText(true);
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MediaProcess.mediaStop();
    }
}
