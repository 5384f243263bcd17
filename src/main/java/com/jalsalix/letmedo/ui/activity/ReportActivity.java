/*
 * Report screen for either a chat or an order. The intent extras data, data2 and data3 give the
 * order id, order number and user id, and data4 selects the report kind. The radio group keeps the
 * checked button in rb. The title bar's menu icon acts as submit. It sends ReportChatTask for kind
 * 1 or ReportTask for kind 2, each with the checked button's label as the reason text.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.task.ReportChatTask;
import com.jalsalix.letmedo.task.ReportTask;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These values match what the data4 extra puts into choice.
	 */
	public static final int CHATREPORT = 1;
	public static final int ORDERREPORT = 2;
	Spinner spinner = null;
	private String reason, orderId, orderNo, userId;
	/**
	 * 1 代表聊天，2代表订单
	 */
	private int choice;
	private RadioButton rb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.report);
		addTitleBarListener(getString(R.string.report));
		 menuView.setOnClickListener(this);
		 menuView.setImageResource(R.drawable.hook);
		accountView.setVisibility(View.INVISIBLE);
		orderId = getIntent().getStringExtra("data");
		orderNo = getIntent().getStringExtra("data2");
		userId = getIntent().getStringExtra("data3");
		LogManager.e(this, "-----uesrid-----" + userId);
		
		// A missing data4 extra gives -1, which matches neither kind, so onClick then sends
		// nothing.
		choice = getIntent().getIntExtra("data4", -1);
		final RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// If the checked button is cleared, the id is -1, findViewById returns null, and
				// rb goes back to null, which onClick treats as no reason chosen.
				int radioButtonId = group.getCheckedRadioButtonId();
				rb = (RadioButton) ReportActivity.this.findViewById(radioButtonId);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Submitting with no radio button picked shows a toast and sends nothing.
		if(rb == null){
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.enter_report_reason));
			return;
		}
		// choice holds one value, so at most one of these two blocks runs.
		if (choice == 1){
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
					new ReportChatTask(this, userId, reason, rb.getText().toString()));
		}
		if (choice == 2){
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
					new ReportTask(this, orderId, orderNo, rb.getText().toString()));
		}
	}
}
