/*
 * Fills each row of a nearby-users list with avatar, nickname, distance, signature and a role
 * badge, and stores the user's id and avatar path in the holder. The distance comes from the
 * record when it carries one; otherwise it is computed from the device location and the user's
 * coordinates. That location is fetched from CacheManager the first time a row needs it and is
 * kept in a field shared by all rows. distance is also a field, overwritten on every bind.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.NearbyUserBean;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.DistanceLETMEDO;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.util.DistanceUtil;
import com.velvivio.core.util.bitmap.ImageFromNet;

/**
 * 附近人群的Adapter
 */
public class NearByPeopleAdapter extends BaseHolderListAdapter<NearbyUserBean, NearByPeopleAdapter.ViewHolder> {
    /**
     * Filled lazily on the first bind and reused afterwards; if CacheManager returns null, the
     * lookup is tried again on the next bind.
     */
    private GeoPointAddress geoPointAddress;
    /**
     * Scratch value for the row being bound; each setViewContent call overwrites it before reading
     * it.
     */
    private double distance; // 账户与附近的人的距离
    private Context context;

    public NearByPeopleAdapter(int contentRowResId) {
        super(contentRowResId);
        // Uses the application-wide context from CoreApplication, not a context passed in.
        this.context = CoreApplication.getGlobalContext();
    }

    @Override
    public ViewHolder getViewHolder() {
        return new NearByPeopleAdapter.ViewHolder();
    }

    @Override
    protected void bindView(ViewHolder holder, View convertView) {
        holder.HeadView = (ImageView) convertView.findViewById(R.id.portrait_default);
        holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
        holder.nickname = (TextView) convertView.findViewById(R.id.name);
        holder.moodView = (TextView) convertView.findViewById(R.id.mood);
        holder.man = (ImageView) convertView.findViewById(R.id.man);
    }

    @Override
    protected void setViewContent(ViewHolder holder, int position) {
        ImageFromNet imageFromNet = new ImageFromNet();
        // 设置头像信息
        holder.HeadView.setImageResource(R.drawable.default_portrait);
        if (getItem(position).getImageUrl() != null) {
            imageFromNet.setLoadingImage(R.drawable.default_portrait);
            // The stored path is relative, so ALBUM_PREFIX is prepended, and loaded images go into
            // the shared PortraitImageCache instance.
            imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX + getItem(position).getImageUrl(), holder.HeadView, PortraitImageCache.getInstance());
        }
        // 设置用户昵称信息
       holder.nickname.setText(getItem(position).getUserName());
        // 取得账户的位置
        if (geoPointAddress == null) {
            geoPointAddress = CacheManager.getInstance().getMyGeoPointAddr();
        }
        // 计算手机与用户之间的距离
        if (getItem(position).getDistance() == null) {
            distance = DistanceUtil.gps2m(geoPointAddress.getLat(), geoPointAddress.getLng(), Double.valueOf(getItem(position).getLatitude()).doubleValue(), Double.valueOf(getItem(position).getLongitude()).doubleValue());
        }else{
            distance = Double.valueOf(getItem(position).getDistance()).doubleValue();
        }

        // 转化距离显示数据类型
        String result = DistanceLETMEDO.distanceTransfo(distance);
        holder.distanceView.setText(result);
        // 设置角色标记的差异化显示判断
        if (2 == getItem(position).getRoleType() && "1".equals(getItem(position).getRoleAudit())) {
            if (getItem(position).getStoreId() == null || getItem(position).getStoreId() == 0) {
                holder.man.setImageResource(R.drawable.service_man);
            } else {
                holder.man.setImageResource(R.drawable.merchant);
            }
        } else {
            holder.man.setImageResource(R.drawable.require_man);
        }
        // 设置个性签名信息
        holder.userId = String.valueOf(getItem(position).getUserId());
        holder.portraitPath = getItem(position).getImageUrl();
        holder.moodView.setText(getItem(position).getSignature());
    }

    public class ViewHolder {
        public ImageView HeadView;// 头像
        public TextView distanceView;// 距离信息
        public TextView nickname;// 昵称
        public TextView moodView; // 个性签名信息
        public ImageView man; //  标记
        public RatingBar score;
        public String userId;  // 保存下该用户的userId值
        public String  portraitPath;
    }
}
