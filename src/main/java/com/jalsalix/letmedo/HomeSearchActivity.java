/*
 * Lets the user type a search term, choose a search type from a spinner and optionally change the
 * search address, then opens a result screen. The address starts from the cached geo point and can
 * be replaced through the address picker, whose result comes back in onActivityResult. The spinner
 * listener keeps searchType current, and onClick reads both searchType and geoAddr when the search
 * button is pressed.
 */
package com.jalsalix.letmedo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.orders.AddressActivity;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.map.GeoPointAddress;

// 首页搜索
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener {
	private Spinner spinner;
	private ArrayAdapter adapter;
	private EditText searchContent;
	private Button search;
	/**
	 * Text of the spinner's selected item, set by SpinnerSelectedListener; it stays null until the
	 * first selection callback.
	 */
	private String searchType;
	private Intent intent;
	private TextView searchAddr;
	/**
	 * Null when the cache has no point; it is still passed on as the "geoAddr" extra in that case.
	 */
	private GeoPointAddress geoAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_search);
		addTitleBarListener(getString(R.string.title_activity_home_search));
		titleBarRight.setVisibility(View.INVISIBLE);
		
		initUI();
	}

	private void initUI() {
		spinner = (Spinner) findViewById(R.id.spinner);
		searchContent = (EditText) findViewById(R.id.search_content);
		search = (Button) findViewById(R.id.search_button);
		search.setOnClickListener(this);
		searchAddr = (TextView) findViewById(R.id.search_addr);
		searchAddr.setOnClickListener(this);
		geoAddr = CacheManager.getInstance().getMyGeoPointAddr();
		if (geoAddr != null) {
			searchAddr.setText(geoAddr.getAddress());
		}
		
		adapter = ArrayAdapter.createFromResource(this, R.array.search_type, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_addr:
			intent = new Intent(this, AddressActivity.class);
			// Request code 2005 must match the case in onActivityResult, or the picked address is
			// ignored.
			intent.putExtra("data", 1);
			startActivityForResult(intent, 2005);
			break;
		case R.id.search_button:
			// Input is not trimmed, so a term made only of spaces passes this check.
			if (searchContent.getText().toString() == null || "".equals(searchContent.getText().toString())) {
				Toast.makeText(CoreApplication.getGlobalContext(), "请输入搜索词", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the two labels tested here open a screen; any other selected item leaves the
			// button with no effect. finish() removes the search screen from the back stack.
			if ("商品".equals(searchType)) {
				intent = new Intent(this, ShopActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("geoAddr", geoAddr);
				intent.putExtra("searchContent", searchContent.getText().toString());
				intent.putExtras(mBundle);
				startActivity(intent);
				finish();
			} else if ("门店".equals(searchType)) {
				intent = new Intent(this, StoreListActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("geoAddr", geoAddr);
				intent.putExtra("searchContent", searchContent.getText().toString());
				intent.putExtras(mBundle);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// String concatenation turns the adapter item into a String for the equality checks in
			// onClick.
			searchType = "" + adapter.getItem(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			Toast.makeText(CoreApplication.getGlobalContext(), "请选择搜索类型", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2005:
				// A null address from the picker clears the label and also replaces the cached
				// point in geoAddr.
				geoAddr = (GeoPointAddress) data.getExtras().get("data");
				if (geoAddr == null) {
					searchAddr.setText("");
					return;
				}
				searchAddr.setText(geoAddr.getAddress());
				break;
			}
		}
	}
}
