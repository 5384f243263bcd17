/*
 * Shows shopping-cart goods as a sectioned list. Each ShopCarts entry is one section, and its
 * getShopCarts list supplies the rows. getSectionHeaderView renders the section's getResName as a
 * grey header strip. getItemView reuses rows through a GoodsViewHolder kept in the view tag and
 * fills in the image, name, unit price and line total. clear, addAll and addItem change the list
 * that drives every count.
 */
package com.jalsalix.letmedo.adapter.demond;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.model.GoodsViewHolder;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.pin.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsAdapter  extends SectionedBaseAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * This is the caller's list itself, not a copy. The adapter's mutators and getAll act on it
	 * directly, and section and row counts are read from it on every call.
	 */
	private List<ShopCarts> list;
	public String payStyle = null;
	private int resource;
	public ShopGoodsAdapter(int resource,List<ShopCarts> list) {
		this.resource = resource;
		this.list = list;
		context = CoreApplication.getGlobalContext();
	}
	public GoodsViewHolder getViewHolder() {
		return new GoodsViewHolder();
	}
	
	protected void bindView(GoodsViewHolder holder, View convertView) {
		holder.shopImg = (ImageView) convertView.findViewById(R.id.shop_imgview);
		holder.shopSubject = (TextView) convertView.findViewById(R.id.shop_subject);
		holder.currentPrice = (TextView) convertView.findViewById(R.id.current_price);
		holder.number = (TextView) convertView.findViewById(R.id.shop_num);
		holder.totalMoney = (TextView) convertView.findViewById(R.id.total_money);
	}
	@Override
	public Object getItem(int section, int position) {
		// Indexes the section first and then the row. An out-of-range section or position throws
		// from the list.
		return list.get(section).getShopCarts().get(position);
	}
	@Override
	public long getItemId(int section, int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public int getSectionCount() {
		return list.size();
	}
	@Override
	public int getCountForSection(int section) {
		return list.get(section).getShopCarts().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		GoodsViewHolder holder=null;
		// A new row is inflated from the resource given to the constructor. Its holder is tagged
		// before bindView fills it, so a recycled view always carries a filled holder.
		if(convertView==null){
			convertView=LayoutInflater.from(CoreApplication.getGlobalContext()).inflate(resource, null);
			holder=new GoodsViewHolder();
			convertView.setTag(holder);
			bindView(holder, convertView);
		}else{
			holder=(GoodsViewHolder)convertView.getTag();
		}
		// The row item is cast to GoodsResourceBean, so each section's list must hold only that
		// type.
		GoodsResourceBean goodsBean=(GoodsResourceBean) list.get(section).getShopCarts().get(position);
		ImageFromNet fetcher = new ImageFromNet();
		fetcher.loadImage(Constants.HttpAddr.GOODS_PREFIX + goodsBean.getGoodsImg(), holder.shopImg);
		holder.shopSubject.setText(goodsBean.getGoodsName());
		// The unit price is the safe price divided by 100 at scale 2, so 1250 shows as 12.5.
		holder.currentPrice.setText(""
				+ Arith.div(goodsBean.getSafePrice().floatValue(), 100.0, 2));
		holder.number.setText("数量：" + goodsBean.getNum());
		// The line total is the scaled unit price times the quantity, so 12.5 times 4 gives 50.0.
		holder.totalMoney.setText("" + Arith.mul(Arith.div(goodsBean.getSafePrice().floatValue(), 100.0, 2), Double.valueOf(goodsBean.getNum().intValue()).doubleValue()));
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		// Headers are plain TextViews built in code. Styling and size are applied again on every
		// call, so a recycled header looks the same.
		if (convertView == null) {
			convertView = new TextView(context);
		}
		convertView.setBackgroundColor(Color.parseColor("#ebebeb"));
		convertView.setPadding((int) context.getResources().getDimension(R.dimen.length20), 0, 0, 0);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				(int) context.getResources().getDimension(R.dimen.length35));
		convertView.setLayoutParams(params);
		// A failing cast or a failing getResName is swallowed here, which leaves the header
		// without text instead of throwing.
		try {
			((TextView) convertView).setText(list.get(section).getResName());
			((TextView) convertView).setTextColor(Color.GRAY);
			((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL);
		} catch (Exception e) {
		}
		return convertView;
	}
	public void clear() {
		list.clear();
	}

	public void addAll(List<ShopCarts> temps) {
		list.addAll(temps);
	}
	/**
	 * Inserts a new section at index 0 that holds a single empty GoodsResourceBean. Existing
	 * sections shift down by one.
	 */
	public void addItem(ShopCarts shopCarts) {
		ShopCarts shopCar=new ShopCarts();
		List<GoodsResourceBean> goodsResourceBeans=new ArrayList<GoodsResourceBean>();
		goodsResourceBeans.add(new GoodsResourceBean());
		shopCar.setShopCarts(goodsResourceBeans);
		list.add(0,shopCar);
	}
	/**
	 * Returns the live list, so the caller's changes show up in the adapter.
	 */
	public List<ShopCarts> getAll() {
		return list;
	}
	@Override
	public void onClick(View v) {
		
	}
}
