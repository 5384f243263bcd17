package com.velvivio.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A BaseListAdapter that inflates one layout per row and keeps a view holder in its tag. */
public abstract class BaseHolderListAdapter<T, H> extends BaseListAdapter<T> {

	private final int layoutResId;

	public BaseHolderListAdapter(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	public abstract H getViewHolder();

	/** Finds the row's views into the holder; runs once per inflated view. */
	protected abstract void bindView(H holder, View view);

	protected abstract void setViewContent(H holder, int position);

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
			holder = getViewHolder();
			bindView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (H) convertView.getTag();
		}
		setViewContent(holder, position);
		return convertView;
	}
}
