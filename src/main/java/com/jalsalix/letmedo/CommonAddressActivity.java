/*
 * Lists the user's saved addresses and, when one is tapped, hands it back to the calling screen as
 * a GeoPointAddress result. When logged in, a CommonAddressTask fills the adapter through
 * MsgService on create and again after an address is added. When logged out, the newly added
 * address is read from CacheManager's temp bean and appended locally. A tapped row whose
 * coordinates are missing opens a confirm dialog that leads to the edit page instead of returning.
 */
package com.jalsalix.letmedo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jalsalix.letmedo.adapter.CommonAdressAdapter;
import com.jalsalix.letmedo.client.bean.CommonAddressBean;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.account.CommonAddressTask;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;

public class CommonAddressActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Intent extra key; when true, onItemClick ignores taps, so the list is view-only.
	 */
	public static final String NO_ACTION = "no_action"; // 不可响应ListView单击事件
	private Button addAddress;
	private ListView listView;
	private CommonAdressAdapter adapter;
	/**
	 * Only created when logged in; onActivityResult reuses it to reload the list.
	 */
	private CommonAddressTask task;
	private boolean noAction = false;
	/**
	 * Bean of the last tapped row, kept so the dialog listener's confirm can pass its fields on.
	 */
	private CommonAddressBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_address_list);

		addTitleBarListener("地址管理");
		titleBarRight.setVisibility(View.INVISIBLE);
		addAddress = (Button) findViewById(R.id.add_address);
		addAddress.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.common_list);
		adapter = new CommonAdressAdapter(R.layout.common_address, this);
		listView.setAdapter(adapter);
		// Keeps row children from taking focus, so a tap on the row reaches onItemClick.
		listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		listView.setOnItemClickListener(this);

		noAction = getIntent().getBooleanExtra(NO_ACTION, false);

		if (CacheManager.getInstance().getAccountData().isLogin()) {
			task = new CommonAddressTask(this, adapter);
			MsgService.sendMsg(new Msg(), task);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_address:
			Intent intent = new Intent(CommonAddressActivity.this,
					AddCommonAddrActivity.class);
			// The request code is not checked on return; any RESULT_OK triggers a refresh.
			startActivityForResult(intent, 2005);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent datas) {
		if(resultCode == RESULT_OK){		
			//刷新列表
			if (!CacheManager.getInstance().getAccountData().isLogin()) {
				// Without login, the added address comes from the cache's temp bean rather than
				// from a task reload.
				adapter.addItem(CacheManager.getInstance().getTempAddressBean());
				adapter.notifyDataSetChanged();
			} else {
				MsgService.sendMsg(new Msg(), task);
			}			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (!noAction) {
			try {
				// Each row's tag is the adapter's ViewHolder, which carries the bean shown in that
				// row.
				CommonAdressAdapter.ViewHolder holder = (CommonAdressAdapter.ViewHolder) arg1.getTag();
				bean = holder.commonAddressBean;
				GeoPointAddress geoPointAddress = new GeoPointAddress();
				// Province, city, region and detail are joined with no separators.
				geoPointAddress.setAddress(bean.getProvince()
						+ bean.getCity() + bean.getRegion() + bean.getAddress());
				geoPointAddress.setProvince(bean.getProvince());
				geoPointAddress.setCity(bean.getCity());
				// A null or non-numeric coordinate is read as 0, so it is treated as missing below.
				geoPointAddress.setLat(parseCoord(bean.getLatitude()));
				geoPointAddress.setLng(parseCoord(bean.getLongitude()));
				
				// Both coordinates must be non-zero; e.g. latitude "31.2" with a null longitude
				// gives lng 0, so the edit dialog is shown.
				if(geoPointAddress != null && geoPointAddress.getAddress() != null
						&& geoPointAddress.getLat() != 0 && geoPointAddress.getLng() != 0){
					Intent intent = new Intent();
					intent.putExtra("address", geoPointAddress);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					DoubleButtonDialog dialog = new DoubleButtonDialog(this, null, "地址好像有些问题，重新去编辑一下吧？", listener);
					dialog.show();
				}
				
			} catch (Exception e) {
				// Any failure, such as a row without a holder tag, is only logged and the screen
				// stays open.
				LogManager.e(this, "error:" + e.getMessage());
			}
		}
	}

	/**
	 * Converts the value with String.valueOf before parsing; e.g. "abc" throws
	 * NumberFormatException and yields 0.
	 */
	private static double parseCoord(Object value) {
		if (value == null) {
			return 0;
		}
		try {
			return Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	ConfirmOrCancelListener listener = new ConfirmOrCancelListener() {

		@Override
		public void confirm() {
			// Each value is turned into a string with +"", so a null field arrives as the text
			// "null".
			EditCommonAddressActivity.startPage(CommonAddressActivity.this, bean.getId()+"", bean.getRegion()+"", bean.getAddress()+"", bean.getIsDefault()+"");
		}

		@Override
		public void cancel() {
		}
	};

}
