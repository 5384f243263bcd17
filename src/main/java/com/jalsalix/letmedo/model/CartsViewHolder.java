/*
 * Holds public fields only: the views of one cart row together with its store id and goods bean.
 * It has no behavior of its own, and callers fill and read the fields directly.
 */
package com.jalsalix.letmedo.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;

import java.io.Serializable;

/**
 * 描述：购物车viewHolder配置
 */
public class CartsViewHolder implements Serializable{
	
	public ImageView backgroundGray;
	public ImageView outDatedImageView;
	public ImageView shopImg;
	public ImageView subBtn;
	public ImageView addBtn;
	public TextView currentPrice;
	public TextView originalPrice;
	public String storeId;
	public TextView shopSubject;
	public ImageView delete;
	public ImageView addBtn1;
	public ImageView subBtn1;
	public TextView editText;
	public GoodsResourceBean goodsResourceBean;
}
