package com.velvivio.core.view.pin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** Sections flattened into rows: each section is a header row followed by its items. */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int s = 0; s < getSectionCount(); s++)
			count += getCountForSection(s) + 1;
		return count;
	}

	/** The section of a flat row. */
	public int getSectionForPosition(int flat) {
		for (int s = 0; s < getSectionCount(); s++) {
			int rows = getCountForSection(s) + 1;
			if (flat < rows)
				return s;
			flat -= rows;
		}
		return -1;
	}

	/** The item index of a flat row within its section, or -1 for the header row. */
	public int getPositionInSectionForPosition(int flat) {
		for (int s = 0; s < getSectionCount(); s++) {
			int rows = getCountForSection(s) + 1;
			if (flat < rows)
				return flat - 1;
			flat -= rows;
		}
		return -1;
	}

	public boolean isSectionHeader(int flat) {
		return getPositionInSectionForPosition(flat) == -1;
	}

	@Override
	public Object getItem(int flat) {
		int pos = getPositionInSectionForPosition(flat);
		return pos == -1 ? null : getItem(getSectionForPosition(flat), pos);
	}

	@Override
	public long getItemId(int flat) {
		int pos = getPositionInSectionForPosition(flat);
		return pos == -1 ? -1 : getItemId(getSectionForPosition(flat), pos);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int flat) {
		return isSectionHeader(flat) ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public View getView(int flat, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(flat);
		int pos = getPositionInSectionForPosition(flat);
		return pos == -1 ? getSectionHeaderView(section, convertView, parent) : getItemView(section, pos, convertView, parent);
	}
}
