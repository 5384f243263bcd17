/*
 * Recharges the account balance. Three checkboxes act as one radio group that sets the inherited
 * `state` (2 Alipay, 3 WeChat, 0 UnionPay), and the amount is read from priceEdit. chargeButton is
 * wired to the base class's mClickListener. run() sends the recharge request with the amount
 * scaled by 100 and posts the returned trade number to mHandler. doStartUnionPayPlugin, alipayTask
 * and weixinPay start the three payment channels, and onActivityResult reads the UnionPay
 * "pay_result".
 */
package com.jalsalix.letmedo.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.AccountRechargeRequest;
import com.jalsalix.letmedo.client.response.account.AccountRechargeResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.orders.PayWeixinTask;
import com.jalsalix.letmedo.task.pay.AlipayTask;
import com.jalsalix.letmedo.ui.activity.pay.BasePayActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.math.Arith;

/** 
 * 余额充值
 */
public class ChargeActivity extends BasePayActivity implements View.OnClickListener{
	
	private Button chargeButton;
	private CheckBox aliCheck;
	private CheckBox unionCheck;
	private CheckBox weixinCheck;
	
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.charge);
	    addTitleBarListener(getString(R.string.title_activity_charge));
	    // titleBarRight is inherited from the base class and is hidden on this screen.
	    titleBarRight.setVisibility(View.INVISIBLE);
	    
	    aliCheck = (CheckBox) findViewById(R.id.zhifubao_pay1);
	    // All three checkboxes share one listener, so only one method is active at a time.
	    aliCheck.setOnCheckedChangeListener(selectChangeListener);
	    
	    unionCheck = (CheckBox) findViewById(R.id.yinlian_pay1);
	    unionCheck.setOnCheckedChangeListener(selectChangeListener);
	    
	    weixinCheck = (CheckBox)findViewById(R.id.weixin_pay1);
	    weixinCheck.setOnCheckedChangeListener(selectChangeListener);
	    
	    // priceEdit is an inherited field and holds the amount the user typed.
	    priceEdit = (EditText)findViewById(R.id.else_monery);
	    
	    chargeButton = (Button)findViewById(R.id.ok);
	    chargeButton.setOnClickListener(mClickListener);
	}
	
	
	// 支付方式单选：2 支付宝，3 微信，0 银联
	CompoundButton.OnCheckedChangeListener selectChangeListener = new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checking a box clears the other two. Those setChecked(false) calls re-enter this
			// method with isChecked false, which changes nothing, so `state` keeps the new method.
			// Unchecking a box leaves `state` unchanged.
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
	}
	

	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// Launches the UnionPay payment screen with the trade number `tn` and the given mode.
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn,
				mode);
	}

	@Override
	public void updateTextView(TextView tv){
		
	}

	@Override
	public void run() {
		AccountRechargeRequest request= new AccountRechargeRequest();
		request.setToken(CacheManager.getInstance().getToken());
		// The amount is scaled by 100 and truncated by the int cast; for example, price "12.5" is
		// sent as "1250".
		request.setMoney(""+(int)Arith.mul(Double.valueOf(price).doubleValue(), 100));
		LogManager.e(this, "price" + request.getMoney());

		AccountRechargeResponse resp = new LetMeDoClient().doPost(request);
		
		// 获取到tn后
		Message msg = mHandler.obtainMessage();
		// The trade number goes to mHandler as msg.obj.
		msg.obj = resp.getTradeNo();
		mHandler.sendMessage(msg);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(String.valueOf(this),"========onActivityResult==========="+data);
		if(data == null){
			return;
		}else{
			// "pay_result" is compared case-insensitively. Only "success" acts: it sets RESULT_OK,
			// calls DBUtil.updateAccountData and finishes. "fail" and "cancel" leave the screen
			// open.
			String str = data.getExtras().getString("pay_result");
			Log.e(String.valueOf(this),"========onActivityResult 222222==========="+str);
			if(str.equalsIgnoreCase("success")){
				setResult(RESULT_OK);
				DBUtil.updateAccountData();
				this.finish();
			}else if(str.equalsIgnoreCase("fail")){
				
			}else if(str.equalsIgnoreCase("cancel")){
				
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// RESULT_OK is also set when the activity is destroyed.
		setResult(RESULT_OK);
	}

	@Override
	public void doAccountPay() {
		
	}


	@Override
	public void alipayTask() {
		// The Jack carries a DialogPlug through MsgThrough to the Alipay task. Type "1" is passed
		// along with the raw typed amount, unscaled.
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(this));
		MsgService.sendMsg(
				new Msg(new MsgThrough(this, jack)),
				new AlipayTask(this,"1",priceEdit.getText().toString()));
	}


	@Override
	public void weixinPay() {
		// Unlike alipayTask, the WeChat amount is scaled by 100 and truncated, so "3.5" becomes
		// "350". Type "1" is passed and the other arguments are null.
		PayWeixinTask task = new PayWeixinTask(this, null, ""+(int)Arith.mul(priceEdit.getText().toString(),100), null, null, "1", null, null, null, null, null, null);
		MsgService.sendMsg(new Msg(), task);	
	}
}
