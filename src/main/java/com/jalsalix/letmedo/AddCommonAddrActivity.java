/*
 * Provides a form for saving a common address: a province, city and region picked from three
 * spinners, a free-text detail line and a "set as default" checkbox. Tapping save checks that the
 * detail is not empty and shows a dialog. It then geocodes the joined address on a background
 * thread through Baidu search and posts the result to a main-thread handler. The handler closes
 * the dialog and checks the coordinates, then calls addAdress. Guests get a bean stored in
 * CacheManager and the screen closes with RESULT_OK. Logged-in users get an AddCommonAddrTask sent
 * through MsgService.
 */
package com.jalsalix.letmedo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalsalix.letmedo.client.bean.CommonAddressBean;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.account.AddCommonAddrTask;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.map.GeoPointAddress;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.model.GeoPoint;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.baidu.BaiduPreciseSearch;
import com.velvivio.core.util.baidu.BaiduPreciseSearch.BaiduAddress;
import com.velvivio.core.view.ViewUtil;

/**
 * 添加地址
 */
public class AddCommonAddrActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Default flag passed to the add task as text: "1" while the checkbox is checked, "0"
	 * otherwise. The guest path ignores it and always stores 0.
	 */
	private String isDefault = "0";

	/** 对话框 */
	private DialogPlug dialogPlug;

	/** 省市区 */
	private Spinner spinner0, spinner1, spinner2;

	/** 选中省市区 */
	private String pro, city, region;

	/** 详细地址 */
	private EditText addrDetail;

	/** 设为默认 */
	private CheckBox setApprove;

	/** 选中地址 */
	private GeoPoint selectGeoPoint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_common_addr);
		addTitleBarListener(getString(R.string.title_activity_add_common_addr));
		accountView.setVisibility(View.GONE);
		menuView.setImageResource(R.drawable.save_text);
		menuView.setOnClickListener(this);
		dialogPlug = new DialogPlug(this);
		addrDetail = (EditText) findViewById(R.id.addr_detail);
		setApprove = (CheckBox) findViewById(R.id.set_approve);
		// Keeps isDefault in step with the checkbox on every toggle, so the save path never has to
		// read the checkbox itself.
		setApprove.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					isDefault = "1";
				} else {
					isDefault = "0";
				}
			}
		});
		// Guests cannot choose a default address, so the checkbox row is hidden when no account is
		// logged in. addAdress then takes its local-cache branch.
		if (!CacheManager.getInstance().getAccountData().isLogin()) {
			ViewUtil.getParentView(setApprove).setVisibility(View.GONE);
		}
		spinner0 = (Spinner) findViewById(R.id.spinner0);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		// Each spinner is filled from its own fixed string-array resource. The lists do not depend
		// on each other, so choosing a province does not filter the city or region lists.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.province1, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner0.setAdapter(adapter);
		// The selection listeners copy the chosen item into pro, city and region. Until a spinner
		// reports a selection its field stays null, and string concatenation would put the text
		// "null" into the search query.
		spinner0.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Spinner spinner = (Spinner) parent;
				pro = (String) spinner.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		ArrayAdapter<CharSequence> cityAdapter = ArrayAdapter
				.createFromResource(this, R.array.city_address,
						android.R.layout.simple_spinner_item);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(cityAdapter);
		spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Spinner spinner = (Spinner) parent;
				city = (String) spinner.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		ArrayAdapter<CharSequence> regionAdapter = ArrayAdapter
				.createFromResource(this, R.array.region,
						android.R.layout.simple_spinner_item);
		regionAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(regionAdapter);
		spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Spinner spinner = (Spinner) parent;
				region = (String) spinner.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_right_menu:
			// Only an empty detail field is rejected here; the spinner values are not checked.
			if (addrDetail.getText().length() == 0) {
				Toast.makeText(CoreApplication.getGlobalContext(),
						R.string.please_write_right_address, Toast.LENGTH_SHORT)
						.show();
			} else {
				// The handler closes this dialog when the geocode result comes back, whether it
				// succeeds or fails.
				dialogPlug.connect();
				performeSearch();
			}
			break;
		}
	}

	/**
	 * Must run only after the handler has set selectGeoPoint, because both branches read its lat
	 * and lng. The guest branch finishes the activity itself, but the logged-in branch leaves the
	 * screen open.
	 */
	public void addAdress() {
		if (!CacheManager.getInstance().getAccountData().isLogin()) {
			CommonAddressBean bean = new CommonAddressBean();
			bean.setAddress(addrDetail.getText().toString());
			bean.setCity(city);
			bean.setIsDefault(0);
			// Coordinates become text through string concatenation, so a latitude of 30.5 is
			// stored as "30.5".
			bean.setLatitude(selectGeoPoint.lat+"");
			bean.setLongitude(selectGeoPoint.lng+"");
			bean.setProvince(pro);
			bean.setRegion(region);
			CacheManager.getInstance().setTempAddressBean(bean);
			setResult(RESULT_OK);
			finish();
		} else {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			// Sends the same fields as the guest bean plus isDefault, with the coordinates turned
			// into text in the same way.
			MsgService.sendMsg(new Msg(), new AddCommonAddrTask(this,
					pro, city, region, addrDetail.getText().toString(),
					isDefault, selectGeoPoint.lat+"", selectGeoPoint.lng+""));
		}
	}

	/**
	 * 获取经纬度
	 */
	private void performeSearch() {
		// Cleared first so that a point from an earlier search is not kept when this search fails.
		selectGeoPoint = null;
		// The geocoding request runs off the main thread, and its result goes back through handler
		// so that views are only touched on the main thread.
		SwitchThreadManager.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				BaiduPreciseSearch locationUtil = new BaiduPreciseSearch();
				LogManager.e("adress", pro + city + region
						+ addrDetail.getText().toString());
				// The query joins province, city, region and detail with no separators between
				// them. A null result is passed on as is, and the handler reports it as a failed
				// search.
				BaiduAddress address = locationUtil
						.getGeoPointByBaidu(pro + city + region
								+ addrDetail.getText().toString());
				Message message = new Message();
				message.obj = address;
				handler.sendMessage(message);
			}
		});
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		dialogPlug = null;
	}

	/**
	 * Built without a Looper argument, so it binds to the thread that creates the activity, which
	 * is the main thread, and handleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialogPlug == null) {
				return;
			}
			dialogPlug.disConnect();
			if (msg.obj == null) {
				ToastUtil.toast(getString(R.string.search_address_not_null));
			} else {
				BaiduAddress baiduAddress = (BaiduAddress) msg.obj;
				try {
					GeoPointAddress geoPointAdd = baiduAddress.getResult()
							.getLocation();
					// A point is accepted only when both latitude and longitude are strictly
					// positive. For example, lat 31.2 with lng 0 is rejected and shows the failure
					// toast.
					if (geoPointAdd != null && !(geoPointAdd.getLat() <= 0)
							&& !(geoPointAdd.getLng() <= 0)) {
						selectGeoPoint = new GeoPoint(geoPointAdd.getLat(),
								geoPointAdd.getLng());
						addAdress();
					} else {
						Toast.makeText(
								CoreApplication.getGlobalContext(),
								R.string.get_geopoint_fail,
								Toast.LENGTH_SHORT)
								.show();
					}

				} catch (Exception e) {
					// Any exception while reading the result, such as getResult() returning null,
					// shows the same failure toast as invalid coordinates.
					Toast.makeText(CoreApplication.getGlobalContext(),
							R.string.get_geopoint_fail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	};

}
