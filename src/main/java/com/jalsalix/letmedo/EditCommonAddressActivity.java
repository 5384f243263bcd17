/*
 * Edits one saved address and can delete it. Its id, region, detail text and default flag arrive
 * in the BaseJump stored by startPage under the "data5" extra, and they fill the form. The
 * spinners and checkbox then keep pro, city, region and isDefault up to date. Saving geocodes
 * province+city+region+detail on a background thread and posts the result to handler on the main
 * thread. Only a result with non-zero coordinates leads to EditAddressTask. dialogPlug shows
 * progress during the search and is cleared in onDestroy, so a late reply is dropped.
 */
package com.jalsalix.letmedo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.account.DeleteCommonAddrTask;
import com.jalsalix.letmedo.task.account.EditAddressTask;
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

/**
 * 修改常用地址的功能实现逻辑
 * 
 */
public class EditCommonAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private Spinner spinner0;
	private Spinner spinner1;
	private Spinner spinner2;
	private ArrayAdapter<CharSequence> adapter;
	private EditText addrDetail; // 详细地址
	private CheckBox setApprove;// 设置默认是否勾选
	private Button delete; // 删除
	/**
	 * "1" marks the default address and "0" does not; onCreate overwrites it from the intent and
	 * the checkbox keeps it in sync.
	 */
	private String isDefault = "0";// 设置是否为默认
	private String region; // 地区
	private String address; // 地址
	private String addressId; // 地址id
	private DialogPlug dialogPlug;
	/**
	 * Filled by the spinner listeners and used both in the search text and in the edit task.
	 */
	private String pro, city; // 判断省市区的变量
	/**
	 * Reset to null at the start of each search; set only when the handler receives non-zero
	 * coordinates.
	 */
	private GeoPoint selectGeoPoint;
	private GeoPointAddress geoPointAddress;
	private String selectAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_common_address);
		addTitleBarListener(getString(R.string.title_activity_edit_common_address));
		// 去掉头部后面的图片按钮
		accountView.setVisibility(View.GONE);
		// 增加保存按钮点击事件
		menuView.setImageResource(R.drawable.save_text);
		menuView.setOnClickListener(this);

		BaseJump jump = (BaseJump) getIntent().getSerializableExtra(
				"data5");
		// These keys must match the ones startPage writes.
		addressId = (String) jump.getMap().get("addressId");
		region = (String) jump.getMap().get("region");
		address = (String) jump.getMap().get("address");
		isDefault = (String) jump.getMap().get("default");
		dialogPlug = new DialogPlug(this);

		addrDetail = (EditText) findViewById(R.id.addr_detail);
		addrDetail.setText(address);

		setApprove = (CheckBox) findViewById(R.id.set_approve);
		// startPage receives the flag as bean.getIsDefault()+"", so only the text "1" checks the
		// box.
		if (isDefault.equals("1")) {
			setApprove.setChecked(true);
		} else {
			setApprove.setChecked(false);
		}
		// 设置默认地址的click监听事件
		setApprove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// isDefault--true,设为默认地址
				if (isChecked) {
					isDefault = "1";
				} else {
					isDefault = "0";
				}
			}
		});

		delete = (Button) findViewById(R.id.delete);
		delete.setOnClickListener(this);
		spinner0 = (Spinner) findViewById(R.id.spinner0);// 省级选择
		spinner1 = (Spinner) findViewById(R.id.spinner1);// 市级选择
		spinner2 = (Spinner) findViewById(R.id.spinner2);// 地区级别选择

		// Each spinner gets its own adapter built from a string-array resource, assigned in turn
		// to this local variable.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.province1,
				android.R.layout.simple_spinner_item); // 创建adapter对象
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner0.setAdapter(adapter); // 绑定，填充spinner0
		spinner0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { // 选择监听鼠标触发事件
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Spinner spinner = (Spinner) parent;
						pro = (String) spinner.getItemAtPosition(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) { // 未选中Spinner事件

					}
				});

		adapter = ArrayAdapter.createFromResource(this, R.array.city_address,
				android.R.layout.simple_spinner_item); // 创建adapter对象
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter); // 绑定，填充spinner1
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { // 选择监听鼠标触发事件
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Spinner spinner = (Spinner) parent;
						city = (String) spinner.getItemAtPosition(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) { // 未选中Spinner事件

					}
				});

		// 创建adapter对象
		adapter = ArrayAdapter.createFromResource(this, R.array.region,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 对初始化服务地址区域赋值
		spinner2.setAdapter(adapter); // 绑定，填充spinner2
		// Preselects the region passed in, so saving without touching this spinner keeps it.
		spinner2.setSelection(adapter.getPosition(region));
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { // 选择监听鼠标触发事件
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Spinner spinner = (Spinner) parent;
						region = (String) spinner.getItemAtPosition(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) { // 未选中Spinner事件

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:// 点击删除按钮，删除对应的常用地址
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			// Deletes straight away using the id from the intent, with no confirmation step.
			MsgService.sendMsg(new Msg(),
					new DeleteCommonAddrTask(this, addressId));
			break;
		case R.id.title_bar_right_menu:
			// 检索地址坐标后保存
			if (addrDetail.getText().length() == 0) {
				Toast.makeText(CoreApplication.getGlobalContext(),
						R.string.search_address_not_null, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Progress is shown here and hidden by handler once the background search reports
			// back.
			dialogPlug.connect();
			performeSearch();
			break;
		}
	}

	/**
	 * Created on the main thread when the activity is constructed, so handleMessage runs on the UI
	 * thread while the search runs elsewhere.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// dialogPlug is null after onDestroy, so a reply that arrives after the screen is gone
			// is ignored.
			if (dialogPlug == null) {
				return;
			}
			dialogPlug.disConnect();
			// A null obj means the search returned no result object.
			if (msg.obj == null) {
				// 精确检索失败
				ToastUtil.toast(getString(R.string.search_address_not_null));
			} else {
				// 精确返回解析
				BaiduPreciseSearch.BaiduAddress baiduAddress = (BaiduPreciseSearch.BaiduAddress) msg.obj;
				selectAddress = addrDetail.getText().toString();
				// Any exception while reading the result, such as a missing location, falls
				// through to the same failure toast.
				try {
					GeoPointAddress geoPointAdd = baiduAddress.getResult().getLocation();
					// A zero on either axis counts as failure, the same rule the list page
					// applies.
					if (geoPointAdd.getLat() != 0 && geoPointAdd.getLng() != 0) {
						selectGeoPoint = new GeoPoint(geoPointAdd.getLat(), geoPointAdd.getLng());
						EditAdress();
					} else {
						Toast.makeText(CoreApplication.getGlobalContext(),
								R.string.get_geopoint_fail, Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					Toast.makeText(CoreApplication.getGlobalContext(),
							R.string.get_geopoint_fail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	};
	
	
	/**
	 * 编辑位置信息
	 */
	public void EditAdress() {
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(this));
		// Coordinates are sent as strings; selectGeoPoint must already be set, or reading lat
		// throws NullPointerException, which holds when this is called from handler.
		MsgService.sendMsg(new Msg(),
				new EditAddressTask(this, addressId, pro, city, region, addrDetail
						.getText().toString(), isDefault, selectGeoPoint.lat + "", ""
						+ selectGeoPoint.lng));
	}

	private void performeSearch() {
		// Cleared so the point from an earlier search is never reused if this one fails.
		selectGeoPoint = null;
		SwitchThreadManager.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				BaiduPreciseSearch locationUtil = new BaiduPreciseSearch();
				// The query is pro, city, region and detail joined with no separators, matching
				// the text used in the search below.
				LogManager.e("adress", pro+city+region+addrDetail
						.getText().toString());
				BaiduPreciseSearch.BaiduAddress address = locationUtil
						.getGeoPointByBaidu(pro+city+region+addrDetail
								.getText().toString());
				Message message = new Message();
				// The result, possibly null, travels as obj; handler treats null as a failed
				// search.
				message.obj = address;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets handler detect that the activity is gone.
		dialogPlug = null;
	}

	/**
	 * Packs the values into a BaseJump under the keys onCreate reads. The context must be an
	 * Activity because of the cast, and the page starts with request code 3005.
	 */
	public static void startPage(Context context, String addressId,
			String region, String address, String isDefault) {
		Intent intent = new Intent(context, EditCommonAddressActivity.class);
		// 页面跳转时，需要携带的参数集合
		BaseJump jumpbase = new BaseJump();
		jumpbase.getMap().put("addressId", addressId);
		jumpbase.getMap().put("region", region);
		jumpbase.getMap().put("address", address);
		jumpbase.getMap().put("default", isDefault);
		// 设置参数集合属性
		intent.putExtra("data5", jumpbase);
		((Activity) context).startActivityForResult(intent,
				3005);
	}

}
