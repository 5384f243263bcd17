/*
 * Shows the deposit payment layout; it extends plain Activity, so BaseActivity's title-bar setup
 * does not apply.
 */
package com.jalsalix.letmedo.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalsalix.letmedo.R;

/**
 * 支付押金界面
 *
 */
public class PayDepositActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_deposit);
    }
}
