/*
 * Lists recommended goods, each with a struck-through market price, a sale price with its amount
 * in red, a name, and a small logo. getView reads the list directly by position. getItem and
 * getItemId return placeholders.
 */
package com.jalsalix.letmedo.adapter.goods;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.math.Arith;

import java.util.List;

/**推荐商品adapter
 */
public class RecommendedGoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Kept by reference, so getCount follows whatever the caller puts in or removes from the list.
	 */
	private List<GoodsResourceBean> resultList;
	public RecommendedGoodsAdapter(List<GoodsResourceBean> resultList){
		inflater=LayoutInflater.from(CoreApplication.getGlobalContext());
		this.resultList=resultList;
	}
	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers have to read the bean from their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.recommended_goods_item, null);
		}
		TextView marketPrice=(TextView)convertView.findViewById(R.id.goods_market_price);
		// The strike-through is added to the flags already set on this Paint.
		marketPrice.getPaint().setFlags(marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		// The market price is divided by 100 through the two-argument Arith.div, so 2500 shows as
		// "市场价：￥25.0".
		marketPrice.setText("市场价："+ "￥"+ Arith.div(resultList.get(position).getMarketPrice().floatValue(), 100.0) );
		TextView salePrice=(TextView)convertView.findViewById(R.id.goods_sale_price);
		SpannableStringBuilder builder = new SpannableStringBuilder("销售价："+ "￥"+ Arith.div(resultList.get(position).getSafePrice().floatValue(), 100.0) );
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		// The prefix "销售价：" is four characters, so the red span starts at index 4. It covers "￥"
		// and the amount, for example "￥19.9" in "销售价：￥19.9".
		builder.setSpan(redSpan, 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		salePrice.setText(builder);
		TextView description=(TextView)convertView.findViewById(R.id.goods_description);
		description.setText(resultList.get(position).getGoodsName());
		ImageView imageView=(ImageView)convertView.findViewById(R.id.image);
		ImageFromNet imageWorker=new ImageFromNet();
		// Uses the small logo path with the goods address prefix. A new loader is made on each
		// bind.
		imageWorker.loadImage(Constants.HttpAddr.GOODS_PREFIX+resultList.get(position).getGoodsSmallLogo(), imageView);

		return convertView;
	}

}
