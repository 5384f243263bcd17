/*
 * Pays the deposit. Three checkboxes act as one radio group that sets the inherited `state` (2
 * Alipay, 3 WeChat, 0 UnionPay), and the amount is read from the `base` field. The ensure button
 * uses the base class's mClickListener; the skip button asks for confirmation and then opens
 * MainActivity. run() requests a deposit trade with the amount scaled by 100 and posts the trade
 * number to mHandler. On a UnionPay "success" result, the deposit is written into the cached login
 * user and DBUtil.updateAccountData is called.
 */
package com.jalsalix.letmedo.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsalix.letmedo.MainActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.AccountAddDepositRequest;
import com.jalsalix.letmedo.client.response.account.AccountAddDepositResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.orders.PayWeixinTask;
import com.jalsalix.letmedo.task.pay.AlipayTask;
import com.jalsalix.letmedo.ui.activity.pay.BasePayActivity;
import com.jalsalix.letmedo.ui.views.MyDialog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.math.Arith;

public class DepositActivity extends BasePayActivity implements View.OnClickListener{
	
	private Button ensure;
	private Button skip;
	private CheckBox aliCheck;
	private CheckBox unionCheck;
	private CheckBox weixinCheck;
	/**
	 * Confirmation dialog for skipping, created again on each tap of skip.
	 */
	private MyDialog dialog;
	private Intent intent;
	
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.deposit);
	    addTitleBarListener(getString(R.string.title_activity_deposit));
	    titleBarRight.setVisibility(View.INVISIBLE);
	    
	    aliCheck = (CheckBox) findViewById(R.id.zhifubao_pay1);
	    aliCheck.setOnCheckedChangeListener(selectChangeListener);
	    
	    unionCheck = (CheckBox) findViewById(R.id.yinlian_pay1);
	    unionCheck.setOnCheckedChangeListener(selectChangeListener);
	    
	    weixinCheck = (CheckBox)findViewById(R.id.weixin_pay1);
	    weixinCheck.setOnCheckedChangeListener(selectChangeListener);
	    
	    priceEdit = (EditText)findViewById(R.id.base);
	    
	    ensure = (Button)findViewById(R.id.ensure_1);
	    // ensure goes through the base class's payment click flow, while skip is handled by
	    // onClick below.
	    ensure.setOnClickListener(mClickListener);
	    
	    skip = (Button)findViewById(R.id.skip);
	    skip.setOnClickListener(this);
	}
	// 支付方式单选：2 支付宝，3 微信，0 银联
	CompoundButton.OnCheckedChangeListener selectChangeListener = new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checking one method clears the other two. The re-entrant calls with isChecked false
			// change nothing, so `state` keeps the last checked method.
			switch(buttonView.getId()){
			case R.id.zhifubao_pay1:
				if(isChecked){
					unionCheck.setChecked(false);
					weixinCheck.setChecked(false);
					state = 2;
				}
				break;
			case R.id.weixin_pay1:
				if(isChecked){
					aliCheck.setChecked(false);
					unionCheck.setChecked(false);
					state = 3;
				}
				break;
			case R.id.yinlian_pay1:
				if(isChecked){
					weixinCheck.setChecked(false);
					aliCheck.setChecked(false);
					state = 0;
				}
			default:
				break;
			}
		}
		
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip:
			// The dialog's buttons are wired in its onDialogViewClick callback. agree_complete
			// dismisses, starts MainActivity and finishes this screen; refuse_complete only
			// dismisses.
			dialog = new MyDialog(DepositActivity.this, null, getString(R.string.jump), new MyDialog.onDialogClickListener() {
					@Override
					public void onDialogViewClick(final MyDialog dialog,View.OnClickListener clickListener) {
						dialog.findViewById(R.id.agree_complete).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										intent = new Intent();
										intent.setClass(DepositActivity.this,MainActivity.class);
										startActivity(intent);
										finish();
										}
									});
						dialog.findViewById(R.id.refuse_complete).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									dialog.dismiss();
									}
								});
								
					}
				});
			dialog.show();
		break;
		default:
			break;
	}
	}
	
	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn,
				mode);
	}

	@Override
	public void updateTextView(TextView tv){
		
	}

	@Override
	public void run() {
		AccountAddDepositRequest request= new AccountAddDepositRequest();
		request.setToken(CacheManager.getInstance().getToken());
		LogManager.e(this, "price:"+price);
		// The deposit is requested in amount × 100, truncated; for example, price "50" is sent as
		// "5000".
		request.setMoney(""+(int)Arith.mul(Double.valueOf(price).doubleValue(), 100));
		LogManager.e(this, "price" + request.getMoney());

		AccountAddDepositResponse resp = new LetMeDoClient().doPost(request);
		
		// 获取到tn后
		Message msg = mHandler.obtainMessage();
		// The trade number goes to mHandler as msg.obj.
		msg.obj = resp.getTradeNo();
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogManager.e(this, "data:::::::"+data);
		if(data == null){
			return;
		}else{
			String str = data.getExtras().getString("pay_result");
			LogManager.e(this, "data:::::::"+str);
			// Only "success" (any letter case) acts; "fail" and "cancel" keep the screen open.
			if(str.equalsIgnoreCase("success")){
				setResult(RESULT_OK);
				
				// The cached login user's deposit is set to price × 100 as a string (for example
				// "5000") before DBUtil.updateAccountData is called.
				CacheManager.getInstance().getAccountData().getLoginUserBean().setDeposit(""+(int)Arith.mul(price, 100));
				DBUtil.updateAccountData();
				this.finish();
			}else if(str.equalsIgnoreCase("fail")){
				
			}else if(str.equalsIgnoreCase("cancel")){
				
			}
		}
	}
	
	@Override
	public void doAccountPay() {
		
	}

	@Override
	public void alipayTask() {
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(this));
		// Type "2" is passed where ChargeActivity passes "1", along with the raw typed amount.
		MsgService.sendMsg(
				new Msg(new MsgThrough(this, jack)),
				new AlipayTask(this,"2",priceEdit.getText().toString()));
	}

	@Override
	public void weixinPay() {
		// The WeChat amount is scaled by 100 and truncated, with type "1".
		PayWeixinTask task = new PayWeixinTask(this, null, ""+(int)Arith.mul(priceEdit.getText().toString(),100), null, null, "1", null, null, null, null, null, null);
		MsgService.sendMsg(new Msg(), task);	
	}
}
