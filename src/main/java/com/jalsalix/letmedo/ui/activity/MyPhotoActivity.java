/*
 * Lets the logged-in user choose one of three album view settings by tapping images. The cached
 * setting seeds both the highlight and accessFlag. onClick moves the highlight and rewrites
 * accessFlag to the tapped index, and confirmClick hands accessFlag to an AlbumAccessTask through
 * MsgService.
 */
package com.jalsalix.letmedo.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.AlbumAccessTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的相册权限界面
 */
public class MyPhotoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set when the object is built, before onCreate, so confirming without a tap resends the
	 * cached value unchanged.
	 */
	private String accessFlag = CacheManager.getInstance().getAccountData().getLoginUserBean().getViewPermissions();
	private ImageView imageButtons[];
	private Map<Integer, ImageView> map;

	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_photo);
		addTitleBarListener(getString(R.string.title_activity_my_photo));
		menuView.setVisibility(View.INVISIBLE);
		accountView.setVisibility(View.INVISIBLE);

		imageButtons = new ImageView[3];
		imageButtons[0] = (ImageView) findViewById(R.id.image0);
		imageButtons[1] = (ImageView) findViewById(R.id.image1);
		imageButtons[2] = (ImageView) findViewById(R.id.image2);
		map = new HashMap<Integer, ImageView>();

		for (int i = 0; i < imageButtons.length; i++) {
			imageButtons[i].setOnClickListener(this);
			map.put(i, imageButtons[i]);
		}

		// The cached value must be "0", "1" or "2". Another number makes map.get return null, and
		// non-digits make Integer.valueOf throw NumberFormatException.
		map.get(Integer.valueOf(CacheManager.getInstance().getAccountData().getLoginUserBean().getViewPermissions())).setBackgroundResource(R.drawable.photo_2);

	}

	@Override
	public void onClick(View v) {
		// Tapping image2 gives it photo_2, sets accessFlag to "2" and resets the other two to
		// photo_1, so only one image stays highlighted.
		for (int i = 0; i < map.size(); i++) {
			if (map.get(i).getId() == v.getId()) {
				map.get(i).setBackgroundResource(R.drawable.photo_2);// 被选中，变色
				accessFlag = i + "";
			} else {
				map.get(i).setBackgroundResource(R.drawable.photo_1);

			}
		}
	}

	@Override
	public void confirmClick(View view) {
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(this));
		// Nothing is sent before this call, so taps alone change only the screen and accessFlag.
		MsgService.sendMsg(new Msg(new MsgThrough( this,jack)), new AlbumAccessTask(this, accessFlag));
	}

}
