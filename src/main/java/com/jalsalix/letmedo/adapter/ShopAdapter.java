/*
 * Binds goods records to rows of a product list: a network-loaded thumbnail, the goods name, the
 * current price, a struck-through comparison price and the store name. setViewContent also copies
 * the resource and goods ids into the holder as strings. It tags the price container with the
 * whole bean, which onClick reads back from the clicked view's tag.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

public class ShopAdapter extends BaseHolderListAdapter<GoodsResourceBean, ShopAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    private String storeId = null;
    private Intent intent;
    private boolean finish;

    public ShopAdapter(int layoutId, Context context, String storeId, boolean finish) {

        super(layoutId);
        this.context = context;
        this.storeId = storeId;
        this.finish = finish;

    }

    @Override
    public GoodsResourceBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View view) {

        holder.shopImg = (ImageView) view.findViewById(R.id.shop_img);
        holder.shopSubject = (TextView) view.findViewById(R.id.shop_subject);
        holder.currentPrice = (TextView) view.findViewById(R.id.current_price);
        holder.originalPrice = (TextView) view.findViewById(R.id.original_price);
        holder.shopName = (TextView) view.findViewById(R.id.shop_name);
        holder.priceParent = (LinearLayout) view.findViewById(R.id.price_parent);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {

        // A new ImageFromNet is made on each bind. The URL is the goods prefix joined to the
        // item's small logo path, so a logo of a.png loads GOODS_PREFIX followed by a.png.
        ImageFromNet imageFromNet = new ImageFromNet();
        String imageUri = Constants.HttpAddr.GOODS_PREFIX + getItem(position).getGoodsSmallLogo();
        imageFromNet.loadImage(imageUri, holder.shopImg);
        LogManager.e(this, "goodsImg:" + getItem(position).getGoodsSmallLogo());

        holder.shopSubject.setText(getItem(position).getGoodsName());
        // The safe price goes through floatValue() and Arith.div with 100.0 and 2, and the + ""
        // turns the result into the displayed text.
        holder.currentPrice.setText(Arith.div(getItem(position).getSafePrice().floatValue(), 100.0, 2) + "");
        // The strike-through is added to the paint's flags. It is set on every bind
        // so recycled rows keep the strike-through.
        holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间线斜杠

        // 同城同款的价格
        if (getItem(position).getMarketPrice() == null
                || "".equals(getItem(position).getMarketPrice())
                || getItem(position).getMarketPrice().floatValue() == 0.0F) {
            // A missing or zero market price clears the text, so a recycled row does not keep the
            // previous item's comparison price.
            holder.originalPrice.setText("");
        } else {
            holder.originalPrice.setText("同城同款￥" + Arith.div(getItem(position).getMarketPrice().floatValue(), 100.0, 2));
        }
        holder.shopName.setText(getItem(position).getStoreName());
        // If the getter returns null, string concatenation turns the id into the text "null", so
        // code reading resId or gid should expect that value.
        holder.resId = getItem(position).getResourceId() + "";
        holder.gid = getItem(position).getGoodsId() + "";
        holder.priceParent.setTag(getItem(position));
    }

    @Override
    public void onClick(View view) {

        // Reads back the bean that setViewContent stored as the price container's tag. The cast
        // assumes the clicked view carries such a tag.
        GoodsResourceBean goodsResourceBean = (GoodsResourceBean) view.getTag();
    }


    public class ViewHolder {

        private ImageView shopImg;
        private TextView shopSubject;
        private TextView currentPrice;
        private TextView original;
        private TextView originalPrice;
        private TextView shopName;
        private LinearLayout priceParent;
        public String resId;
        public String gid;

    }
}
