/*
 * Shows order photos from the network as square cells. Each image path is prefixed with
 * ORDER_PREFIX and loaded asynchronously into the row view.
 */
package com.jalsalix.letmedo.adapter.demond;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.OrderImg;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.util.bitmap.ImageFromNet;
import com.velvivio.core.util.bitmap.ImageWorker;

public class PhotoUrlAdapter extends BaseListAdapter<OrderImg> {	
	private Context context;
	private LayoutInflater inflater;
	
	public PhotoUrlAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_review, null);
		}
		// The photo_review layout must have an ImageView as its root, otherwise this cast throws
		// ClassCastException.
		ImageView imageView=(ImageView) convertView;
		// A new loader is created for every getView call, so loads for a reused view are started
		// again on each bind.
		ImageWorker fetcher = new ImageFromNet();
		fetcher.loadImage(Constants.HttpAddr.ORDER_PREFIX + 
				getItem(position).getImgPath(), imageView);
		
		// Each cell is forced to a length75 square.
		int size = (int) context.getResources().getDimension(R.dimen.length75);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(size,
				size);
		convertView.setLayoutParams(params);
		return convertView;
	}
}
