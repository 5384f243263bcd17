/*
 * Shows a merchant's trade records by placing a MerchantTradeListFragment into the
 * trade_detail_switch container when the activity is created. initFragment must run before
 * listFragment, because the transaction uses the fragment manager and the fragment that
 * initFragment sets up.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.MerchantRelStoreAccountCashFlow;
import com.jalsalix.letmedo.client.response.account.ViewMerchantCashFlowResponse;
import com.jalsalix.letmedo.ui.fragment.account.MerchantTradeListFragment;
import com.velvivio.core.message.OnTaskCallBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户交易记录
 */
public class MerchantTradeDetaiActivity extends BaseActivity implements
		OnTaskCallBackListener<ViewMerchantCashFlowResponse> {

	private FragmentManager fragmentManager;
	private MerchantTradeListFragment listFragment;

	private List<MerchantRelStoreAccountCashFlow> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_detai);
		this.addTitleBarListener(this.getString(R.string.title_activity_merchant_trade_detai));
		this.titleBarRight.setVisibility(View.INVISIBLE);
		// The list is filled with two new, empty cash-flow entries and is kept only in this field.
		list = new ArrayList<MerchantRelStoreAccountCashFlow>();
		MerchantRelStoreAccountCashFlow m1 = new MerchantRelStoreAccountCashFlow();
		MerchantRelStoreAccountCashFlow m2 = new MerchantRelStoreAccountCashFlow();
		list.add(m1);
		list.add(m2);
		initFragment();
		listFragment();
	}

	/**
	 * 初始化Fragment
	 */
	void initFragment() {
		fragmentManager = getSupportFragmentManager();
		listFragment = new MerchantTradeListFragment();
	}

	void listFragment() {
		// replace is used rather than add, so any fragment already in the container is removed
		// first; commit schedules the change instead of applying it at once.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.trade_detail_switch, listFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void taskCallBack(ViewMerchantCashFlowResponse t) {
	}

}
