/*
 * Builds the 我的 tab as a plain list where each label row starts the screen at the same index in a
 * parallel class array, so the click position is the only link between the two arrays.
 */
package com.jalsalix.letmedo.ui.activity.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalsalix.letmedo.ui.activity.account.ListBackActivity;
import com.jalsalix.letmedo.ui.activity.account.ShopAccountActivity;
import com.jalsalix.letmedo.ui.activity.menus.MyCountActivity;
import com.jalsalix.letmedo.ui.activity.menus.MyDemondOrderActivity;
import com.jalsalix.letmedo.ui.activity.menus.MyServiceOrdersActivity;
import com.jalsalix.letmedo.ui.activity.menus.PersonalInfomationActivity;
import com.jalsalix.letmedo.ui.activity.menus.SetUpActivity;

/**
 * 我的 tab: the logged-in user's entries (profile, orders, accounts, blacklist, settings).
 */
public class AboutMyActivity extends TabBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Labels are in display order, and entry i must describe TARGETS[i], so adding, removing or
	 * reordering one entry means changing both arrays the same way.
	 */
	private static final String[] LABELS = { "个人资料", "我的需求订单", "我的服务订单", "我的账户", "商家账户", "黑名单", "设置" };

	private static final Class<?>[] TARGETS = { PersonalInfomationActivity.class, MyDemondOrderActivity.class,
			MyServiceOrdersActivity.class, MyCountActivity.class, ShopAccountActivity.class, ListBackActivity.class,
			SetUpActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, LABELS));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position comes straight from the adapter built on LABELS, so it is a valid TARGETS
		// index only while both arrays have the same length (seven now).
		startActivity(new Intent(this, TARGETS[position]));
	}
}
