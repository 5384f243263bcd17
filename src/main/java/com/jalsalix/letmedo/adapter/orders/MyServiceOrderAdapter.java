/*
 * Fills each order row of a list from an OrderInfo, using the holder that bindView wires up once
 * per inflated row view. setViewContent shows the ordered goods, then works out the displayed
 * total in yuan from cent amounts, then fills the status, the publishing user, the subject, the
 * time, the description, a dial icon and a tappable address. The holder's goods and goodsStoreList
 * fields are reset and refilled by the goods step, and the total step reads them, so that order
 * must hold. Click listeners read their data from view tags, so a recycled row always acts on the
 * order it last showed.
 */
package com.jalsalix.letmedo.adapter.orders;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.holder.WaitForPublicHolder;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.bean.order.OrderPremium;
import com.jalsalix.letmedo.ui.fragment.SimpleMapFragment;
import com.jalsalix.letmedo.ui.views.OrderListStatus;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.util.TelephoneUtil;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

import java.util.List;

/**
 * 我的下单
 * 
 */
public class MyServiceOrderAdapter extends BaseHolderListAdapter<OrderInfo, WaitForPublicHolder> {

    public String   payStyle = null;
    
    /** The context. */
    private Context context;

    /**
     * Instantiates a new my service order adapter.
     *
     * @param context the context
     * @param viewLayoutResId the view layout res id
     */
    public MyServiceOrderAdapter(Context context, int viewLayoutResId) {
        super(viewLayoutResId);
        // Kept for the dial and map click listeners, which need a Context to place a call or start
        // an activity.
        this.context = context;
    }
    
    @Override
    public WaitForPublicHolder getViewHolder() {
        return new WaitForPublicHolder();
    }
    
    @Override
    protected void bindView(WaitForPublicHolder holder, View convertView) {
        holder.portrait = (ImageView)convertView.findViewById(R.id.qicon);
        holder.rewardView = (TextView)convertView.findViewById(R.id.txtreward);
        holder.qName = (TextView)convertView.findViewById(R.id.qname);
        holder.merchant = (TextView)convertView.findViewById(R.id.qmerchant);
        holder.themeView = (TextView)convertView.findViewById(R.id.txttheme);
        holder.orderPublishTimeView = (TextView)convertView.findViewById(R.id.txtorderdate);
        holder.orderDetail = (TextView)convertView.findViewById(R.id.order_detail);
        holder.order = (TextView)convertView.findViewById(R.id.order_id);
        holder.phoneNumber = (TextView)convertView.findViewById(R.id.phone_number);
        holder.statusView = (TextView)convertView.findViewById(R.id.order_status);
        holder.shopParent = (RelativeLayout) convertView.findViewById(R.id.shop_parent);
        holder.shopImg = (ImageView) convertView.findViewById(R.id.shop_img);
        holder.shopContent = (TextView) convertView.findViewById(R.id.shop_content);
        holder.unitPrice = (TextView) convertView.findViewById(R.id.unit_price);
        holder.shopNum = (TextView) convertView.findViewById(R.id.shop_num);
        holder.view = convertView.findViewById(R.id.view);
        holder.dialView = (ImageView)convertView.findViewById(R.id.dial);
        holder.addressView = (TextView)convertView.findViewById(R.id.address);
        holder.addressParent = (RelativeLayout)convertView.findViewById(R.id.address_parent);
        holder.gridView = (GridView) convertView.findViewById(R.id.sview);
        // The goods grid is made inert so it does not take clicks or focus away from the list row
        // that contains it.
        holder.gridView.setClickable(false);
        holder.gridView.setFocusable(false);
        holder.gridView.setEnabled(false);
    }
    
