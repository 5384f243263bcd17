package com.velvivio.core.adapter;

import java.util.ArrayList;
import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** A list-backed adapter that inflates one layout per row and keeps a view holder in its tag. */
public abstract class BaseHolderListAdapter<T, H> extends BaseAdapter {

	protected List<T> list = new ArrayList<T>();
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

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		list.clear();
	}

	public void addItem(T item) {
		list.add(item);
	}

	public void addItem(int index, T item) {
		list.add(index, item);
	}

	public void addAll(List<T> items) {
		list.addAll(items);
	}

	public void removeItem(int position) {
		list.remove(position);
	}

	public List<T> getAllItem() {
		return list;
	}

	public void resetList(List<T> items) {
		list = items;
	}
}
