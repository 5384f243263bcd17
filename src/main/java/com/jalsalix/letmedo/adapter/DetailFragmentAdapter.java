/*
 * Shows goods rows with a thumbnail, name and price through BaseHolderListAdapter's hooks.
 * bindView looks up the views once per row view and attaches this adapter to the buy button, while
 * setViewContent fills them for each position. The buy button carries its GoodsResourceBean as a
 * tag for onClick, and the cart listener passed to the constructor is kept in a field.
 */
package com.jalsalix.letmedo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.AroundMerchantsActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

public class DetailFragmentAdapter extends BaseHolderListAdapter<GoodsResourceBean,DetailFragmentAdapter.ViewHolder> implements View.OnClickListener {

    private AroundMerchantsActivity.OnCartChangedListener cartChangedListener;

    public DetailFragmentAdapter(int layoutResId, AroundMerchantsActivity.OnCartChangedListener cartChangedListener) {
        super(layoutResId);
        this.cartChangedListener = cartChangedListener;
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
    protected void bindView(ViewHolder holder, View converView) {
        holder.carImg = (ImageView) converView.findViewById(R.id.car_img);
        holder.buyButton = (ImageView) converView.findViewById(R.id.buy_button);
        holder.buyButton.setOnClickListener(this);
        holder.nameView = (TextView) converView.findViewById(R.id.name);
        holder.currentPrice = (TextView) converView.findViewById(R.id.price);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {
        ImageFromNet imageFromNet = new ImageFromNet();
        imageFromNet.loadImage(Constants.HttpAddr.GOODS_PREFIX + getItem(position).getGoodsSmallLogo(), holder.carImg);
        holder.nameView.setText(getItem(position).getGoodsName());
        holder.currentPrice.setText(Arith.div(getItem(position).getSafePrice().floatValue(), 100.0, 2) + "元");
        holder.sid = "" + getItem(position).getBiaokeId();
        holder.gid = "" + getItem(position).getGoodsId();
        // The tag lets onClick recover the bean for this row without knowing its position.
        holder.buyButton.setTag(getItem(position));
    }

    public class ViewHolder {
        private ImageView carImg;
        public ImageView buyButton;
        private TextView nameView;
        public TextView currentPrice;
        public String sid;
        public String gid;
    }

    @Override
    public void onClick(View v) {
        GoodsResourceBean bean = (GoodsResourceBean) v.getTag();
        switch (v.getId()) {
            case R.id.buy_button:
                break;
        }
    }
}
