/*
 * Shows the fixed back_list_detail layout, with no data loading or listeners.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.os.Bundle;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;

public class BackListDetailActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_list_detail);
	}
}
