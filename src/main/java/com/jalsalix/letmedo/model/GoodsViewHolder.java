/*
 * Public-field holder for the views of one goods line in an order (image, names, prices, quantity
 * and total), plus the store id.
 */
package com.jalsalix.letmedo.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 订单商品信息显示
 */
public class GoodsViewHolder {
	public String storeId;
	public ImageView shopImg;
	public TextView shopName;
	public TextView shopSubject;
	public TextView currentPrice;
	public TextView originalPrice;
	public TextView number;
	public TextView totalMoney;

}
