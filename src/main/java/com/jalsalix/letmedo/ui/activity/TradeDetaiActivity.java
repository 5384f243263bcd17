/*
 * Trade detail screen that hosts a TradeListFragment in the trade_detail_switch container.
 * onCreate fills a list with two empty UserAccountCashFlow entries. It then calls initFragment,
 * which must come first because listFragment uses both the fragment manager and the fragment it
 * creates. The activity is also registered as a callback for account-detail responses.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.UserAccountCashFlow;
import com.jalsalix.letmedo.client.response.account.ViewUserAccountDetailsResponse;
import com.jalsalix.letmedo.ui.fragment.tradedetail.TradeListFragment;
import com.velvivio.core.message.OnTaskCallBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细界面
 */
public class TradeDetaiActivity extends BaseActivity implements
		OnTaskCallBackListener<ViewUserAccountDetailsResponse> {

	private FragmentManager fragmentManager;
	private TradeListFragment listFragment;
	private List<UserAccountCashFlow> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_detai);
		addTitleBarListener(getString(R.string.title_activity_trade_detai));
		titleBarRight.setVisibility(View.INVISIBLE);

		list = new ArrayList<UserAccountCashFlow>();
		list.add(new UserAccountCashFlow());
		list.add(new UserAccountCashFlow());
		
		initFragment();
		listFragment();
	}

	void initFragment() {
		fragmentManager = getSupportFragmentManager();
		listFragment = new TradeListFragment();
	}

	void listFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace swaps out any fragment already in the container, for example when the activity
		// is recreated and onCreate runs again.
		transaction.replace(R.id.trade_detail_switch, listFragment);
		transaction.commit();
	}

	@Override
	public void taskCallBack(ViewUserAccountDetailsResponse t) {
	}
}
