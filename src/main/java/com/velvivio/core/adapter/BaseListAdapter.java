/*
 * Keeps rows in a list the adapter holds. The mutators change only the list, so callers must call
 * notifyDataSetChanged for the view to update.
 */
package com.velvivio.core.adapter;

import java.util.ArrayList;
import java.util.List;

import android.widget.BaseAdapter;

/** A list-backed adapter; subclasses write getView. */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> list = new ArrayList<T>();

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
		// The id is the position, so a row's id changes when rows before it are inserted or
		// removed.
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

	public void removeItem(T item) {
		list.remove(item);
	}

	public List<T> getAllItem() {
		return list;
	}

	public void resetList(List<T> items) {
		// Adopts the caller's list object itself, so later changes to that list show in the
		// adapter.
		list = items;
	}
}
