/*
 * Grid adapter that shows one thumbnail per order image. The holder base inflates the row,
 * bindView finds the image view, and setViewContent fills it. A null item is drawn as an "add
 * photo" tile. Any other item loads a thumbnail from the order image host through the shared
 * portrait cache. Every cell is then forced to a square of the length75 dimension.
 */
package com.jalsalix.letmedo.adapter.images;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.OrderImg;
import com.jalsalix.letmedo.client.bean.order.OrderThumbnail;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class OrderImgAdapter extends BaseHolderListAdapter<OrderImg,OrderImgAdapter.ViewHolder> {

	class ViewHolder {
		ImageView imageView;
	}
	
	public OrderImgAdapter(int resource) {
		super(resource);
	}

	@Override
	public ViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bindView(ViewHolder holder, View val) {
		holder.imageView = (ImageView) val.findViewById(R.id.photo_review);
	}

	@Override
	protected void setViewContent(ViewHolder holder, int position) {

		// The background is set on every bind so the loaded image is drawn over the default
		// portrait.
		holder.imageView.setBackgroundResource(R.drawable.default_portrait);

		// A null entry stands for the add slot, so callers can append null to show an add button.
		if (getItem(position) == null) {
			holder.imageView.setImageResource(R.drawable.photo_add);
		} else {
			ImageFromNet im = new ImageFromNet();
			im.setLoadingImage(R.drawable.default_portrait);
			// Takes the third entry of the item's list and casts it to OrderThumbnail, so an item
			// needs at least three entries or this throws.
			im.loadImage(Constants.HttpAddr.ORDER_PREFIX +((OrderThumbnail) getItem(position).getList().get(2)).getImgPath(),holder.imageView,PortraitImageCache.getInstance());
		}

		//设置图片大小
		int size = (int) CoreApplication.getGlobalContext().getResources().getDimension(R.dimen.length75);
		// The same size is used for width and height, so every cell is a square.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		holder.imageView.setLayoutParams(params);
	}
}
