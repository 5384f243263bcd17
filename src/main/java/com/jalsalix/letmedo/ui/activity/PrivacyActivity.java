/*
 * Privacy settings screen. onCreate binds the layout rows and a toggle, then sets the toggle from
 * the cached user's friend-check flag. Tapping the photo or position row opens MyPhotoActivity or
 * MyPositionActivity. Flipping the toggle sends a FriendsAddValidateTask through MsgService. The
 * toggle's listener is attached before setChecked runs, so if the cached value differs from the
 * toggle's initial state, restoring it also fires onCheckedChanged and sends a task.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.FriendsAddValidateTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;

/**
 * 隐私设置
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	/**
	 * Reused by onClick for whichever screen is opened; it holds only the most recent navigation
	 * intent.
	 */
	private Intent intent;
	private ToggleButton togglebutton;
	private RelativeLayout isvalidateBtn;
	private RelativeLayout myphotoBtn;
	private RelativeLayout mypositionBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.privacy);
		addTitleBarListener(getString(R.string.title_activity_privacy));
		titleBarRight.setVisibility(View.INVISIBLE);
		isvalidateBtn = (RelativeLayout) findViewById(R.id.is_validate);
		isvalidateBtn.setOnClickListener(this);
		
		togglebutton = (ToggleButton) findViewById(R.id.toggleButton);
		togglebutton.setOnCheckedChangeListener(this);
		myphotoBtn = (RelativeLayout) findViewById(R.id.my_photo);
		myphotoBtn.setOnClickListener(this);
		
		mypositionBtn = (RelativeLayout) findViewById(R.id.my_position);
		mypositionBtn.setOnClickListener(this);
		
		// Comparing from the literal side keeps a null flag from throwing; any value other than
		// "0" or "1", null included, leaves the toggle as the layout set it.
		if("0".equals( CacheManager.getInstance().getUser().getOpenFriendCheck())){
			togglebutton.setChecked(false);
		}else if("1".equals( CacheManager.getInstance().getUser().getOpenFriendCheck())){
			togglebutton.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.my_photo:
			intent = new Intent(this, MyPhotoActivity.class);
			this.startActivity(intent);
			break;
			
		case R.id.my_position:
			intent = new Intent(this, MyPositionActivity.class);
			this.startActivity(intent);
			break;

		// The is_validate row is also registered with this listener and lands here, so tapping it
		// does nothing; only the toggle changes the setting.
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Checked maps to "1" and unchecked to "0", the same encoding onCreate reads back from the
		// cached user.
		if(isChecked){
			MsgService.sendMsg(new Msg(), new FriendsAddValidateTask("1"));
		}else{
			MsgService.sendMsg(new Msg(), new FriendsAddValidateTask("0"));
		}
	}
}
