/*
 * Shows the black-list screen by placing a BlackListFragment in the black_switch container.
 * onCreate builds a list of two empty UserBlackBean entries and hands it to a new fragment in
 * initFragment. listFragment then commits a replace transaction. initFragment must run first,
 * because listFragment uses the manager and fragment it sets. The task callback does nothing.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.UserBlackBean;
import com.jalsalix.letmedo.client.response.UserBlackListResponse;
import com.jalsalix.letmedo.ui.fragment.account.BlackListFragment;
import com.velvivio.core.message.OnTaskCallBackListener;

import java.util.ArrayList;
import java.util.List;

public class ListBackActivity extends BaseActivity implements
		OnTaskCallBackListener<UserBlackListResponse> {

	private BlackListFragment listFragment;
	private FragmentManager fragmentManager;
	private List<UserBlackBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_back);
		addTitleBarListener(getString(R.string.title_activity_back_list_detail));
		titleBarRight.setVisibility(View.INVISIBLE);
		list = new ArrayList<UserBlackBean>();
		list.add(new UserBlackBean());
		list.add(new UserBlackBean());

		initFragment();
		listFragment();
	}

	// 初始化fragment
	void initFragment() {
		fragmentManager = getSupportFragmentManager();
		listFragment = new BlackListFragment();
		listFragment.setList(list);
	}

	// 显示fragment
	void listFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace removes any fragment already in the container before adding this one.
		transaction.replace(R.id.black_switch, listFragment);
		transaction.commit();

	}

	@Override
	public void taskCallBack(UserBlackListResponse t) {
	}

}
