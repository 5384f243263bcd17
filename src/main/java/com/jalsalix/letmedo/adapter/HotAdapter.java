/*
 * Fills goods rows from GoodsResourceBean items with a network image, the name, a current price
 * and a struck-through comparison price. The resource and goods ids are kept as strings on each
 * row's holder.
 */
package com.jalsalix.letmedo.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

public class HotAdapter extends BaseHolderListAdapter<GoodsResourceBean, HotAdapter.ViewHolder>{
    public HotAdapter(int resource) {
        super(resource);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    public GoodsResourceBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void bindView(ViewHolder viewHolder, View pView) {
        // The four views are found once per inflated row and reused on each refill.
        viewHolder.img = (ImageView)pView.findViewById(R.id.hot_shop_img);
        viewHolder.name = (TextView)pView.findViewById(R.id.hot_shop_name);
        viewHolder.currentPrice = (TextView)pView.findViewById(R.id.hot_shop_price);
        viewHolder.originalPrice = (TextView)pView.findViewById(R.id.hot_shop_price1);
    }

    @Override
    protected void setViewContent(ViewHolder viewHolder, int position) {
        ImageFromNet image = new ImageFromNet();
        image.loadImage(Constants.HttpAddr.GOODS_PREFIX + getItem(position).getGoodsSmallLogo() , viewHolder.img);
        viewHolder.name.setText(getItem(position).getGoodsName());
        // The safe price's float value is divided by 100 to 2 places, so 1999 shows as 19.99, and
        // the leading empty string turns the number into text.
        viewHolder.currentPrice.setText(""+ Arith.div(getItem(position).getSafePrice().floatValue() , 100.0 , 2));
        // The market price gets the same division, after a fixed text prefix.
        viewHolder.originalPrice.setText("同城同款" + Arith.div(getItem(position).getMarketPrice().floatValue() , 100.0 , 2));
        // The strike-through is added to the flags already set on this Paint.
        viewHolder.originalPrice.getPaint().setFlags(viewHolder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Ids are stored as text, for example 42 as "42".
        viewHolder.resId = "" + getItem(position).getResourceId();
        viewHolder.gid = "" + getItem(position).getGoodsId();
    }
    public class ViewHolder{
        ImageView img;
        TextView name;
        TextView currentPrice;
        TextView originalPrice;
        public String resId;
        public String gid;
    }
}
