/*
 * Shows a pull-to-refresh list of goods filtered by a search box, and opens a goods detail page
 * when a row is tapped. The intent's extras (search text, location, store id and id) are handed to
 * a GoodsListTask, which is both the list's refresh listener and what fills the ShopAdapter. The
 * search box feeds that task in two ways: every edit changes its condition, and the keyboard's
 * search action also clears the list and reloads. The listeners read the adapter and task fields,
 * not captured copies, so replacing both in onNewIntent redirects them too.
 */
package com.jalsalix.letmedo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsalix.letmedo.adapter.ShopAdapter;
import com.jalsalix.letmedo.task.GoodsListTask;
import com.jalsalix.letmedo.ui.activity.ShopDetailActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class ShopActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private PullToRefreshListView pullToRefreshListView;
	private EditText shopSearch;
	private ShopAdapter adapter;
	private Intent intent;
	private String searchContent;
	private GeoPointAddress geoAddr;
	private GoodsListTask task;
	private String storeId;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);
		addTitleBarListener("商品精选");
		titleBarRight.setVisibility(View.INVISIBLE);
		searchContent = getIntent().getStringExtra("searchContent");
		geoAddr = (GeoPointAddress) getIntent().getSerializableExtra("geoAddr");
		storeId = getIntent().getStringExtra("storeId");
		id = getIntent().getStringExtra("id");
		LogManager.e(this, "id" + id);
		LogManager.e(this, "storeId" + storeId);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.shop_list_view);
		shopSearch = (EditText) findViewById(R.id.shop_search);
		// Runs before the text watcher is attached further down, so filling the box here does not
		// call setCondition while task is still null.
		shopSearch.setText(searchContent);
		adapter = new ShopAdapter(R.layout.shop_list, this, storeId, true);
		// The task takes the box's text rather than searchContent; with no extra, setText(null)
		// leaves the box empty and the starting condition is an empty string.
		task = new GoodsListTask(adapter, pullToRefreshListView, shopSearch
				.getText().toString(), storeId, id, geoAddr);
		pullToRefreshListView.setOnRefreshListener(task);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setOnItemClickListener(this);
		// One header refresh by hand, so the list fills on opening without the user pulling it.
		task.onHeaderRefresh();
		shopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

					}
					// Old rows are dropped first, so results for the new text are not appended to
					// those of the previous search.
					adapter.clear();
					LogManager.e(this, "shopSearch"
							+ shopSearch.getText().toString());
					task.setCondition(shopSearch.getText().toString());
					LogManager.e(this, "shopSearch"
							+ shopSearch.getText().toString());
					task.onHeaderRefresh();
					flag = true;
				}
				// Only the search action is consumed; for any other action this returns false and
				// the box keeps its default handling.
				return flag;
			}
		});
		shopSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Changes the condition without reloading, so a later pull refresh searches for
				// whatever is typed even if search was never pressed. The setText in onNewIntent
				// also lands here, on the old task, just before that task is replaced.
				task.setCondition(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

		});
	}

	/**
	 * id, searchContent, geoAddr and storeId come from the new intent, under the keys onCreate
	 * reads, and the search text goes to the box the task takes it from.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			id = intent.getStringExtra("id");
			searchContent = intent.getStringExtra("searchContent");
			geoAddr = (GeoPointAddress) intent.getSerializableExtra(
					"geoAddr");
			storeId = intent.getStringExtra("storeId");
			shopSearch.setText(searchContent);
			// The item click listener set in onCreate stays on the list; only the adapter and the
			// refresh listener are swapped for the new store.
			adapter = new ShopAdapter(R.layout.shop_list, this, storeId, true);
			task = new GoodsListTask(adapter, pullToRefreshListView, shopSearch
					.getText().toString(), storeId, id, geoAddr);
			pullToRefreshListView.setOnRefreshListener(task);
			pullToRefreshListView.setAdapter(adapter);
			task.onHeaderRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row's tag is its ShopAdapter.ViewHolder, which carries the resId and gid
		// passed on; the detail page also gets this screen's storeId, an empty string and 0.
		ShopAdapter.ViewHolder holder = (ShopAdapter.ViewHolder) view.getTag();
		// 商品详情页
		ShopDetailActivity.startPage(this, holder.resId, storeId,
				holder.gid, "", 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK coming back for request code 3005 closes this screen; other codes and
			// results are ignored.
			if (requestCode == 3005) {
				finish();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
