/*
 * Confirms a payment and offers two exits, each of which finishes this screen. One opens the
 * order's detail page using the order id from the "data" extra, the other opens the account page.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.ui.activity.menus.MyCountActivity;
import com.jalsalix.letmedo.ui.activity.orders.BeBidDetailActivity;

/**
 * 支付成功
 *
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{
    private Button myDemand;
    private Button myAccount;
    private Intent intent;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_success);
        addTitleBarListener(getString(R.string.title_activity_pay_success));
        titleBarRight.setVisibility(View.INVISIBLE);
        myDemand = (Button)findViewById(R.id.my_demand);
        myDemand.setOnClickListener(this);
        myAccount = (Button)findViewById(R.id.my_account);
        myAccount.setOnClickListener(this);
        // Order id later given to BeBidDetailActivity.startPage; null if the extra was not
        // supplied.
        orderId = getIntent().getStringExtra("data");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_demand:
                BeBidDetailActivity.startPage(PaySuccessActivity.this, orderId);
                // Finishing after the launch keeps Back from returning to this confirmation.
                finish();
                break;
            case R.id.my_account:
                intent = new Intent(PaySuccessActivity.this, MyCountActivity.class);
                startActivity(intent);
                // Finishing here likewise removes the confirmation from the back stack.
                finish();
                break;
        }
    }
}
