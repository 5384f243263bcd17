/*
 * Shows the is_validate layout and adds no behaviour of its own beyond BaseActivity.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;

public class IsValidateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.is_validate);
	}

}
