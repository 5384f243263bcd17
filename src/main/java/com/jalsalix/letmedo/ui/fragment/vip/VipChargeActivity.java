/*
 * Lets a member buy a membership level or top up a typed amount, then pick one of four payment
 * buttons in a PayDialog. onCreate reads the current balance from the data5 extra. Each onStart
 * calls retry, which loads the level list into both the adapter and resp. Tapping a level compares
 * the balance with that level's recharge limit before opening the dialog. The add-charge button
 * validates the typed amount and opens the dialog with position -1. Each payment button sends its
 * own task through MsgService. A RESULT_OK from a launched activity also closes this screen with
 * RESULT_OK.
 */
package com.jalsalix.letmedo.ui.fragment.vip;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.MyListView;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.VipChargeAdapter;
import com.jalsalix.letmedo.client.bean.account.MembershipLevel;
import com.jalsalix.letmedo.client.response.account.ViewMemberShipListResponse;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.orders.AccountToVipTask;
import com.jalsalix.letmedo.task.orders.PayWeixinTask;
import com.jalsalix.letmedo.task.pay.AlipayTask;
import com.jalsalix.letmedo.task.vip.VipChargeTask;
import com.jalsalix.letmedo.task.vip.VipMemberListTask;
import com.jalsalix.letmedo.ui.views.PayDialog;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.math.Arith;

/**
 * VIP充值页面
 */
