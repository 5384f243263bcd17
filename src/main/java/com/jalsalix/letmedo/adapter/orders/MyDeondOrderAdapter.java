/*
 * Fills list rows of OrderInfo through BaseHolderListAdapter: getViewHolder makes a
 * WaitForPublicHolder, bindView finds its views once, and setViewContent fills them for a
 * position. A row shows the order number and either one goods panel or a grid for several goods.
 * It also shows the status text from OrderListStatus and a computed total in yuan from cent
 * amounts. The rest of the row is the holder user's portrait, name and merchant, the subject, a
 * time, the summary, and a dial button that calls the user. setViewContent also writes goods,
 * goodsStoreList and total onto the holder, and the total step reads them back.
 */
package com.jalsalix.letmedo.adapter.orders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.holder.WaitForPublicHolder;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import com.jalsalix.letmedo.client.bean.order.OrderPremium;
import com.jalsalix.letmedo.ui.views.OrderListStatus;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.TelephoneUtil;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

import java.util.List;

public class MyDeondOrderAdapter extends BaseHolderListAdapter<OrderInfo, WaitForPublicHolder> {
    public String payStyle = null;
    private Context context;

    public MyDeondOrderAdapter(Context context, int resource) {
        super(resource);
        this.context = context;
    }

    @Override
    public WaitForPublicHolder getViewHolder() {
        return new WaitForPublicHolder();
    }

    @Override
    protected void bindView(WaitForPublicHolder holder, View convertView) {
        // Called once per new row view; setViewContent then relies on every one of these fields
        // being set.
        holder.portrait = (ImageView) convertView.findViewById(R.id.sericon);
        holder.rewardView = (TextView) convertView.findViewById(R.id.txtreward);
        holder.serName = (TextView)convertView.findViewById(R.id.sername);
        holder.merchant = (TextView)convertView.findViewById(R.id.merchant);
        holder.themeView = (TextView)convertView.findViewById(R.id.txttheme);
        holder.orderPublishTimeView = (TextView)convertView.findViewById(R.id.txtorderdate);
        holder.orderDetail = (TextView)convertView.findViewById(R.id.order_detail);
        holder.name = (TextView)convertView.findViewById(R.id.name);
        holder.statusView = (TextView)convertView.findViewById(R.id.order_status);

        holder.shopParent = (RelativeLayout)convertView.findViewById(R.id.shop_parent);
        holder.shopImg = (ImageView) convertView.findViewById(R.id.shop_img);
        holder.shopContent = (TextView) convertView.findViewById(R.id.shop_content);
        holder.unitPrice = (TextView) convertView.findViewById(R.id.unit_price);
        holder.shopNum = (TextView) convertView.findViewById(R.id.shop_num);
        holder.view = (View) convertView.findViewById(R.id.view);//商品布局和订单详情布局的分隔线
        holder.dialView = (ImageView)convertView.findViewById(R.id.dial);
        holder.order = (TextView)convertView.findViewById(R.id.order_id); // 订单号
        // 多件商品展示
        holder.gridView = (GridView) convertView.findViewById(R.id.gview);
        //不接受焦点设置(禁用)
        holder.gridView.setClickable(false);
        // The grid only displays goods and takes no clicks itself.
        holder.gridView.setFocusable(false);
        holder.gridView.setEnabled(false);
    }