    @Override
    protected void setViewContent(WaitForPublicHolder holder, int position) {
        // Holders are reused across positions, so state from the previously bound order is cleared
        // first; the total calculation below depends on goods and goodsStoreList being null when
        // this order has no goods.
        holder.goods = null;
        holder.goodsStoreList = null;
        holder.portrait.setImageResource(R.drawable.default_portrait);
        
        holder.shopParent.setVisibility(View.GONE);
        holder.view.setVisibility(View.GONE);
        holder.gridView.setVisibility(View.GONE);
        holder.qName.setText("无");
        List<GoodsResourceBean> goodsList = getItem(position).getGoodsStoreList();
        if(goodsList!=null&&goodsList.size()>0){
        	// More than one goods entry is shown as a grid backed by MoreShopAdapter; exactly one
        	// entry uses the single-item panel instead.
        	if (goodsList.size()>1) {
        		holder.goodsStoreList = getItem(position).getGoodsStoreList();
        		holder.gridView.setVisibility(View.VISIBLE);
				MoreShopAdapter mAdpter = new MoreShopAdapter();
				mAdpter.addAll(holder.goodsStoreList);
				holder.gridView.setAdapter(mAdpter);
			}else {
				holder.goods = getItem(position).getGoodsStoreList().get(0);
				holder.shopParent.setVisibility(View.VISIBLE);
		        holder.view.setVisibility(View.VISIBLE);
		        ImageFromNet goodsImageFromNet = new ImageFromNet();
		        goodsImageFromNet.setLoadingImage(R.drawable.default_portrait);
		        goodsImageFromNet
                .loadImage(Constants.HttpAddr.GOODS_PREFIX + holder.goods.getGoodsImg(), holder.shopImg);
                holder.shopContent.setText(holder.goods.getGoodsName());
		        // goodsCash is in cents and is divided by 100 to two places, so 1990 shows as
		        // 19.9.
		        holder.unitPrice.setText(""+Arith.div(holder.goods.getGoodsCash(), 100, 2));
		        holder.shopNum.setText("×"+holder.goods.getNumber());
			}
        }
        
        OrderInfo OrderData = getItem(position);
        // Counts the order as paid when ifPay is non-null and non-zero; a refund request counts
        // only when ifApplyDrawback is exactly 1.
        OrderListStatus.setOrderState(holder.statusView, OrderData.getStatus(), false,
            OrderData.getIfPay() != null && OrderData.getIfPay() != 0,
            OrderData.getIfApplyDrawback() != null && OrderData.getIfApplyDrawback() == 1);
        
        double goodsPrice = 0; 
        List<OrderPremium> tempList = OrderData.getPremiumList();
        // When premiums exist, only the last entry counts: its charges plus its order cash, each
        // in cents, so 5000 and 300 give 50.0 + 3.0 = 53.0. The premium list must be non-null
        // here.
        if(OrderData.getPremiumList().size()>0){
        	goodsPrice = Arith.div(tempList.get(tempList.size()-1).getPremiumChargesCash(), 100, 2);
        	double brokerage = Arith.div(tempList.get(tempList.size()-1).getPremiumOrderCash(), 100, 2);
        	holder.total =  Arith.add(goodsPrice,brokerage);
        }else{
            //订单总额 = 商品总额 + 服务费（服务费扣除减免金额后不小于0）
            if(holder.goodsStoreList != null) {
                // Sums quantity times unit price for every goods entry, so 2 × 1500 and 1 × 800
                // cents give 30.0 + 8.0 = 38.0.
                for (GoodsResourceBean goodsStoreBean : holder.goodsStoreList) {
                    goodsPrice = Arith.add(goodsPrice,
                        Double.valueOf(goodsStoreBean.getNumber())
                        * Arith.div(Double.valueOf(goodsStoreBean.getGoodsCash()) , 100 ));
                }
            }else if(holder.goods != null) {
                goodsPrice = Arith.mul(Arith.div(holder.goods.getGoodsCash(), 100), holder.goods.getNumber());
            }else{
                // With no goods attached, the order's own price in cents becomes the goods amount.
                goodsPrice = Arith.div(OrderData.getPrice(), 100) ;
                LogManager.e(this, OrderData.getPrice() + "goodsPrice:" + goodsPrice);
            }
            try {
                // The service fee is the charge minus the reduction, floored at 0, so a charge of
                // 500 with 800 off adds nothing. If this computation throws, the total falls back
                // to the goods amount alone.
                Double serviceFee = Arith.sub(OrderData.getCharge(), OrderData.getMinusCash());
                double brokerage = Arith.div(serviceFee <= 0 ? 0: serviceFee, 100, 2);
                holder.total =  Arith.add(goodsPrice,brokerage);
            } catch (Exception e) {
                holder.total = goodsPrice;
                LogManager.e(this, "error:" + e.getMessage() );
            }
        }

        // Shows the label and the amount in two colors through HTML font tags.
        holder.rewardView.setText(Html.fromHtml("<font color=\"#464747\">共计：</font><font color=\"#ef7864\">￥" + holder.total + "</font>"));
        holder.merchant.setVisibility(View.GONE);

        // The portrait is loaded through the shared portrait cache. The name falls back to the
        // mobile number when it is null. The merchant line appears only for a non-empty merchant
        // name; otherwise it stays hidden from the step above.
        if(getItem(position).getPublicUser() != null){
            ImageFromNet imgNet = new ImageFromNet();
            holder.portrait.setImageResource(R.drawable.default_portrait);
            imgNet.setLoadingImage(R.drawable.default_portrait);
            imgNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX + getItem(position).getPublicUser().getFaceImge(),
                holder.portrait, PortraitImageCache.getInstance());
            String mobile = getItem(position).getPublicUser().getMobile();
            String mobileStar = mobile;
            try {
                if (getItem(position).getPublicUser().getName() != null) {
                    holder.qName.setText(getItem(position).getPublicUser().getName());
                } else {
                    holder.qName.setText(mobileStar);
                }
                
                if(getItem(position).getPublicUser().getMerchantName() != null &&!"".equals(getItem(position).getPublicUser().getMerchantName())){
                	holder.merchant.setVisibility(View.VISIBLE);
                	holder.merchant.setText(getItem(position).getPublicUser().getMerchantName());
                }
                
            } catch (Exception e) {
                LogManager.e(this,"mobile null:"+e.getMessage());
            }
           
        }

