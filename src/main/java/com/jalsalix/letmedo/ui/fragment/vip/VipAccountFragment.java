/*
 * Shows the member's balance and membership tier, with links to the tier introduction page, the
 * member's trades and the recharge screen. Each onStart calls retry, which sends a VipDetailsTask.
 * Its callback stores the response in resp, copies the membership name into the cached login user
 * and saves it, and writes the balance. It then maps the membership name to a tier number for
 * switchStaus. The trade-detail and recharge handlers both read resp and ignore taps until the
 * first load has returned.
 */
package com.jalsalix.letmedo.ui.fragment.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.response.account.ViewMemberAccountResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.vip.VipDetailsTask;
import com.jalsalix.letmedo.ui.activity.web.NormalWebViewActivity;
import com.jalsalix.letmedo.ui.fragment.account.VipTradeFragment;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.math.Arith;

public class VipAccountFragment extends BaseFragment implements View.OnClickListener {

	private TextView vipMoney;
	private Intent intent;
	private TextView tradeDetail;
	private TextView vipText;
	private ViewMemberAccountResponse resp;
	private Button recharge;
	private ImageView vipPicture;
	private TextView accountBalance;
	private RelativeLayout vipLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.vip_account, null);
		vipPicture = (ImageView) view.findViewById(R.id.vip_picture);
		vipText = (TextView) view.findViewById(R.id.vip_text);

		tradeDetail = (TextView) view.findViewById(R.id.trade_detail);
		tradeDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (resp == null) {
					return;
				}
				intent = new Intent(getActivity(), SimpleActivity.class);
				intent.putExtra("name", VipTradeFragment.class.getName());
				BaseJump baseJump = new BaseJump();
				baseJump.getMap().put("memberShipId",
						resp.getMemberAccount().getId() + "");
				intent.putExtra("data5", baseJump);
				startActivity(intent);

			}
		});
		accountBalance = (TextView) view.findViewById(R.id.account_balance);

		vipMoney = (TextView) view.findViewById(R.id.vip_money);
		// Shows "0.0元" until the account details arrive.
		vipMoney.setText(0f + "元");
		recharge = (Button) view.findViewById(R.id.recharge);
		recharge = (Button) view.findViewById(R.id.recharge);

		recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (resp == null) {
					return;
				}
				// Passes VipChargeActivity the raw totalCash as a double under vipAccountBalance.
				// That activity divides it by 100, so 12345 arrives as 12345.0 and becomes 123.45
				// there.
				intent = new Intent(getActivity(), VipChargeActivity.class);
				BaseJump baseJump = new BaseJump();
				baseJump.getMap().put("vipAccountBalance",
						(double) resp.getMemberAccount().getTotalCash().intValue());
				intent.putExtra("data5", baseJump);
				startActivity(intent);
			}
		});

		vipLayout = (RelativeLayout) view.findViewById(R.id.vip_background);
		// Only the tier background goes through this fragment's shared onClick; the other controls
		// use their own anonymous listeners.
		vipLayout.setOnClickListener(this);

		return addInnerDialog(view);

	}

	@Override
	public void onStart() {
		super.onStart();
		retry();
	}

	/**
	 * Sets the tier picture, tier title and balance label for tiers 1 to 4. Any other value leaves
	 * all three views as they are.
	 */
	void switchStaus(int status) {
		switch (status) {
		case 1: // 普通
			vipPicture.setImageResource(R.drawable.putonghuiyuan);
			vipText.setText(R.string.common_vip);
			accountBalance.setText(R.string.common_vip1);
			break;
		case 2: // 黄金
			vipPicture.setImageResource(R.drawable.huangjing);
			vipText.setText(R.string.gold_vip);
			accountBalance.setText(R.string.gold_vip1);
			break;
		case 3: // 白金
			vipPicture.setImageResource(R.drawable.baijin);
			vipText.setText(R.string.platinum_vip);

			accountBalance.setText(R.string.platinum_vip1);
			break;
		case 4: // 钻石
			vipPicture.setImageResource(R.drawable.zuanshi);
			vipText.setText(R.string.diamond_vip);
			accountBalance.setText(R.string.diamond_vip1);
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
						// Any exception from updating or saving the cached login user is
						// swallowed, so the balance and tier below are still shown.
						try {
							CacheManager.getInstance().getAccountData()
									.getLoginUserBean()
									.setMemberShipName(result.getMemberAccount()
											.getMemberShipName());
							DBUtil.updateAccountData();
						} catch (Exception e) {
						}

						// totalCash is divided by 100.0 with two decimals, so 12345 displays as
						// 123.45元.
						vipMoney.setText(Arith.div(result.getMemberAccount()
								.getTotalCash().intValue(), 100.0, 2)
								+ "元");
						// An empty or null membership name means tier 1. The three exact names
						// compared below select tiers 2, 3 and 4, and any other name leaves the
						// tier views unchanged.
						if ("".equals(result.getMemberAccount()
								.getMemberShipName())
								|| result.getMemberAccount()
										.getMemberShipName() == null) {
							switchStaus(1);
						} else if ("黄金会员".equals(result.getMemberAccount()
								.getMemberShipName())) {
							switchStaus(2);
						} else if ("白金会员".equals(result.getMemberAccount()
								.getMemberShipName())) {
							switchStaus(3);
						} else if ("钻石会员".equals(result.getMemberAccount()
								.getMemberShipName())) {
							switchStaus(4);
						}

					}
				}, this);
		MsgService.sendMsg(new Msg(), task);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the tier background opens the page at Constants.HttpAddr.MEMBER_INTRODUCE in a
		// web view activity.
		case R.id.vip_background:
			NormalWebViewActivity.startPage(getActivity(),
					Constants.HttpAddr.MEMBER_INTRODUCE);
			break;
		default:
			break;
		}

	}
}
