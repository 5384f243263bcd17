/*
 * Plain holder of public fields for one order row: view references for images, text, address, grid
 * and status, plus order id, number, price, total and the goods list. It has no methods, so code
 * that binds the row sets and reads each field directly.
 */
package com.jalsalix.letmedo.adapter.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;

import java.util.List;

public class WaitForPublicHolder {
	public String orderId;
	public String orderNo;
	public ImageView portrait;
	public ImageView shopImg;
	public TextView name;
	public TextView serName;
	public TextView phoneNumber;
	public TextView merchant;
	public ImageView dialView;
	public RelativeLayout addressParent;
	public TextView addressView;
	public GridView gridView;
	public TextView orderDetail;
	public GoodsResourceBean goods;
	/**@商品详情*/
	public TextView unitPrice;
	public TextView shopNum;
	public TextView order;
	public String price;
	/**
	 * Numeric total, kept beside the string price.
	 */
	public double total;
	public TextView orderPublishTimeView;
	public TextView themeView;
	public TextView rewardView;
	public RelativeLayout shopParent;
	public TextView qName;
	public TextView shopContent;
	public TextView sweepNumber;
	/**@状态*/
	public TextView statusView;
	public View view;
	/**
	 * List of goods for the row, separate from the single goods field above.
	 */
	public List<GoodsResourceBean> goodsStoreList;
}