        holder.themeView.setText(getItem(position).getSubject());
        // Left empty when the order has no publishing user.
        holder.phoneNumber.setText(getItem(position).getPublicUser() != null ? getItem(position).getPublicUser().getMobile() : "");
        holder.orderPublishTimeView.setText("下单时间："+TimeUtil.getTimeString(getItem(position).getPublicTime()));
        // Keeps the order id on the holder so code using the row can identify its order.
        holder.orderId = String.valueOf(getItem(position).getId());
        holder.order.setText(String.valueOf(getItem(position).getOrderNo()));
        // The description prefers the text summary, then a voice label when a voice path exists,
        // and otherwise shows the bare prefix.
        if (getItem(position).getSummary() != null&&!"".equals(getItem(position).getSummary())) {
            
            holder.orderDetail.setText("描述："+getItem(position).getSummary());
        } else {
            if (getItem(position).getVoicePath() != null && !"".equals(getItem(position).getVoicePath())) {

                holder.orderDetail.setText("描述：语音");
            } else {
                
                holder.orderDetail.setText("描述：");
            }
        }
        
        //是否显示电话图标
        holder.dialView.setVisibility(View.GONE);
        // The dial icon is shown only when the order carries a non-empty mobile number. The order
        // is stored as the tag so that the listener dials the number of the order currently bound
        // to this recycled view.
        if(OrderData.getMobile()!=null&&!"".equals(OrderData.getMobile())){
            
            holder.dialView.setVisibility(View.VISIBLE);
            holder.dialView.setTag(OrderData);
            holder.dialView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    OrderInfo orderInfo = (OrderInfo) v.getTag();
                    TelephoneUtil.tel(context,orderInfo.getMobile() );
                    
                }
            });
        }
        
        //地址信息
        holder.addressParent.setVisibility(View.GONE);
        // The address row appears only when a destination address exists. It prefers the order's
        // own address and coordinates and otherwise uses the destination's. A coordinate that
        // fails to parse jumps to the catch block before the row is made visible, so the row stays
        // hidden.
        if(OrderData.getDestinationAddress()!=null&&!"".equals(OrderData.getDestinationAddress())){
            try {
                GeoPointAddress addressInfo = new GeoPointAddress();
                String address;
                if(OrderData.getAddress() !=null&&!OrderData.getAddress().equals("")){

                    address = OrderData.getAddress();
                    LogManager.e(this,"address:" + OrderData.getAddress() + " lat:" + OrderData.getLatitude() + " lng:" + OrderData.getLongitude());
                    addressInfo.setLat(Double.valueOf(OrderData.getLatitude()));
                    addressInfo.setLng(Double.valueOf(OrderData.getLongitude()));
                }else{
                    LogManager.e(this,"address:" + OrderData.getDestinationAddress() + " lat:" + OrderData.getDestinationLatitude() + " lng:" + OrderData.getDestinationLongitude());

                    address = OrderData.getDestinationAddress();
                    addressInfo.setLat(Double.valueOf(OrderData.getDestinationLatitude()));
                    addressInfo.setLng(Double.valueOf(OrderData.getDestinationLongitude()));
                }
                addressInfo.setAddress(address);
                holder.addressView.setText(address);
                holder.addressParent.setTag(addressInfo);
                holder.addressParent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        
                        GeoPointAddress addressInfo = (GeoPointAddress)v.getTag();
                        // Opens the generic SimpleActivity with the map fragment's class name
                        // under "name" and the chosen location under "data".
                        Intent intent = new Intent(context,SimpleActivity.class);
                        intent.putExtra("name",SimpleMapFragment.class.getName());
                        intent.putExtra("data", addressInfo);
                        context.startActivity(intent);
                    }
                });
                
                holder.addressParent.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogManager.e(this,"exception:"+e.getMessage());
            }
        }
    }

}
