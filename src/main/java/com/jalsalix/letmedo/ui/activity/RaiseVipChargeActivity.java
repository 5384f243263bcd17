/*
 * VIP recharge screen. The user types an amount and a phone number and taps ok. onClick checks the
 * amount string against a decimal pattern and opens a PayDialog. Each of the dialog's four payment
 * buttons sends a different task through MsgService carrying that amount string. Only the union
 * button routes its send through a MsgThrough built with this activity and a Jack. Only the union
 * and alipay buttons dismiss the dialog, so after the weixin or account button it stays on screen.
 */
package com.jalsalix.letmedo.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.task.orders.AccountToVipTask;
import com.jalsalix.letmedo.task.orders.PayWeixinTask;
import com.jalsalix.letmedo.task.vip.RaiseVipAliTask;
import com.jalsalix.letmedo.task.vip.RaiseVipUnionTask;
import com.jalsalix.letmedo.ui.views.PayDialog;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;

/**
 * 成为VIP  充值页面
 *
 */
public class RaiseVipChargeActivity extends BaseActivity implements View.OnClickListener{

	private ProgressDialog mLoadingDialog = null;
	private Context mContext = null;
	private Button chargeButton;
	private EditText priceEdit;
	private EditText phoneNumber;
	private RadioButton recharge1;
	private RadioButton recharge2;
	private RadioGroup radioGroup1;
	private String beforeGender;
	private PayDialog dialog;
	@SuppressLint("UseSparseArrays") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raise_vip_charge);
		addTitleBarListener(getString(R.string.vip_account));
		titleBarRight.setVisibility(View.INVISIBLE);
		recharge1 = (RadioButton) findViewById(R.id.recharge1);
		recharge2 = (RadioButton) findViewById(R.id.recharge2);
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		
		// Both branches have empty bodies, so picking a radio button only changes which one is
		// shown checked; onClick does not read the choice.
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == recharge1.getId()){
				}else if(checkedId == recharge2.getId()){
					
				};
			}
		});
		
		// beforeGender is not assigned anywhere in this class, so it is null here and setGender
		// takes its first branch, checking recharge2.
		setGender(beforeGender);
		priceEdit = (EditText) findViewById(R.id.charge_money);
		phoneNumber = (EditText) findViewById(R.id.phone_number);
		chargeButton = (Button) findViewById(R.id.ok);
		chargeButton.setOnClickListener(this);
	}
	/**
	 * Both buttons are cleared first, so for null, "0" or "2" only recharge2 ends checked, for "1"
	 * only recharge1, and for any other value neither.
	 */
	private void setGender(String gender) {
		recharge2.setChecked(false);
		recharge1.setChecked(false);
		if( gender== null || gender.equals("0")){
			recharge2.setChecked(true);
		}else if(gender.equals("1"))
			recharge1.setChecked(true);
		else if(gender.equals("2")){
			recharge2.setChecked(true);
			}
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * 弹出支付对话框，选择支付方式  
	 * @param rechargeCash  支付金额
	 * @param phoneNumber 手机号
	 */
	private void showPayDialog(final int position,final String payType,final String rechargeType,final String rechargeCash,final String phoneNumber) {
		LogManager.e(this, "=============showPayDialog=====================");
		// PayDialog hands itself to onPayDialogViewClick, and all four payment buttons are wired
		// inside that callback, so their handlers close over the amount and phone captured here.
		dialog = new PayDialog(RaiseVipChargeActivity.this,new PayDialog.onPayDialogClickListener() {

			@Override
			public void onPayDialogViewClick(final PayDialog dialog) {
				LogManager.e(this, "===========onPayDialogViewClick==============");
				// The union handler dismisses the dialog before sending, and passes a Jack holding
				// a DialogPlug built with this activity and 4, plus both the amount and the phone
				// number.
				dialog.findViewById(R.id.select_union).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								LogManager.e("position", position + "");
								dialog.dismiss();
								Jack jack = new Jack();
								jack.addPlug(new DialogPlug(RaiseVipChargeActivity.this,4));
								String type = rechargeType;
								Log.e(String.valueOf(this), "================2================"+rechargeCash);
								MsgService.sendMsg(new Msg(new MsgThrough(RaiseVipChargeActivity.this, jack)),
										new RaiseVipUnionTask(RaiseVipChargeActivity.this, rechargeCash, phoneNumber));							
							}
						});
				// The alipay handler sends a plain Msg with the amount and phone, then dismisses
				// the dialog.
				dialog.findViewById(R.id.select_alipay).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String type = rechargeType;
						MsgService.sendMsg(new Msg(), new RaiseVipAliTask(RaiseVipChargeActivity.this, rechargeCash, phoneNumber));
						dialog.dismiss();
					}
				});
				// The weixin handler fills only the amount and the literal "3" among its
				// positional arguments, passing null for the rest, and does not dismiss the
				// dialog.
				dialog.findViewById(R.id.select_weixin).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String type = rechargeType;
						MsgService.sendMsg(new Msg(), new PayWeixinTask(RaiseVipChargeActivity.this, null,rechargeCash, null, null, "3", null, null, null, null, null, null));
					}
				});
				// The account handler passes only the amount, not the phone number, and leaves the
				// dialog open.
				dialog.findViewById(R.id.select_count).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String type = rechargeType;
						MsgService.sendMsg(new Msg(), new AccountToVipTask(RaiseVipChargeActivity.this, rechargeCash));
					}
				});
			}
		});
		// 显示对话框
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		//支付金额，金额不能小于等于0
		if("".equals(priceEdit.getText().toString()) || priceEdit.getText().toString()==null || !priceEdit.getText().toString().matches("[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]")||Float.valueOf(priceEdit.getText().toString())<0){
			ToastUtil.toast("输入金额不合法");
			return;
		}
		// The phone number is passed as typed, with no check, so it may be empty.
		showPayDialog(-1, "4", "2", priceEdit.getText().toString(),phoneNumber.getText().toString());
	}
}
