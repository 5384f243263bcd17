/*
 * Offers the same three-choice selector as the album screen, but for location visibility. The
 * cached location setting preselects one radio image and seeds visibleFlag. Taps move the
 * location_2 highlight and store the tapped index, and confirmClick sends visibleFlag in a
 * LocationVisibleTask.
 */
package com.jalsalix.letmedo.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.LocationVisibleTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置信息权限设计
 */
public class MyPositionActivity extends BaseActivity implements View.OnClickListener {

	private ImageView radioButtons[];
	private Map<Integer, ImageView> map;
	/**
	 * Initialized at construction from the cached login user, so an untouched screen confirms the
	 * stored setting again.
	 */
	private String visibleFlag = CacheManager.getInstance().getAccountData().getLoginUserBean().getLocationPermissions();

	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_position);
		addTitleBarListener(getString(R.string.title_activity_my_position));
		menuView.setVisibility(View.INVISIBLE);
		accountView.setVisibility(View.INVISIBLE);

		radioButtons = new ImageView[3];
		radioButtons[0] = (ImageView) findViewById(R.id.radio0);
		radioButtons[1] = (ImageView) findViewById(R.id.radio1);
		radioButtons[2] = (ImageView) findViewById(R.id.radio2);
		// Keys 0 to 2 follow the radioButtons order, and these indexes are the only values onClick
		// writes to visibleFlag.
		map = new HashMap<Integer, ImageView>();
		for (int i = 0; i < radioButtons.length; i++) {
			radioButtons[i].setOnClickListener(this);
			map.put(i, radioButtons[i]);
		}

		// Requires the stored value to parse to 0, 1 or 2. Otherwise the parse or the lookup fails
		// while onCreate is still running.
		map.get(Integer.valueOf(CacheManager.getInstance().getAccountData().getLoginUserBean().getLocationPermissions())).setBackgroundResource(R.drawable.location_2);

	}

	@Override
	public void onClick(View v) {
		// A tap on radio0 sets visibleFlag to "0" and gives radio1 and radio2 location_1.
		for (int i = 0; i < map.size(); i++) {
			if (map.get(i).getId() == v.getId()) {
				map.get(i).setBackgroundResource(R.drawable.location_2);// 被选中，变色
				visibleFlag = i + "";
			} else {
				map.get(i).setBackgroundResource(R.drawable.location_1);

			}
		}
	}

	@Override
	public void confirmClick(View view) {
		Jack jack = new Jack();
		// Unlike the album screen, this dialog plug is built with an extra argument of 4.
		jack.addPlug(new DialogPlug(this, 4));
		MsgService.sendMsg(new Msg(new MsgThrough( this,jack)), new LocationVisibleTask(this, visibleFlag));
	}

}
