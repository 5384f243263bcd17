/*
 * Lists goods detail entries, each with optional text and an image. A row shows its text in a
 * disabled EditText only when the content is non-empty, and loads the image from its URL.
 */
package com.jalsalix.letmedo.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.order.GoodsDetailTemp;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class GoodsEditAdapter extends BaseListAdapter<GoodsDetailTemp> {

	/**
	 * Both the context and the inflater are taken from the global application context when the
	 * adapter is constructed.
	 */
	private Context context = CoreApplication.getGlobalContext();  
	
	private LayoutInflater infalter = LayoutInflater.from(context);
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = infalter.inflate(R.layout.goods_edit_item, null);
		}
		EditText editText = (EditText) convertView.findViewById(R.id.input_text);
		// The field is disabled on every bind, so a row's text cannot be edited from here.
		editText.setEnabled(false);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
		String content = getItem(position).getContent();
		LogManager.e(this, "content:"+content);
		// Empty content hides the field with GONE, so the row takes up no space for the text.
		if(!StringUtil.isEmpty(content)){
			editText.setVisibility(View.VISIBLE);
			editText.setText(content);
		}
		else {
			editText.setVisibility(View.GONE);
		}
		ImageFromNet fetcher = new ImageFromNet();
		// The image URL is used as stored, with no address prefix added.
		fetcher.loadImage(getItem(position).getImageUrl(), imageView);
		return convertView;
	}

}
