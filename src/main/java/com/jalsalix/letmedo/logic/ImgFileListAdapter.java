/*
 * An adapter that draws each picture folder as a row built in code: a square cover image, then the
 * name with its count, read from three string keys of each map. Covers load in the background
 * through PickTools.loadThumbnail. The adapter acts as its own callback, so resultImgCall puts the
 * finished bitmap in place.
 */
package com.jalsalix.letmedo.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of picture folders: cover thumbnail ("imgpath"), name ("filename") and count ("filecount").
 */
public class ImgFileListAdapter extends BaseAdapter implements ImgCallBack {

	private Context context;

	private List<HashMap<String, String>> list;

	public ImgFileListAdapter(Context context, List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Converts 70 dp to pixels: at density 2.0 the cover is 140 px square, and the name's left
		// padding, size / 4, is 35 px.
		int size = (int) (70 * context.getResources().getDisplayMetrics().density);
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			ImageView cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(cover, new LinearLayout.LayoutParams(size, size));
			TextView name = new TextView(context);
			name.setPadding(size / 4, 0, 0, 0);
			row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			convertView = row;
		}
		HashMap<String, String> item = list.get(position);
		ImageView cover = (ImageView) ((LinearLayout) convertView).getChildAt(0);
		// Clears a recycled row's old bitmap first. Otherwise the row would show another folder's
		// cover while the new one loads, or whenever imgpath is missing.
		cover.setImageBitmap(null);
		((TextView) ((LinearLayout) convertView).getChildAt(1)).setText(item.get("filename") + " (" + item.get("filecount") + ")");
		if (item.get("imgpath") != null) {
			PickTools.loadThumbnail(cover, item.get("imgpath"), this);
		}
		return convertView;
	}

	@Override
	public void resultImgCall(ImageView imgView, Bitmap bitmap) {
		imgView.setImageBitmap(bitmap);
	}
}