public class VipChargeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private MyListView listView;
	private ViewMemberShipListResponse resp;

	private VipChargeAdapter adapter;
	private Intent intent;
	private PayDialog dialog;

	private EditText chargePrice;
	private ImageView chargeView;
	private String rechargeCash1;
	private Double vipAccountBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addInnerDialog = true;
		setContentView(R.layout.vip_charge);
		addTitleBarListener(getString(R.string.vip_charge));
		titleBarRight.setVisibility(View.INVISIBLE);
		listView = (MyListView) findViewById(R.id.list_view);
		adapter = new VipChargeAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		BaseJump baseJump = (BaseJump) getIntent().getSerializableExtra(
				"data5");
		// The data5 extra must hold a Double under vipAccountBalance, which VipAccountFragment
		// supplies; a missing key or another type makes the cast or unboxing throw. Dividing by
		// 100.0 with two decimals turns 12345.0 into 123.45.
		vipAccountBalance = Arith.div(
				((Double) baseJump.getMap().get("vipAccountBalance")).doubleValue(), 100.0, 2);
		chargePrice = (EditText) findViewById(R.id.add_money1);
		chargeView = (ImageView) findViewById(R.id.add_charge1);
		chargeView.setOnClickListener(this);
		LogManager.e(this, "vipAccountBalance:" + vipAccountBalance);

	}

	@Override
	public void onStart() {
		super.onStart();
		retry();
	}

	@Override
	public void retry() {
		super.retry();
		MsgService.sendMsg(new Msg(), new VipMemberListTask(this,
				new OnTaskCallBackListener<ViewMemberShipListResponse>() {

					@Override
					public void taskCallBack(ViewMemberShipListResponse result) {
						adapter.clear();
						// resp is stored together with the adapter contents, so list positions
						// index the same result list that onItemClick and showPayDialog read.
						adapter.addAll(result.getResultList());
						adapter.notifyDataSetChanged();
						resp = result;

					}
				}));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Any launched activity that returns RESULT_OK makes this screen finish with RESULT_OK
			// as well; other results are ignored.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// resp is non-null here, because rows exist only after the list callback has filled the
		// adapter and set resp.
		final MembershipLevel membershipLevel = (MembershipLevel) resp.getResultList().get(
				position);
		// 如果账户余额 大于等于 该等级的充值金额
		if (vipAccountBalance >= (Arith.div(membershipLevel.getRechargeLimit().intValue(),
				100.0))) {
			// The limit is converted to yuan before the comparison. With a balance of 500.00 and a
			// limit of 30000, 300.0 is at most 500.00, so the user is told they already hold this
			// level and no dialog opens.
			ToastUtil.toast("您已经是" + membershipLevel.getMembershipName() + "了哦~");
			return;
		}
		// Level purchases open the dialog with payType "3", type "1" and an empty cash string. The
		// typed top-up uses "4", "2" and the entered amount.
		showPayDialog(position, "3", "1", "");

	}

	// position 为-1 表示充值,非-1 表示购买vip
	private void showPayDialog(final int position, final String payType,
			final String type, final String rechargeCash) {
		LogManager.e(this, "=============showPayDialog=====================");
		// The payment buttons get their listeners only inside onPayDialogViewClick, when PayDialog
		// calls it. Every handler captures the final position, payType, type and rechargeCash
		// parameters.
		dialog = new PayDialog(this,
				new PayDialog.onPayDialogClickListener() {

					@Override
					public void onPayDialogViewClick(final PayDialog dialog) {
						LogManager
								.e(this,
										"===========onPayDialogViewClick==============");
						dialog.findViewById(R.id.select_union)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Log.e(String.valueOf(this),
												"================1================"
														+ position);
										dialog.dismiss();
										// The select_union path sends its Msg through a MsgThrough
										// carrying a Jack with a DialogPlug. The other paths send
										// a plain Msg.
										final Jack jack = new Jack();
										jack.addPlug(new DialogPlug(
												VipChargeActivity.this, 4));
										String membershipLevelId = "";
										String rechargeType = type;
										// A level purchase sends the level id; a top-up (position
										// -1) sends an empty id.
										if (position != -1) {
											membershipLevelId = "" + ((MembershipLevel) resp.getResultList().get(position)).getId();
										}
										Log.e(String.valueOf(this),
												"================2================"
														+ rechargeCash);
										MsgService
												.sendMsg(
														new Msg(
																new MsgThrough(
																		VipChargeActivity.this,
																		jack)),
														new VipChargeTask(
																VipChargeActivity.this,
																membershipLevelId,
																rechargeType,
																rechargeCash));
									}
								});
						dialog.findViewById(R.id.select_alipay)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										String membershipLevelId = "";
										String rechargeType = type;
										if (position != -1) {
											membershipLevelId = ((MembershipLevel) resp
													.getResultList()
													.get(position)).getId() + "";
										}
										MsgService
												.sendMsg(
														new Msg(),
														new AlipayTask(
																VipChargeActivity.this,
																payType,
																rechargeType,
																rechargeCash,
																membershipLevelId));
										// This path dismisses the dialog after sending its task,
										// whereas the select_union path dismisses before building
										// its task.
										dialog.dismiss();
									}
								});
						dialog.findViewById(R.id.select_weixin)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										String awardPay1 = type;
										if (position != -1) {
											String awardPay2 = ((MembershipLevel) resp
													.getResultList()
													.get(position)).getId() + "";
										}
										// PayWeixinTask gets only the cash string and the fixed
										// "3"; every other argument is null.
										MsgService
												.sendMsg(
														new Msg(),
														new PayWeixinTask(
																VipChargeActivity.this,
																null,
																rechargeCash,
																null,
																null,
																"3",
																null, null,
																null, null,
																null, null));
									}
								});
						dialog.findViewById(R.id.select_count)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										String membershipLevelId = type;
										if (position != -1) {
											membershipLevelId = ((MembershipLevel) resp
													.getResultList()
													.get(position)).getId() + "";
										}
										// For positions 1 and 2 the amount is the level's recharge
										// limit divided by 100, so 30000 gives "300.0". For a
										// top-up the amount is the typed text.
										if (position == 1 || position == 2) {
											MembershipLevel membershipLevel = (MembershipLevel) resp
													.getResultList().get(
															position);
											rechargeCash1 = Arith.div(
													membershipLevel
															.getRechargeLimit().intValue(),
													100.0) + "";
										} else if (position == -1) {
											rechargeCash1 = rechargeCash;
										}
										MsgService
												.sendMsg(
														new Msg(),
														new AccountToVipTask(
																VipChargeActivity.this,
																rechargeCash1));
									}
								});
					}
				});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// String.matches needs the whole text to fit. It accepts 1 to 10 digits without a leading
		// zero, optionally with one or two decimals, plus 0.1 to 0.99 and 0.01 to 0.09. So "12.5"
		// and "0.05" pass, while "0", "0.00", "012" and "1.234" fail.
		if (!"".equals(chargePrice.getText().toString())
				&& chargePrice.getText().toString() != null
				&& chargePrice
						.getText()
						.toString()
						.matches(
								"[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]")
				&& !(Float.valueOf(chargePrice.getText().toString()) < 0)) {
			// 符合金额格式
			showPayDialog(-1, "4", "2", chargePrice
					.getText().toString());

		} else {
			// 不符合金额格式
			ToastUtil.toast("输入金额不合法");
			return;
		}
	}
}
