/*
 * Shows a list of image paths as rows from the photo_review layout. Each row loads imagePrefix
 * plus the path into its image view, with the default portrait as placeholder, and sizes it to a
 * square of the length75 dimension.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalsalix.letmedo.R;
import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class ImageDetaiAdapter extends BaseListAdapter<String> {
	
	private LayoutInflater inflater;
	private Context context;
	private String imagePrefix;

	public ImageDetaiAdapter(Context context,String imagePrefix) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imagePrefix = imagePrefix;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// Inflates only when no recycled row is given; a reused row gets its image reloaded.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_review, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.photo_review);
		ImageFromNet image = new ImageFromNet();
		image.setLoadingImage(R.drawable.default_portrait);
		image.loadImage(imagePrefix + getItem(position) , img);
		// getDimension gives pixels, truncated to int for both width and height.
		int len = (int)context.getResources().getDimension(R.dimen.length75);
		RelativeLayout.LayoutParams paramImg = new RelativeLayout.LayoutParams(len, len);
		img.setLayoutParams(paramImg);
		
		return convertView;
	}
}
