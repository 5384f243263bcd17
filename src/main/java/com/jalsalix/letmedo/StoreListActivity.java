/*
 * Lists stores in a pull-to-refresh list driven by a StoreListTask and filtered by a search box,
 * and opens StoreDetailActivity for a tapped store. Start-up extras give the search text,
 * location, id and store type; the task receives the text, location and type once, and later
 * searches only change its condition. When the search text equals one fixed label, the title bar's
 * right menu becomes a share button, whose click either shares a download link tied to the
 * logged-in user's mobile number or sends the user to password login.
 */
package com.jalsalix.letmedo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsalix.letmedo.adapter.StoreListAdapter;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.StoreListTask;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.until.Share;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class StoreListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private PullToRefreshListView pullToRefreshListView;
	private EditText storeSearch;
	private StoreListAdapter adapter;
	private Intent intent;
	private String searchContent;
	private GeoPointAddress geoAddr;
	private StoreListTask task;
	private String id;
	private String storeType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_list);
		LogManager.e(this, "=============StoreListActivity===============");
		addTitleBarListener("门店");

		// When a data5 jump is present, none of the other extras are read, so the search text,
		// location, id and store type all stay null.
		BaseJump loginJump = (BaseJump) getIntent().getSerializableExtra(
				"data5");
		if (loginJump == null) {
			searchContent = getIntent().getStringExtra("searchContent");
			geoAddr = (GeoPointAddress) getIntent().getSerializableExtra(
					"geoAddr");
			id = getIntent().getStringExtra("id");
			storeType = getIntent().getStringExtra("storeType");
			LogManager.e(this, "id" + id);
		}
		// Only this exact search text turns the right menu into the share button; for any other
		// text, including null, the right side of the title bar is hidden.
		if ("原产地直供".equals(searchContent)) {
			accountView.setVisibility(View.GONE);
			menuView.setOnClickListener(this);
			menuView.setImageResource(R.drawable.share_text);
		} else {
			titleBarRight.setVisibility(View.INVISIBLE);
		}

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.store_list_view);
		storeSearch = (EditText) findViewById(R.id.store_search);
		storeSearch.setText(searchContent);

		// The adapter and the task share the same location, so both work from the position given
		// at start-up.
		adapter = new StoreListAdapter(R.layout.store_list_item, geoAddr);

		task = new StoreListTask(adapter, pullToRefreshListView, storeSearch
				.getText().toString(), geoAddr, storeType);
		pullToRefreshListView.setOnRefreshListener(task);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setOnItemClickListener(this);
		task.onHeaderRefresh();

		// No text watcher is attached here, so the task's condition changes only on the search
		// action or a new intent, and a pull refresh keeps the last submitted text.
		storeSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
					// The old rows are cleared before the condition changes, so results for
					// different searches never mix in the list.
					adapter.clear();
					task.setCondition(storeSearch.getText().toString());
					task.onHeaderRefresh();
					flag = true;
				}
				return flag;
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// The new intent's search text goes to the box and the task; storeType and the task's
			// place stay as the screen was started.
			id = intent.getStringExtra("id");
			searchContent = intent.getStringExtra("searchContent");
			geoAddr = (GeoPointAddress) intent.getSerializableExtra(
					"geoAddr");
			storeSearch.setText(searchContent);
			task.setCondition(searchContent);
			task.onHeaderRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StoreListAdapter.ViewHolder holder = (StoreListAdapter.ViewHolder) view
				.getTag();
		// The row's holder supplies the store id under the storeId key, which is the key
		// StoreDetailActivity reads in onCreate.
		intent = new Intent(this, StoreDetailActivity.class);
		intent.putExtra("storeId", holder.storeId);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK closes this screen, whatever the request code.
		if (resultCode == RESULT_OK) {
			this.finish();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_right_menu:
			// Sharing needs a logged-in user, because the link ends with that user's mobile number
			// as its recommended value.
			if (CacheManager.getInstance().getAccountData().isLogin()) {
				try {
					String url = "http://act.app.example:58082/appload/download?recommended="
							+ CacheManager.getInstance().getAccountData()
									.getLoginUserBean().getUser().getMobile();
					LogManager.e(this, "url:" + url);
					Share.instance()
							.show(this,
									"\u55ec\u4e8b\u6ef4\uff0c\u201c\u8ba9\u6211\u6765\u201d\u4f60\u771f\u72e0\uff0c\u6211\u9a6c\u5373\u558a\u4ebaki\uff01",
									"\u5206\u4eab\u94fe\u63a5\u63a8\u8350\u670b\u53cb\u4e0b\u8f7d\uff0c\u5373\u5949\u4e0a\u5341\u6bdb\u94b1\u94f6\u7db6\u5b50\u3002",
									url,
									"http://apps.bdimg.com/developer/static/04171450/developer/images/icon/terminal_adapter.png");
				} catch (Exception e) {
					// Any exception while building or showing the share, including missing login
					// data, ends in a toast instead of leaving the screen.
					ToastUtil.toast("分享失败~");
				}
			} else {
				BaseJump loginJump = new BaseJump();
				// The login screen gets type "1" under data5, the same key this screen's onCreate
				// checks for.
				loginJump.getMap().put("type", "1");
				intent = new Intent(this, PassWordLoginActivity.class);
				intent.putExtra("data5", loginJump);
				startActivity(intent);
			}
			break;

		}
	}
}
