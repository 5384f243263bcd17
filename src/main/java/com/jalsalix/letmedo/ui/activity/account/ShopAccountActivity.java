/*
 * Shows a merchant's account screen with the available balance and the frozen total, and links to
 * the frozen list, trade records, withdrawal and password settings. onCreate binds the views and
 * then calls retry, which sends a MerchantAccountTask. Its result comes back in taskCallBack,
 * which stores the password flags and fills in the amounts. Clicks do nothing until that first
 * callback has set status. When no password is set, withdrawal and security settings open password
 * setup for a result, and onActivityResult then reloads the account.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.ExtractMerchantAccountActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.response.account.ViewMerchantAccountResponse;
import com.jalsalix.letmedo.task.MerchantAccountTask;
import com.jalsalix.letmedo.ui.activity.web.NormalWebViewActivity;
import com.jalsalix.letmedo.ui.fragment.account.MerchantFrozenListFragment;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.util.math.Arith;

public class ShopAccountActivity extends BaseActivity implements View.OnClickListener, OnTaskCallBackListener<ViewMerchantAccountResponse> {

	/** 余额 */
	private TextView userAccount;
	/** 提现按钮 */
	private Button withdraws;


	/**
	 * 密码状态
	 * 0:未设置
	 * 1:已设置
	 */
	private Integer status;
	
	/**
	 * 是否已申请找回密码
	 */
	private Integer payCheck;
	
	/** 交易 */
	private TextView trade;
	/** 密码修改 */
	private TextView safe;
	/** 帮助 */
	private ImageView quesition;
	/** 冻结金额 */
	private TextView outMonery;


	private Intent intent;
	private String balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_account, true);
		addTitleBarListener(getString(R.string.title_activity_shop_account));
		titleBarRight.setVisibility(View.INVISIBLE);
		initUI();
		retry();
	}

	public void initUI() {
		//余额
		userAccount = (TextView) findViewById(R.id.user_account);
		//冻结金额
		outMonery = (TextView) findViewById(R.id.out_monery);
		outMonery.setOnClickListener(this);
		//提现
		withdraws = (Button) findViewById(R.id.ti_xian);
		withdraws.setOnClickListener(this);
		//交易
		trade = (TextView) findViewById(R.id.trade);
		trade.setText("交易流水");
		trade.setOnClickListener(this);
		//修改密码
		safe = (TextView) findViewById(R.id.safe);
		safe.setText("安全设置");
		safe.setOnClickListener(this);
		//帮助
		quesition = (ImageView) findViewById(R.id.question);
		quesition.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// status stays null until taskCallBack runs, so every click is ignored before the account
		// data arrives.
		if (status==null) {
			return;
		}
		switch (v.getId()) {
		case R.id.question:
			String URL = com.jalsalix.letmedo.client.util.Constant.host("http://192.168.2.8:8003/los-web/helpDetail.jsp");
			NormalWebViewActivity.startPage(ShopAccountActivity.this, URL);
			break;
		case R.id.out_monery:
			intent = new Intent(this, SimpleActivity.class);
			intent.putExtra("name", MerchantFrozenListFragment.class.getName());
			startActivity(intent);
			break;
		case R.id.trade:
			intent = new Intent(this, MerchantTradeDetaiActivity.class);
			startActivity(intent);
			break;

		case R.id.ti_xian:
			// status 0 means no payment password is set. Setup is started for a result so that
			// onActivityResult can reload the flags once a password exists.
			if (status==0) {
				intent =new Intent(ShopAccountActivity.this, MerchantSetPasswordActivity.class);
				startActivityForResult(intent,3007);
			}else {
				intent = new Intent(this, ExtractMerchantAccountActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.safe:
			if (status==0) {
				intent =new Intent(ShopAccountActivity.this, MerchantSetPasswordActivity.class);
				startActivityForResult(intent,3006);
			}else {
				// payCheck 1 means a password-recovery request is still pending, so the modify
				// screen is not opened and a toast is shown instead.
				if (1==payCheck) {
					//申请审核中
					Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.pay_check), Toast.LENGTH_SHORT).show();
				}else {
					intent = new Intent(ShopAccountActivity.this, MerchantModifyPasswordActivity.class);
					startActivity(intent);
				}
			}
			break;

		}
	}

	@Override
	public void taskCallBack(ViewMerchantAccountResponse t) {
		status = t.getResult().getIfSetPass();
		payCheck=t.getResult().getIfApplyforgetPass();
		// Amounts arrive as whole cents and are divided by 100 to two decimals, e.g. 12345 becomes
		// 123.45. A null amount gives "0.0".
		balance = t.getResult().getUsableTotalCase() != null
				? ""+Arith.div(t.getResult().getUsableTotalCase().intValue(), 100.0,2) : "0.0";
		// A non-null available amount is shown as a bare number. A null amount shows a labelled
		// zero.
		if(t.getResult().getUsableTotalCase()!=null&&!"".equals(""+t.getResult().getUsableTotalCase())){
			userAccount.setText(""+Arith.div(t.getResult().getUsableTotalCase().intValue(), 100.0,2));
		}else{
			userAccount.setText("余额："+String.valueOf(Float.valueOf(0.0F))+"元");
		}
		//冻结金额
		outMonery.setText("冻结："+Arith.div(Arith.add(t.getResult().getOutFrozenTotalCash().intValue(),t.getResult().getIncomeFrozenTotalCash().intValue()) ,100.0,2)+"元");
	}

	@Override
	public void retry() {
		super.retry();
		Msg msg = new Msg();
		// This activity is passed to the task in all three roles, so the response is delivered to
		// taskCallBack here.
		MsgService.sendMsg(msg, new MerchantAccountTask(this, this, this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so a successful return from either setup request (3006
		// or 3007) reloads the account and updates status.
		if(resultCode == RESULT_OK){
			//请求账户余额接口
			Msg msg = new Msg();
			MsgService.sendMsg(msg, new MerchantAccountTask(this, this, this));
		}
	}
}
