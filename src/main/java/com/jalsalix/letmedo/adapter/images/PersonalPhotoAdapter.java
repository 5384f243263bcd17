/*
 * Grid adapter for a user's album photos. Each cell shows the photo plus a marker that is visible
 * only when the photo is flagged as a face image. A null item becomes an "add photo" tile with the
 * marker hidden. The photo and the marker are both sized to the same length75 square.
 */
package com.jalsalix.letmedo.adapter.images;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.UserThumbnail;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseHolderListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class PersonalPhotoAdapter extends BaseHolderListAdapter<UserThumbnail,PersonalPhotoAdapter.ViewHolder> {

	class ViewHolder {
		ImageView imageView;
		ImageView portraitView;
	}

	public PersonalPhotoAdapter(int resource) {
		super(resource);
	}

	@Override
	public ViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bindView(ViewHolder holder, View val) {
		holder.imageView = (ImageView) val.findViewById(R.id.photo_review);
		holder.portraitView = (ImageView) val.findViewById(R.id.personal_portrait_hint);
	}

	@Override
	protected void setViewContent(ViewHolder holder, int position) {

		// Reset on each bind, because recycled cells would otherwise keep the previous photo until
		// the new load finishes.
		holder.imageView.setImageResource(R.drawable.default_portrait);

		// A null item is the add slot: it shows the add icon and hides the face marker.
		if (getItem(position) == null) {
			holder.imageView.setImageResource(R.drawable.photo_add);
			holder.portraitView.setVisibility(View.INVISIBLE);
		} else {
			ImageFromNet im = new ImageFromNet();
			holder.imageView.setImageResource(R.drawable.default_portrait);
			im.setLoadingImage(R.drawable.default_portrait);
			// Loads from the album host with no cache argument, unlike the order thumbnails.
			im.loadImage(Constants.HttpAddr.ALBUM_PREFIX+getItem(position).getImageFilePath(),holder.imageView);
			// Only a flag of 0 hides the marker; any other value shows it.
			if(getItem(position).getIsFaceImage() == 0){
				holder.portraitView.setVisibility(View.INVISIBLE);
			}else{
				holder.portraitView.setVisibility(View.VISIBLE);
			}

		}

		//设置图片大小
		int size = (int) CoreApplication.getGlobalContext().getResources().getDimension(R.dimen.length75);
		// One LayoutParams object is shared by both views, so the photo and the marker always
		// match in size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		holder.imageView.setLayoutParams(params);
		holder.portraitView.setLayoutParams(params);
	}
}
