/*
 * Cart list adapter. Each row shows a goods item's image, name, current and struck-through
 * original price, and quantity. The adapter itself listens to each row's add, subtract and delete
 * buttons. Each button's tag holds the row's GoodsResourceBean, so a click edits that bean in
 * place. The list is then refreshed and the cart listener is told, so the caller can recompute
 * totals.
 */
package com.jalsalix.letmedo.adapter.orders;

import android.graphics.Paint;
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

/**
 * 购物车Adapter
 */
public class CartsAdapter extends BaseHolderListAdapter<GoodsResourceBean, CartsAdapter.ViewHolder> implements View.OnClickListener {

	/**
	 * Called after every handled click, even when nothing changed, as with subtracting at quantity
	 * 1.
	 */
	private AroundMerchantsActivity.OnCartChangedListener cartChangedListener;

	public CartsAdapter(int resource, AroundMerchantsActivity.OnCartChangedListener cartChangedListener) {
		super(resource);
		this.cartChangedListener = cartChangedListener;
	}

	/**
	 * Row views; storeId is not set anywhere in this adapter.
	 */
	public class ViewHolder {
		public String storeId;
	private ImageView shopImg;
	private TextView shopSubject;
	private TextView currentPrice;
	private TextView originalPrice;
	private ImageView addBtn;
	private ImageView subBtn;
	public TextView editText;
	private ImageView delete;
	}

	@Override
	public ViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bindView(ViewHolder holder, View val) {
		holder.shopImg = (ImageView) val.findViewById(R.id.shop_imgview);
		holder.shopSubject = (TextView) val.findViewById(R.id.shop_subject);
		holder.currentPrice = (TextView) val.findViewById(R.id.current_price);
		holder.originalPrice = (TextView) val.findViewById(R.id.original_price);
		holder.delete = (ImageView) val.findViewById(R.id.delete);
		holder.addBtn = (ImageView) val.findViewById(R.id.add_button);
		holder.subBtn = (ImageView) val.findViewById(R.id.sub_button);
		holder.editText = (TextView) val.findViewById(R.id.num);
		// Listeners are attached once, when the row view is created; the item they act on comes
		// from the tag set at each bind.
		holder.addBtn.setOnClickListener(this);
		holder.subBtn.setOnClickListener(this);
		holder.delete.setOnClickListener(this);
	}

	@Override
	protected void setViewContent(ViewHolder holder, int position) {
		// Strike-through is added to the paint's existing flags, and this runs on
		// every bind.
		holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		ImageFromNet im = new ImageFromNet();
		im.loadImage(Constants.HttpAddr.GOODS_PREFIX + getItem(position).getGoodsImg(), holder.shopImg);
		holder.shopSubject.setText(getItem(position).getGoodsName());
		// Prices are converted to float and divided by 100 through Arith.div with a third argument
		// of 2, so stored values are in hundredths of the displayed unit.
		holder.currentPrice.setText(""+ Arith.div(getItem(position).getSafePrice().floatValue(),100.0,2));
		holder.originalPrice.setText(""+ Arith.div(getItem(position).getMarketPrice().floatValue(),100.0,2));
		holder.editText.setText(""+ getItem(position).getNum());
		// Tags are refreshed on every bind so recycled rows act on their current item, not the one
		// they first showed.
		holder.delete.setTag(getItem(position));
		holder.addBtn.setTag(getItem(position));
		holder.subBtn.setTag(getItem(position));
	}

	@Override
	public void onClick(View v) {
		// Reads back the bean that setViewContent stored as the tag.
		GoodsResourceBean tag = (GoodsResourceBean) v.getTag();
		GoodsResourceBean cartsGoods = tag;
		// A click on a view without a tag does nothing.
		if (cartsGoods != null) {
			if (v.getId() == R.id.add_button) {
				cartsGoods.setNum((cartsGoods.getNum() + 1));
			}else if(v.getId()==R.id.sub_button){
				// Quantity never goes below 1 through this button; removing an item takes the
				// delete button.
				if(cartsGoods.getNum()>1){
					cartsGoods.setNum((cartsGoods.getNum() - 1));
				}
			}else if(v.getId()==R.id.delete){
				removeItem(cartsGoods);
			}
			// Redraws first so the rows show the new quantity, then notifies the listener.
			notifyDataSetChanged();
			cartChangedListener.cartChanged();
		}
	}
}
