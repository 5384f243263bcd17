/*
 * Base adapter for paged lists that adds one status row after the data rows. Subclasses supply a
 * holder, bind its views once per inflated row and fill it for each record. The public flags
 * empty, noMore and networkError are set by the caller. They choose whether the extra row shows an
 * empty message, nothing, a retry row or a loading row. Tapping the retry row clears networkError
 * and asks the RetryCallback to load again.
 */
package com.jalsalix.letmedo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncListAdapter<T, V> extends BaseAdapter implements
		View.OnClickListener {

	protected Context context;
	// 界面填充器
	private LayoutInflater mInflater;
	protected ListView listView;
	// 布局
	private int layoutResource;
	private RetryCallback mRetryCallback;
	public List<T> list;
	public boolean networkError;
	public boolean noMore;
	public boolean empty;
	private int emptyString;

	/**
	 * Each constructor sets only one of listView and gridView; the other stays null.
	 */
	public AsyncListAdapter(Context context, ListView listView,
			int layoutResource, RetryCallback mRetryCallback) {
		this.context = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.listView = listView;
		this.layoutResource = layoutResource;
		this.mRetryCallback = mRetryCallback;
		this.list = new ArrayList<T>();
	}

	protected GridView gridView;

	public AsyncListAdapter(Context context, GridView gridView,
			int layoutResource, RetryCallback mRetryCallback) {
		this.context = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.gridView = gridView;
		this.layoutResource = layoutResource;
		this.mRetryCallback = mRetryCallback;
		this.list = new ArrayList<T>();
	}

	/**
	 * With 3 items and noMore false this returns 4, and the last position is the status row. With
	 * no items and empty true it returns 1, for the empty message.
	 */
	public int getCount() {
		int size = list.size();

		if (size == 0 && empty) {
			return 1;
		} else {
			if (noMore) {
				return list.size();
			} else {
				return list.size() + 1;

			}
		}
	}

	public T getItem(int position) {

		// Positions of the status row return null.
		return position < list.size() ? list.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public abstract V getViewHolder();

	public abstract void bindView(V holder, View converView);

	public abstract void setViewContent(V holder, T record);

	protected void setViewContentwithPosition(V holder, T record, int position) {

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int size = list.size();
		View view;

		// When the list is empty and empty is set, the empty message is shown regardless of the
		// other flags.
		if (size == 0 && empty) {
			view = mInflater.inflate(R.layout.loading_empty, null);
			((TextView) view.findViewById(R.id.tv_text)).setText(emptyString);
		} else if (position == list.size()) {

			if (noMore) {
				view = new View(context);
			} else if (networkError) {
				view = mInflater.inflate(R.layout.loading_error_item, null);
				view.findViewById(R.id.btn_retry).setOnClickListener(this);
				view.setOnClickListener(this);
			} else {
				// Position 0 here means nothing has loaded yet, so a blank view is shown instead
				// of the loading row.
				if (position != 0) {
					view = mInflater.inflate(R.layout.loading_item, null);
				} else {
					view = new View(context);

				}
			}
		} else {
			T record = getItem(position);
			V holder;
			// Only data rows carry a holder tag, so a status view passed back as convertView is
			// never reused for a record.
			if (convertView != null && convertView.getTag() != null) {
				holder = (V) convertView.getTag();
				view = convertView;
			} else {
				view = mInflater.inflate(layoutResource, null);
				holder = getViewHolder();
				bindView(holder, view);
				view.setTag(holder);
			}
			setViewContent(holder, record);
			// Called after setViewContent, so subclasses that need the row index can add to it.
			setViewContentwithPosition(holder, record, position);
		}
		return view;
	}
	public void onClick(View v) {
		networkError = false;
		mRetryCallback.onRetry();
	}

	public class ViewHolder {
		public TextView tv;

	}

	/**
	 * Takes a string resource id that is passed to setText, so it must name an existing string
	 * before the empty row is shown.
	 */
	public void setEmptyString(int emptyString) {
		this.emptyString = emptyString;
	}

}
