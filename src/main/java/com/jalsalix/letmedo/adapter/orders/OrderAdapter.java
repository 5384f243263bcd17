/*
 * Shows shopping-cart goods as a sectioned list: each ShopCarts in the list is one section, headed
 * by its resource name, whose rows are its GoodsResourceBean entries. Section and row counts and
 * items are read straight from that list on every call, so clear, addAll and addItem change what
 * the list shows. The adapter holds the caller's list itself, so these methods also change the
 * caller's list.
 */
package com.jalsalix.letmedo.adapter.orders;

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

public class OrderAdapter extends SectionedBaseAdapter implements View.OnClickListener{
    
    public String   payStyle   = null;
    private int resource;
    private List<ShopCarts> list;
    private Context context;
    public OrderAdapter(int viewLayoutResId,List<ShopCarts> shopCartsList){
        super();
        this.resource = viewLayoutResId;
        this.list = shopCartsList;
        // The application-wide context is used for inflating rows and reading the header
        // dimensions.
        this.context = CoreApplication.getGlobalContext();
    }
    
    public GoodsViewHolder getViewHolder() {
        return new GoodsViewHolder();
    }
    
    protected void bindView(GoodsViewHolder holder, View view) {
        holder.shopImg           = (ImageView) view.findViewById(R.id.shop_imgview);
        holder.shopSubject= (TextView) view.findViewById(R.id.shop_subject);
        holder.currentPrice   = (TextView)view.findViewById(R.id.current_price);
        holder.number       = (TextView) view.findViewById(R.id.shop_num);
        holder.totalMoney       = (TextView) view.findViewById(R.id.total_money);
        
    }
    
    @Override
    public Object getItem(int section, int position) {
		return list.get(section).getShopCarts().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports the same id, 0.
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

    /**
     * Gets the item view.
     *
     * @param section the section
     * @param position the position
     * @param convertView the convert view
     * @param parent the parent
     * @return the item view
     */
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
    	GoodsViewHolder holder =null;
        // A fresh row view gets a holder bound to its child views and stored as its tag; a
        // recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(CoreApplication.getGlobalContext()).inflate(resource, null);
            holder = new GoodsViewHolder();
            convertView.setTag(holder);
            bindView(holder, convertView);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        GoodsResourceBean  goodsRes= (GoodsResourceBean) list.get(section).getShopCarts().get(position);
        ImageFromNet imgNet = new ImageFromNet();
        imgNet.loadImage(Constants.HttpAddr.GOODS_PREFIX + goodsRes.getGoodsSmallLogo(), holder.shopImg);
        holder.shopSubject.setText(goodsRes.getGoodsName());
        // Prices are in cents. The line total rounds the unit price to two places before
        // multiplying by the quantity, so 1250 × 3 gives 12.5 × 3 = 37.5.
        holder.currentPrice.setText(""+Arith.div(goodsRes.getSafePrice(),100,2));
        holder.number.setText("数量："+goodsRes.getNumber());
        holder.totalMoney.setText(""+Arith.mul(Arith.div(goodsRes.getGoodsCash(), 100, 2), goodsRes.getNumber()));
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The header is a plain TextView built in code. Its color, padding and fixed height
            // are applied again on every call, so recycled headers look the same as new ones.
            convertView = new TextView(context);
        }
        
        convertView.setBackgroundColor(Color.parseColor("#ebebeb"));
        convertView.setPadding((int) context.getResources().getDimension(R.dimen.length20), 0, 0, 0);
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) context
            .getResources().getDimension(R.dimen.length35)));
        // If setting the text throws, the header keeps its styling but shows no new text.
        try {
            ((TextView) convertView).setText(list.get(section).getResName());
            ((TextView) convertView).setTextColor(Color.GRAY);
            ((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL);
        } catch (Exception e) {
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
      
        
    }
    
    public void clear(){
        list.clear();
    }
    
    public void addAll(List<ShopCarts> temps){
    	list.addAll(temps);
    }
    
    /**
     * Inserts at the front a new section holding one blank GoodsResourceBean, which moves every
     * existing section down by one index.
     */
    public void addItem(ShopCarts  shopCarts){
    	ShopCarts newShopCarts = new ShopCarts();
    	List<GoodsResourceBean> goodsResourceBean= new ArrayList<GoodsResourceBean>();
    	goodsResourceBean.add(new GoodsResourceBean());
    	newShopCarts.setShopCarts(goodsResourceBean);
    	list.add(0, newShopCarts);
    }
    
    /**
     * Returns the backing list itself, so changes made by callers show up in the adapter.
     */
    public List<ShopCarts>  getAll(){
    	return list;
    }
}
