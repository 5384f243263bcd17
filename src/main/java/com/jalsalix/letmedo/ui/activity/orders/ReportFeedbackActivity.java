/*
 * Shows the order feedback screen: inflates its layout, titles the bar from a string resource and
 * hides the right-hand title bar control.
 */
package com.jalsalix.letmedo.ui.activity.orders;

import android.os.Bundle;
import android.view.View;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;

/**
 * 订单反馈
 */
public class ReportFeedbackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_feedback);
		addTitleBarListener(getString(R.string.title_activity_report_feedback));

		// INVISIBLE keeps the control's space in the bar.
		titleBarRight.setVisibility(View.INVISIBLE);
	}

}
