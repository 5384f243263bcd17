/*
 * Shows the member account balance, with a button that opens the charge page and a link to the
 * member's trades. Each onStart calls retry, which sends a VipDetailsTask. Its callback stores the
 * response in resp, copies the membership name into the cached login user, calls
 * DBUtil.updateAccountData and then writes the balance. The trade-detail link reads resp and does
 * nothing until the first load has returned.
 */
package com.jalsalix.letmedo.ui.fragment.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.response.account.ViewMemberAccountResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.vip.VipDetailsTask;
import com.jalsalix.letmedo.ui.activity.RaiseVipChargeActivity;
import com.jalsalix.letmedo.ui.fragment.account.VipTradeFragment;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.math.Arith;

public class RaiseVipChargeFragment extends BaseFragment implements
		View.OnClickListener {
	private Button charge;
	private Intent intent;
	private TextView tradeDetail;
	private ViewMemberAccountResponse resp;
	private TextView userAccount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.raise_count, null);
		charge = (Button) view.findViewById(R.id.charge);
		charge.setOnClickListener(this);
		tradeDetail = (TextView) view.findViewById(R.id.trade_detail);
		tradeDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (resp == null) {
					return;
				}
				// Opens the generic SimpleActivity hosting VipTradeFragment by class name. The
				// account id is passed as a string under memberShipId inside the data5 BaseJump.
				intent = new Intent(getActivity(), SimpleActivity.class);
				intent.putExtra("name", VipTradeFragment.class.getName());
				BaseJump baseJump = new BaseJump();
				baseJump.getMap().put("memberShipId",
						resp.getMemberAccount().getId() + "");
				intent.putExtra("data5", baseJump);
				startActivity(intent);

			}
		});
		userAccount = (TextView) view.findViewById(R.id.user_account);
		// Until the task returns, the balance reads "0.0元", because 0f concatenated with a string
		// prints as 0.0.
		userAccount.setText(0f + "元");
		return addInnerDialog(view);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Running retry on every start reloads the balance, so the amount is fetched again each
		// time the fragment becomes visible.
		retry();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.charge:
			// 调用支付管理页
			intent = new Intent(getActivity(), RaiseVipChargeActivity.class);
			BaseJump baseJump = new BaseJump();
			// The charge page receives an empty BaseJump under data5.
			intent.putExtra("data5", baseJump);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void retry() {
		super.retry();
		VipDetailsTask task = new VipDetailsTask(
				new OnTaskCallBackListener<ViewMemberAccountResponse>() {

					@Override
					public void taskCallBack(ViewMemberAccountResponse result) {
						resp = result;
						// Failures while updating or saving the cached membership name are
						// swallowed, so the balance below is still set.
						try {
							CacheManager.getInstance().getAccountData()
									.getLoginUserBean()
									.setMemberShipName(result.getMemberAccount()
											.getMemberShipName());
							DBUtil.updateAccountData();
						} catch (Exception e) {
						}
						// totalCash is divided by 100.0 with two decimals, so 12345 is shown as
						// "123.45元".
						userAccount.setText(Arith.div(result.getMemberAccount()
								.getTotalCash().intValue(), 100.0, 2)
								+ "元");

					}
				}, this);
		MsgService.sendMsg(new Msg(), task);
	}
}
