/*
 * Displays service authentication details passed in the "name", "cardNo" and "deposit" intent
 * extras, with the deposit amount followed by the yuan sign. Only the deposit row gets a click
 * listener, and a click opens DepositActivity. The name and authentication rows are looked up but
 * get no listener.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.ui.activity.DepositActivity;

public class AuthenticationInformationActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout nameInfo;
	private RelativeLayout authenticationInfo;
	private RelativeLayout depositInfo;

	private String name;
	private String cardNo;
	private String deposit;
	private TextView nameView;
	private TextView authenticationView;
	private TextView depositView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication_information);
		addTitleBarListener("服务认证信息");
		titleBarRight.setVisibility(View.INVISIBLE);

		name = getIntent().getStringExtra("name");
		cardNo = getIntent().getStringExtra("cardNo");
		deposit = getIntent().getStringExtra("deposit");
		
		nameInfo = (RelativeLayout) findViewById(R.id.my_name);
		authenticationInfo = (RelativeLayout) findViewById(R.id.authentication_info);
		depositInfo = (RelativeLayout) findViewById(R.id.deposit_info);
		
		depositInfo.setOnClickListener(this);
		nameView = (TextView)findViewById(R.id.name);
		nameView.setText(name);
		authenticationView = (TextView)findViewById(R.id.authentication_id);
		authenticationView.setText(cardNo);
		depositView = (TextView)findViewById(R.id.deposit_amount);
		// The amount is concatenated as a string, so a missing deposit extra shows as "null元".
		depositView.setText(deposit+"元");
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not checked, since the deposit row is the only registered source.
		Intent intent = new Intent(this, DepositActivity.class);
		startActivity(intent);
	}
}
