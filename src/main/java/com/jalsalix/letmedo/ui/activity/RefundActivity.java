/*
 * Refund application screen for one order. The order number, order id and total price come from
 * intent extras and are shown. A spinner offers reasons from R.array.reason. On submit, the amount
 * is checked against the total, and an OrderApplyRefundTask is sent with the amount times 100 as
 * an integer string and the selected reason's text.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.task.OrderApplyRefundTask;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.math.Arith;

/**
 * 退款页面
 * 
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText refundMoney; // 退款金额输入
	Spinner spinner = null;
	private Button submit; // 提交
	private Intent intent;
	private String orderNo;
	private String totalPrice;
	private String orderId;
	/**
	 * Holds the row view of the current spinner selection; onClick reads its text as the refund
	 * reason.
	 */
	private TextView et;
	private TextView money;
	private TextView no;

	// 选着监听器
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The cast assumes each spinner row built from simple_spinner_list is a TextView.
			et = (TextView) view;
		
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.refund_reason_not_null));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.refund);
		addTitleBarListener(getString(R.string.title_activity_refund));
		titleBarRight.setVisibility(View.INVISIBLE);
		intent = getIntent();
		
		orderNo = intent.getStringExtra("orderNo");
		orderId = intent.getStringExtra("orderId");
		// The "data" extra is the total price as text; onClick parses it with Double.valueOf, so a
		// null or non-numeric extra throws there rather than here.
		totalPrice = intent.getStringExtra("data");
		TextView no = (TextView) findViewById(R.id.orderNo);
		no.setText("订单号：" + orderNo);
		TextView money = (TextView) findViewById(R.id.ordermoney);
		money.setText(totalPrice + "元");
		refundMoney = (EditText) findViewById(R.id.refund_money);

		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
	
		spinner = (Spinner) findViewById(R.id.refund_reason);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(RefundActivity.this, R.array.reason,
				R.layout.simple_spinner_list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(onItemSelectedListener);

	}

	@Override
	public void onClick(View v) {
		String m= refundMoney.getText().toString();
		// The pattern also admits "0", but the <= 0 test rejects it; the upper bound is the order
		// total. For example, with total "50", "50.00" passes and "50.01" is rejected.
		if (StringUtil.isEmpty(m)||!m.matches("0|[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]")||Double.valueOf(m)<=0||Double.valueOf(m)>Double.valueOf(totalPrice)) {
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.money_input_not_legal));
			return;
			
		}
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(this));
		MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
				new OrderApplyRefundTask(this, orderId, String.valueOf((int)Arith.mul(m,100.0)), et.getText().toString()));
	}
}
