/*
 * Shows one refund request passed in by the caller as a string array, and closes when the back
 * button is tapped. onCreate pulls the array from the "detail" bundle's "reqdetail" entry before
 * initUI fills the fields from it.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;

/**
 * 退款申请详情
 */
public class MyRefundDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private Intent intent;
	private String[] detail;
	private TextView returnBtn, headTitle, txtnum, txtstate, txtreqmessage,
			txtbid, txtdetail, txtreqman, txtreqphone, txtreqadress;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_refund_detail);
		intent = getIntent();
		// getBundleExtra returns null if the caller sent no "detail" bundle, and the cast requires
		// a String array.
		detail = (String[]) intent
				.getBundleExtra("detail")
				.getSerializable("reqdetail");
		initUI();
	}

	public void initUI() {
		returnBtn = (TextView) findViewById(R.id.head_btn1);
		returnBtn.setOnClickListener(this);
		headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText(R.string.title_activity_my_refund_detail);
		txtnum = (TextView) findViewById(R.id.txtnum);
		txtstate = (TextView) findViewById(R.id.txtstate);
		txtreqmessage = (TextView) findViewById(R.id.txtreqmessage);
		txtbid = (TextView) findViewById(R.id.txtbid);
		txtdetail = (TextView) findViewById(R.id.txtdetail);
		txtreqman = (TextView) findViewById(R.id.txtreqman);
		txtreqphone = (TextView) findViewById(R.id.txtreqphone);
		txtreqadress = (TextView) findViewById(R.id.txtreqadress);

		// The array needs at least seven entries. Entry 2 feeds txtreqmessage and entry 3 feeds
		// txtbid, so the indexes do not follow the order of the fields.
		txtnum.setText(detail[0]);
		txtstate.setText(detail[1]);
		txtbid.setText(detail[3]);
		txtreqmessage.setText(detail[2]);
		txtreqman.setText(detail[4]);
		txtreqphone.setText(detail[5]);
		txtreqadress.setText(detail[6]);
	}

	@Override
	public void onClick(View v) {
		// Only head_btn1 is handled, and it finishes this screen.
		switch (v.getId()) {
		case R.id.head_btn1:
			finish();
			break;

		default:
			break;
		}
	}
}
