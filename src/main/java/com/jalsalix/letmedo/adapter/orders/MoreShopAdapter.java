/*
 * Grid adapter that shows only the small logo image of each goods item, loaded from the goods host
 * through the shared portrait cache. Views are recycled from convertView, and each bind resets the
 * image to the placeholder before any load starts.
 */
package com.jalsalix.letmedo.adapter.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class MoreShopAdapter extends BaseListAdapter<GoodsResourceBean>{

    private LayoutInflater inflater;
    
    public MoreShopAdapter(){
        inflater = LayoutInflater.from(CoreApplication.getGlobalContext());
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=inflater.inflate(R.layout.shop_gridview_item,null);
        }
        ImageView titleImg=(ImageView)convertView.findViewById(R.id.img);
        ImageFromNet im= new ImageFromNet();
        // Reset first so a recycled cell never shows the previous item's logo.
        titleImg.setImageResource(R.drawable.imgbg);
        // An item with no small logo keeps the placeholder and starts no load.
        if(getItem(position).getGoodsSmallLogo()!= null) {
            im.setLoadingImage(R.drawable.imgbg);
            im.loadImage(Constants.HttpAddr.GOODS_PREFIX + getItem(position).getGoodsSmallLogo(), titleImg, PortraitImageCache.getInstance());      
        }
        return convertView;
    }
}
