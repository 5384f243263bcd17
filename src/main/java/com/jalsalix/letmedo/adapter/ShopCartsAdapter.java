/*
 * Shows the cart as a sectioned list: getSectionCount and getCountForSection read straight from
 * the store list, getItemView binds one goods row, and getSectionHeaderView builds a plain grey
 * TextView for the store name. The list is the caller's own list, so clear, addAll and getAll work
 * on it directly, and the caller must call notifyDataSetChanged after filling it. Every +, - or
 * delete tap runs onClick. onClick changes the goods through CartsCommonFuntion, writes the whole
 * cached cart to the database as JSON and refreshes the list. Only then does it call cartChanged,
 * so the listener sees the new state.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalsalix.letmedo.AroundMerchantsActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.CartsCommonFuntion;
import com.jalsalix.letmedo.model.CartsViewHolder;
import com.jalsalix.letmedo.model.ShopCarts;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.pin.SectionedBaseAdapter;

import java.util.Iterator;
import java.util.List;

/**
 * The cart: one section per store (header = store name), one row per goods with +/-/delete when editable.
 * Edits change the cached cart, save it under "carts_info" and tell the OnCartChangedListener. Goods that
 * are outdated, off the shelf or not on sale are shown greyed.
 */
public class ShopCartsAdapter extends SectionedBaseAdapter implements View.OnClickListener {

	private Context context;
	private int resource;
	private List<ShopCarts> list;
	private AroundMerchantsActivity.OnCartChangedListener cartChangedListener;
	/**
	 * Fixed for the adapter's life; it decides, when a row is inflated, whether the +, - and
	 * delete buttons are shown.
	 */
	private boolean editable;

	public ShopCartsAdapter(Context context, int resource, List<ShopCarts> list,
			AroundMerchantsActivity.OnCartChangedListener cartChangedListener, boolean editable) {
		this.context = context;
		this.resource = resource;
		// Held by reference, like ShopGoodsAdapter.
		this.list = list;
		this.cartChangedListener = cartChangedListener;
		this.editable = editable;
	}

	@Override
	public Object getItem(int section, int position) {
		return list.get(section).getShopCarts().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// All rows share the id 0.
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
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		CartsViewHolder holder;
		// Click listeners and button visibility are set only when the row is first inflated; a
		// recycled row keeps them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resource, null);
			holder = new CartsViewHolder();
			holder.shopImg = (ImageView) convertView.findViewById(R.id.shop_imgview);
			holder.shopSubject = (TextView) convertView.findViewById(R.id.shop_subject);
			holder.currentPrice = (TextView) convertView.findViewById(R.id.current_price);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price);
			holder.editText = (TextView) convertView.findViewById(R.id.num);
			holder.addBtn = (ImageView) convertView.findViewById(R.id.add_button);
			holder.subBtn = (ImageView) convertView.findViewById(R.id.sub_button);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.addBtn.setOnClickListener(this);
			holder.subBtn.setOnClickListener(this);
			holder.delete.setOnClickListener(this);
			int visibility = editable ? View.VISIBLE : View.GONE;
			holder.addBtn.setVisibility(visibility);
			holder.subBtn.setVisibility(visibility);
			holder.delete.setVisibility(visibility);
			convertView.setTag(holder);
		} else {
			holder = (CartsViewHolder) convertView.getTag();
		}
		GoodsResourceBean goods = (GoodsResourceBean) getItem(section, position);
		holder.goodsResourceBean = goods;
		// The row remembers the store of its section, read from the section's resId.
		holder.storeId = list.get(section).getResId();
		new ImageFromNet().loadImage(Constants.HttpAddr.GOODS_PREFIX + goods.getGoodsImg(), holder.shopImg);
		holder.shopSubject.setText(goods.getGoodsName());
		// Prices are stored in fen: 1999 shows as 19.99.
		holder.currentPrice.setText("" + Arith.div(goods.getSafePrice().floatValue(), 100.0, 2));
		// OR-ing keeps the paint's other flags, and repeating it on a recycled row changes
		// nothing.
		holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.originalPrice.setText("" + Arith.div(goods.getMarketPrice().floatValue(), 100.0, 2));
		holder.editText.setText("" + goods.getNum());
		// Each flag is turned into text before comparing, so a null flag becomes "null" and counts
		// as not valid; only all three equal to 1 keep full opacity. Example: outdated 1, upOrDown
		// 0, onSale 1 gives alpha 0.4.
		boolean valid = "1".equals("" + goods.getOutdated()) && "1".equals("" + goods.getUpOrDown())
				&& "1".equals("" + goods.getOnSale());
		convertView.setAlpha(valid ? 1f : 0.4f);
		// Tags are reset on every bind; a recycled row's buttons would otherwise still point at
		// the goods it showed before.
		holder.addBtn.setTag(goods);
		holder.subBtn.setTag(goods);
		holder.delete.setTag(goods);
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		// A header is built only when none can be recycled; its height and left padding come from
		// dimension resources, and the store name is set on every call.
		if (convertView == null) {
			TextView header = new TextView(context);
			header.setBackgroundColor(Color.parseColor("#ebebeb"));
			header.setPadding((int) context.getResources().getDimension(R.dimen.length20), 0, 0, 0);
			header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) context.getResources().getDimension(R.dimen.length35)));
			header.setTextColor(Color.GRAY);
			header.setGravity(Gravity.CENTER_VERTICAL);
			convertView = header;
		}
		((TextView) convertView).setText(list.get(section).getResName());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// All three buttons carry the row's goods as their tag, set in getItemView.
		GoodsResourceBean goods = (GoodsResourceBean) v.getTag();
		if (v.getId() == R.id.add_button) {
			CartsCommonFuntion.addNum(goods);
		} else if (v.getId() == R.id.sub_button) {
			CartsCommonFuntion.subNum(goods);
		} else if (v.getId() == R.id.delete) {
			CartsCommonFuntion.delete(goods);
			// The shown sections share their goods lists with the cache; drop the ones now empty.
			for (Iterator<ShopCarts> it = list.iterator(); it.hasNext();) {
				ShopCarts shopCarts = it.next();
				shopCarts.getShopCarts().remove(goods);
				if (shopCarts.getShopCarts().isEmpty()) {
					it.remove();
				}
			}
		}
		// Runs after add, subtract and delete alike, so the saved cart matches the cache after
		// each tap.
		DBManager.getInstance().update("carts_info", new Gson().toJson(CacheManager.getInstance().getShopCarts()));
		// The list is refreshed before the listener runs, so anything the listener reads from this
		// adapter is already current.
		notifyDataSetChanged();
		cartChangedListener.cartChanged();
	}

	/**
	 * Both clear and addAll change the caller's list in place.
	 */
	public void clear() {
		list.clear();
	}

	public void addAll(List<ShopCarts> temps) {
		list.addAll(temps);
	}

	public List<ShopCarts> getAll() {
		return list;
	}
}
