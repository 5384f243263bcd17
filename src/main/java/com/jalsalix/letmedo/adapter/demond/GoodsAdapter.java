/*
 * Lists goods rows for an order, with image, name, unit price, quantity and line total. The base
 * holder adapter calls bindView once per new row to cache its views, then calls setViewContent for
 * each position. Prices come from getSafePrice and are divided by 100 before they are shown.
 */
package com.jalsalix.letmedo.adapter.demond;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

public class GoodsAdapter extends
		BaseHolderListAdapter<GoodsResourceBean, GoodsAdapter.ViewHolder> {

	public GoodsAdapter(int resource) {
		super(resource);
	}

	/**
	 * Only delegates to the base class; all reads in setViewContent go through it.
	 */
	@Override
	public GoodsResourceBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public ViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bindView(ViewHolder holder, View convertView) {
		holder.shopImg = (ImageView) convertView.findViewById(R.id.shop_imgview);
		holder.shopSubject = (TextView) convertView.findViewById(R.id.shop_subject);
		holder.currentPrice = (TextView) convertView.findViewById(R.id.current_price);
		holder.number = (TextView) convertView.findViewById(R.id.shop_num);
		holder.totalMoney = (TextView) convertView.findViewById(R.id.total_money);
	}      

	@Override
	protected void setViewContent(ViewHolder holder, int position) {
		ImageFromNet fetcher = new ImageFromNet();
		fetcher.loadImage(Constants.HttpAddr.GOODS_PREFIX + 
				getItem(position).getGoodsImg(), holder.shopImg);
		
		holder.shopSubject.setText(getItem(position).getGoodsName());
		// The unit price is getSafePrice divided by 100 at scale 2, so a safe price of 1999 shows
		// as 19.99.
		holder.currentPrice.setText(""
				+ Arith.div(getItem(position).getSafePrice().floatValue(), 100.0, 2));
		holder.number.setText("数量：" + getItem(position).getNum());
		// The total is the already-scaled unit price times getNum, so 19.99 with quantity 3 gives
		// 59.97.
		holder.totalMoney.setText("" + Arith.mul(Arith.div(getItem(position).getSafePrice().floatValue(), 100.0, 2), Double.valueOf(getItem(position).getNum().intValue()).doubleValue()));
		
	}

	/**
	 * Caches one row's views so findViewById runs only when a row is first bound.
	 */
	public class ViewHolder {
		public String storeId;
		private ImageView shopImg;
		private TextView shopSubject, originalPrice, currentPrice, number,
				shopName, totalMoney;
	}
}
