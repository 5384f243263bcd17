/*
 * Builds the 消息 tab in code as a button bar over a frame that holds two fragments, only one of
 * them shown at a time. Both fragments are added once and then toggled with show and hide, so each
 * keeps its state while the other tab is picked. The disabled tab button marks the visible
 * fragment, and onClick and the restore path in onCreate keep the two in step.
 */
package com.jalsalix.letmedo.ui.activity.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalsalix.letmedo.ui.activity.menus.SearchFriendActivity;
import com.jalsalix.letmedo.ui.fragment.chat.ChatRecordFragment;
import com.jalsalix.letmedo.ui.fragment.chat.MyFriendFragment;

/**
 * 消息 tab: switches between the recent chats and the friend list; "添加" opens the friend search.
 */
public class ChatActivity extends TabBaseActivity implements View.OnClickListener {

	private Button recordTab;

	private Button friendTab;

	private Button searchButton;

	private Fragment recordFragment = new ChatRecordFragment();

	private Fragment friendFragment = new MyFriendFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		recordTab = addButton(bar, "消息", 1);
		friendTab = addButton(bar, "好友", 1);
		searchButton = addButton(bar, "添加", 0);
		root.addView(bar);
		FrameLayout content = new FrameLayout(this);
		// The frame needs an id because fragment transactions attach to a container by its id.
		content.setId(View.generateViewId());
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		// Only a fresh start adds the fragments. After recreation the fragment manager has already
		// restored them, so the field instances are swapped for the restored ones, found by tag.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(content.getId(), recordFragment, "record")
					.add(content.getId(), friendFragment, "friend").hide(friendFragment).commit();
			recordTab.setEnabled(false);
		} else {
			recordFragment = getSupportFragmentManager().findFragmentByTag("record");
			friendFragment = getSupportFragmentManager().findFragmentByTag("friend");
			recordTab.setEnabled(recordFragment.isHidden());
			friendTab.setEnabled(friendFragment.isHidden());
		}
	}

	private Button addButton(LinearLayout bar, String text, float weight) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		// Weight 0 gives the 添加 button its natural width. The two tabs get width 0 and weight 1,
		// so they split whatever width is left equally.
		bar.addView(button, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
				ViewGroup.LayoutParams.WRAP_CONTENT, weight));
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == searchButton) {
			startActivity(new Intent(this, SearchFriendActivity.class));
			return;
		}
		// Any click that is not the search button is a tab click, and the tab already shown is
		// disabled, so it cannot send one.
		boolean records = v == recordTab;
		getSupportFragmentManager().beginTransaction().show(records ? recordFragment : friendFragment)
				.hide(records ? friendFragment : recordFragment).commit();
		recordTab.setEnabled(!records);
		friendTab.setEnabled(records);
	}
}