    @Override
    protected void setViewContent(WaitForPublicHolder holder, int position) {


        // Holders are reused, so goods state and optional panels are reset before this row decides
        // what to show.
        holder.goods = null;
        holder.goodsStoreList = null;
        holder.portrait.setImageResource(R.drawable.default_portrait);
        holder.shopParent.setVisibility(View.GONE);
        holder.gridView.setVisibility(View.GONE);
        holder.view.setVisibility(View.GONE);
        holder.order.setText(getItem(position).getOrderNo());
        List<GoodsResourceBean> goodsList = ((OrderInfo) getItem(position)).getGoodsStoreList();
        if (goodsList != null && (goodsList.size() > 0)) {
            holder.view.setVisibility(View.VISIBLE);
            // Two or more goods get a grid with a new MoreShopAdapter on every bind; exactly one
            // fills the single goods panel.
            if(goodsList.size() > 1){
                holder.goodsStoreList = ((OrderInfo) getItem(position)).getGoodsStoreList();
                holder.gridView.setVisibility(View.VISIBLE);
                MoreShopAdapter mAdpter = new MoreShopAdapter();
                mAdpter.addAll(holder.goodsStoreList);
                holder.gridView.setAdapter(mAdpter);
            }else{
                holder.goods = goodsList.get(0);
                holder.shopParent.setVisibility(View.VISIBLE);
                        ImageFromNet imageFromNet = new ImageFromNet();
                        imageFromNet.loadImage(Constants.HttpAddr.GOODS_PREFIX + holder.goods.getGoodsImg(), holder.shopImg);
                        holder.shopContent.setText(holder.goods.getGoodsName());
                        // Cash is in cents: 1999 shows as 19.99.
                        holder.unitPrice.setText("" + Arith.div(holder.goods.getGoodsCash(),100,2));
                        holder.shopNum.setText("×" + holder.goods.getNumber());
            }
        }
        OrderInfo orderInfo = getItem(position);
        Integer status = orderInfo.getStatus();
        // ifPay and ifApplyDrawback count as true only when non-null and non-zero.
        OrderListStatus.setOrderState(holder.statusView, orderInfo.getStatus(), true, (orderInfo.getIfPay()!=null&&orderInfo.getIfPay()!=0)?true:false,(orderInfo.getIfApplyDrawback()!=null&&orderInfo.getIfApplyDrawback()!=0)?true:false);

        double goodsPrice = 0;
        List<OrderPremium> tempList = orderInfo.getPremiumList();
        // getPremiumList() is dereferenced without a null check. When premiums exist, the last one
        // alone sets the total: charges 500 and order cash 1200 give 5.0 + 12.0 = 17.0.
        if(orderInfo.getPremiumList().size() > 0){
            double serviceFee = Arith.div(tempList.get(tempList.size() -1).getPremiumChargesCash(),100,2);
            goodsPrice = serviceFee;
            double brokerage = Arith.div(tempList.get(tempList.size() -1).getPremiumOrderCash(),100,2);
            holder.total = Arith.add(goodsPrice, brokerage);
        }else {
            // Without premiums the goods price comes from the grid list (2 × 1500 plus 1 × 300
            // cents gives 33.0), else the single goods, else the order price in cents.
            if(holder.goodsStoreList != null){
                for (GoodsResourceBean goodsStoreBean : holder.goodsStoreList) {
                    goodsPrice = Arith.add(goodsPrice,(goodsStoreBean.getNumber()*Arith.div(Double.valueOf(goodsStoreBean.getGoodsCash()),100)));
                }
            }else{
                if(holder.goods != null){
                    goodsPrice = Arith.mul(Arith.div(holder.goods.getGoodsCash(),100),holder.goods.getNumber());
                } else {
                    goodsPrice = Arith.div(orderInfo.getPrice(),100);
                }
            }
            try {
                // The fee is charge minus minusCash, floored at 0 and divided by 100, e.g. 800 −
                // 300 gives 5.0. Any exception here, such as unboxing a null, leaves the total as
                // the goods price alone.
                Double serviceFee = Arith.sub(orderInfo.getCharge(),orderInfo.getMinusCash());
                                serviceFee = serviceFee>0?serviceFee:0;
                double brokerage = Arith.div(serviceFee,100,2);
                holder.total = Arith.add(goodsPrice, brokerage);
            } catch (Exception e){
                LogManager.e(this,"error:"+e.getMessage());
                holder.total = goodsPrice;
            }
        }
        // 共计
        holder.rewardView.setText(Html.fromHtml("<font color=\"#464747\">共计："+"</font>"+"<font color=\"#ef7864\">￥" + holder.total + "</font>"));
        // Name and merchant are cleared first so a reused holder shows nothing stale when there is
        // no holder user.
        holder.serName.setText("");
        holder.merchant.setVisibility(View.GONE);
        if(getItem(position).getHoldUser() != null){
            ImageFromNet imageFromNet = new ImageFromNet();
            imageFromNet.setLoadingImage(R.drawable.default_portrait);
            imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX + getItem(position).getHoldUser().getFaceImge(), holder.portrait);
            String  mobile = getItem(position).getHoldUser().getMobile();
            // The mobile number is shown unchanged when the user has no name.
            String mobileStar = mobile;
            if(getItem(position).getHoldUser().getName()!=null){
                holder.serName.setText(getItem(position).getHoldUser().getName());
            } else {
                holder.serName.setText(mobileStar);
            }
            if(getItem(position).getHoldUser().getMerchantName()!=null&&!"".equals(getItem(position).getHoldUser().getMerchantName())){
                holder.merchant.setVisibility(View.VISIBLE);
                holder.merchant.setText(getItem(position).getHoldUser().getMerchantName());
            }
        }

        holder.themeView.setText(getItem(position).getSubject());
        // Status 1 shows the order time from publicTime, and every other status shows updateTime
        // under a publish-time label.
        if (status != null && status.intValue() == 1) {
            holder.orderPublishTimeView.setText("下单时间：" + TimeUtil.getTimeString(getItem(position).getPublicTime()));
        } else {
            holder.orderPublishTimeView.setText("发布时间：" + TimeUtil.getTimeString(getItem(position).getUpdateTime()));
        }
        // Copies the row's id, raw price and order number onto the holder as strings, next to
        // total.
        holder.orderId = String.valueOf(getItem(position).getId());
        holder.price = String.valueOf(getItem(position).getPrice());
        holder.orderNo = getItem(position).getOrderNo();
        // 描述为空时，按是否有商品显示占位文字
        if(getItem(position).getSummary() != null && !"".equals(getItem(position).getSummary())){
            holder.orderDetail.setText("描述：" + getItem(position).getSummary());
        } else {
            // goods is also null when the order has several goods, so those rows get the
            // picture-or-voice placeholder as well.
            if (holder.goods == null){
                holder.orderDetail.setText("描述：图片或语音");
            } else {
                holder.orderDetail.setText("描述：");
            }
        }

        final User user = ((OrderInfo) getItem(position)).getHoldUser();
        holder.dialView.setVisibility(View.GONE);
        // The dial button appears only for a non-empty mobile; the user rides on the tag so the
        // click reads it, and a new listener is attached on every bind.
        if(user != null && user.getMobile() != null && !"".equals(user.getMobile())){
            holder.dialView.setVisibility(View.VISIBLE);
            holder.dialView.setTag(user);
            holder.dialView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = (User) v.getTag();
                    TelephoneUtil.tel(context,user.getMobile());
                }
            });
        }
    }
}
