/*
 * Shows the order push layout and adds nothing beyond BaseActivity's defaults.
 */
package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;

/**
 * 订单推送
 */
public class OrderPushActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_push);
    }
}
