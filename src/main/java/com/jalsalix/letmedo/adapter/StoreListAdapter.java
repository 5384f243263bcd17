/*
 * Binds store records to rows of a store list, showing the logo, short name, tags, summary,
 * address, a service-station badge and the distance from a reference point. The reference point
 * comes from the constructor. When that is null, it comes from CacheManager on the first bind, and
 * the field then keeps it. The distance field is scratch space that each bind rewrites and reads
 * only within that bind.
 */
package com.jalsalix.letmedo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.StoreInfo;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.DistanceLETMEDO;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.util.DistanceUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class StoreListAdapter extends BaseHolderListAdapter<StoreInfo, StoreListAdapter.ViewHolder> {

    private GeoPointAddress geoPointAddress;

    private double distance;

    public StoreListAdapter(int layout, GeoPointAddress geoPointAddress) {
        super(layout);
        this.geoPointAddress = geoPointAddress;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View view) {

        holder.storeImg = (ImageView) view.findViewById(R.id.store_img);
        holder.distanceView = (TextView) view.findViewById(R.id.distance);
        holder.storeName = (TextView) view.findViewById(R.id.store_name);
        holder.storeMood = (TextView) view.findViewById(R.id.store_mood);
        holder.storeSign = (TextView) view.findViewById(R.id.store_sign);
        holder.isService = (TextView) view.findViewById(R.id.is_service);
        holder.storeAddr = (TextView) view.findViewById(R.id.store_addr);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {

        //服务站标识默认隐藏，storeType为1时显示
        holder.isService.setVisibility(View.GONE);

        // The placeholder set on the next line comes before any load. A recycled row therefore
        // never keeps the previous store's logo, and a store without a small logo keeps the
        // placeholder.
        ImageFromNet imageFromNet = new ImageFromNet();

        //手动设置头像
        holder.storeImg.setImageResource(R.drawable.imgbg);
        // 头像
        if (getItem(position).getSmallLogo() != null) {

            imageFromNet.setLoadingImage(R.drawable.imgbg);
            // The loader is given the shared PortraitImageCache instance and the same placeholder
            // as its loading image.
            imageFromNet.loadImage(Constants.HttpAddr.STORE_PREFIX + getItem(position).getSmallLogo(), holder.storeImg, PortraitImageCache.getInstance());
        }

        // 店铺名称
        holder.storeName.setText(getItem(position).getShortName());
        // 与我的距离
        if (geoPointAddress == null) {
            // The location is stored in the field, so later binds reuse it instead of asking
            // CacheManager again.
            geoPointAddress = CacheManager.getInstance().getMyGeoPointAddr();
        }
        // The store's latitude and longitude go through Double.valueOf before DistanceUtil.gps2m.
        // The result is formatted by DistanceLETMEDO.distanceTransfo further down.
        distance = DistanceUtil.gps2m(geoPointAddress.getLat(), geoPointAddress.getLng(),
                Double.valueOf(getItem(position).getLatitude()),
                Double.valueOf(getItem(position).getLongitude()));

        //店铺标签
        holder.storeSign.setVisibility(View.GONE);
        // The tag view was hidden above and is shown only for a non-null, non-empty tag string, so
        // recycled rows do not keep a stale tag.
        if (getItem(position).getStoreTags() != null
                && !"".equals(getItem(position).getStoreTags())) {
            holder.storeSign.setVisibility(View.VISIBLE);

            holder.storeSign.setText(getItem(position).getStoreTags());
        }

        holder.distanceView.setText(DistanceLETMEDO.distanceTransfo(distance));
        //服务站
        if (1 == getItem(position).getStoreType()) {
            // Only storeType 1 shows the badge. Any other value keeps the GONE set at the start of
            // the bind.
            holder.isService.setVisibility(View.VISIBLE);
            holder.isService.setText("服务站");
        }
        holder.storeId = String.valueOf(getItem(position).getId());
        //店铺座右铭
        holder.storeMood.setText(getItem(position).getSummary());
        //店铺地址
        holder.storeAddr.setText(getItem(position).getAddress());
    }


    public class ViewHolder {

        public ImageView storeImg;
        public TextView storeName;
        public TextView storeSign;
        public TextView distanceView;
        public TextView storeMood;
        public TextView isService;
        public String storeId;
        private TextView storeAddr;
    }
}
