/*
 * Shows a grid of picked photos as fixed-size square cells, where a null last item is drawn as an
 * "add photo" button.
 */
package com.jalsalix.letmedo.adapter.demond;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.jalsalix.letmedo.R;
import com.velvivio.core.adapter.BaseListAdapter;

public class DeployDemondPhotoAdapter extends BaseListAdapter<Bitmap> {
	private Context context;
	private LayoutInflater inflater;

	public DeployDemondPhotoAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_photo, null);
		}
		// With items [bitmap, bitmap, null], getCount() is 3, so position 2 gets the photo_add
		// background and the other two show their bitmaps.
		if (position == getCount() - 1 && getItem(position) == null) {
			convertView.setBackgroundResource(R.drawable.photo_add);
		} else {
			Drawable drawable = new BitmapDrawable(getItem(position));
			convertView.setBackgroundDrawable(drawable);
		}
		// Every cell is forced to a length75 square on each call, whatever size the inflated
		// layout had.
		int size = (int) context.getResources().getDimension(R.dimen.length75);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(size,
				size);
		convertView.setLayoutParams(params);

		return convertView;
	}
}
