/*
 * Shows the user's filter tags in a grid, lets the user replace them through an add screen, and
 * turns tag filtering on or off. At start the tags come from the CacheManager cache. If the cache
 * is empty, a query task runs instead, and its callback puts the server's tag string in temp and
 * calls updateLabel. A result from the add screen is also put in temp and sent with an update
 * task, whose callback calls updateLabel too. temp is the hand-off between a pending task and
 * updateLabel, which consumes it and resets it to null. The toggle sends "1" or "0", and its
 * callback saves that state into the cached user and the database.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.orders.LabelAdapter;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.response.UserSaveAndUpdateFilterTagsResponse;
import com.jalsalix.letmedo.client.response.UserViewFilterTagsResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.jalsalix.letmedo.task.account.FilterControlTask;
import com.jalsalix.letmedo.task.account.FilterLabelQueryTask;
import com.jalsalix.letmedo.task.account.FilterLabelUpdateTask;
import com.jalsalix.letmedo.ui.activity.AddRegularLabelActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.view.NoScrollGridView;

import java.util.List;

public class LabelSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private NoScrollGridView gridView;
	private Button addLabel;
	private ToggleButton toggle;

	private LabelAdapter labelAdapter;
	private List<String> settingLabels;

	/**
	 * Comma-separated tag string that was last applied. It is passed to the add screen and is set
	 * from the cached tags, the query result or updateLabel.
	 */
	private String labels;
	/**
	 * Tag string waiting for updateLabel. It is set by the query callback or the add screen's
	 * result, and updateLabel sets it back to null once applied.
	 */
	private String temp;
	/**
	 * Last state passed to the toggle listener.
	 */
	private boolean isChecked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.label_setting);

		addLabel = (Button) findViewById(R.id.add_label);

		addTitleBarListener(getString(R.string.title_activity_my_tab));

		accountView.setVisibility(View.INVISIBLE);
		titleBarRight.setVisibility(View.INVISIBLE);

		gridView = (NoScrollGridView) findViewById(R.id.add_label_grid_view);

		labelAdapter = new LabelAdapter();
		gridView.setAdapter(labelAdapter);

		addLabel = (Button) findViewById(R.id.add_label);
		addLabel.setOnClickListener(this);

		toggle = (ToggleButton) findViewById(R.id.tabButton);

		// Must not be null: size() is called on it here, and updateLabel later clears and refills
		// it.
		settingLabels = CacheManager.getInstance().getSetttingLabes();

		// The server is queried only when no cached tags exist. On the cached path, labels is
		// built from the cached tags.
		if (settingLabels.size() > 0) {
			labelAdapter.addAll(settingLabels);
			labels = TextUtils.join(",", settingLabels);
		} else {
			// The DialogPlug travels with the message through MsgThrough. The query result arrives
			// in queryTask.
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
					new FilterLabelQueryTask(queryTask));

		}

		AccountData accountData = CacheManager.getInstance().getAccountData();
		Integer tagSwitcher = accountData.getLoginUserBean().getUser()
				.getTagSwitch();

		// Null or 0 means off, and any other value, such as 1, means on. The listener is attached
		// only after this, so restoring the state sends no control task.
		if (!(tagSwitcher == null || tagSwitcher.equals(0))) {
			toggle.setChecked(true);
		} else {
			toggle.setChecked(false);
		}

		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(LabelSettingActivity.this));

				LabelSettingActivity.this.isChecked = isChecked;

				// "1" when checked and "0" when not, the same 1/0 that setTask writes back into
				// the cached user.
				if (isChecked) {
					MsgService.sendMsg(new Msg(), new FilterControlTask("1",
							setTask));
				} else {
					MsgService.sendMsg(new Msg(), new FilterControlTask("0",
							setTask));
				}
			}
		});

	}

	OnTaskCallBackListener<Boolean> setTask = new OnTaskCallBackListener<Boolean>() {
		@Override
		public void taskCallBack(Boolean t) {
			User setting = CacheManager.getInstance().getAccountData()
					.getLoginUserBean().getUser();
			// Uses the toggle's state when the task returns, not the Boolean result, then saves
			// the account data to the database.
			setting.setTagSwitch(toggle.isChecked() ? 1 : 0);
			DBUtil.updateAccountData();
		}
	};

	OnTaskCallBackListener<UserViewFilterTagsResponse> queryTask = new OnTaskCallBackListener<UserViewFilterTagsResponse>() {
		@Override
		public void taskCallBack(UserViewFilterTagsResponse t) {
			// Both fields get the server string. updateLabel copies temp into labels again and
			// then clears temp.
			temp = t.getFilterTags();
			labels = t.getFilterTags();
			updateLabel();
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.add_label:
			Intent intent = new Intent(this, AddRegularLabelActivity.class);

			intent.putExtra("data", 10);
			// The add screen receives the current comma-separated tags, which may be null if no
			// query has answered yet.
			intent.putExtra("data2", labels);

			// Request code 2010 must match the check in onActivityResult, or the result is
			// ignored.
			startActivityForResult(intent, 2010);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 2010) {
			// This local shadows the field. The field labels changes only when updateLabel runs
			// after the update task.
			String labels = data.getStringExtra("data");

			temp = labels;

			// A missing result becomes "", so the update task sends an empty string and
			// updateLabel then clears every tag.
			if (temp == null) {
				temp = "";
			}

			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));

			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
					new FilterLabelUpdateTask(updateTask, temp));
		}
	}

	OnTaskCallBackListener<UserSaveAndUpdateFilterTagsResponse> updateTask = new OnTaskCallBackListener<UserSaveAndUpdateFilterTagsResponse>() {

		@Override
		public void taskCallBack(UserSaveAndUpdateFilterTagsResponse t) {
			updateLabel();
		}
	};

	/**
	 * Rebuilds both the adapter and settingLabels from temp. For example, "a,b" gives two tags.
	 * Null or "" clears both lists and sets labels to that value.
	 */
	private void updateLabel() {
		if (temp == null || "".equals(temp)) {
			labelAdapter.clear();
			settingLabels.clear();
			labels = temp;
			temp = null;
			labelAdapter.notifyDataSetChanged();
			return;
		}

		// String.split drops trailing empty strings, so "a,b," also gives two tags, while ",a"
		// gives an empty first tag and "a".
		String[] tags = temp.split(",");

		// For input such as "," split returns no elements, so both lists stay unchanged, but
		// labels still becomes ",".
		if (tags.length > 0) {
			settingLabels.clear();
			labelAdapter.clear();
			for (String tag : tags) {
				settingLabels.add(tag);
				labelAdapter.addItem(tag);
			}
		}
		labelAdapter.notifyDataSetChanged();
		labels = temp;
		temp = null;
	}
}
