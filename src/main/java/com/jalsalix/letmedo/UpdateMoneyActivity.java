/*
 * Lets the user change an order's commission and, for goods orders, its goods price, then sends
 * the change as a background task. onCreate reads the order id, the goods-order flag and the mode
 * from the intent extras "data", "data2" and "data3". confirm checks both fields before anything
 * is sent, and cancel closes the screen.
 */
package com.jalsalix.letmedo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalsalix.letmedo.task.orders.UpdateMoneyTask;
import com.jalsalix.letmedo.task.orders.UpdateMoneyUnPayTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;

public class UpdateMoneyActivity extends BaseActivity {

    private EditText goodsPrice;
    private EditText brokerage;
    private String orderId;
    private boolean isGoodsOrder;
    /**
     * Accepts "0", or a whole number of 1 to 10 digits with no leading zero and up to two
     * decimals, or a fraction below one whose decimals are not all zero. For example "12.5" and
     * "0.05" pass, while "012", "0.00" and "1." fail.
     */
    private String matches = "0|[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]";
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_money);

        goodsPrice = (EditText) findViewById(R.id.goods_price);
        brokerage = (EditText) findViewById(R.id.brokerage_price);

        orderId = getIntent().getStringExtra("data");
        isGoodsOrder = getIntent().getBooleanExtra("data2", false); // 是否是货款订单
        type = getIntent().getIntExtra("data3", 0); // 0更改交付中订单里面的费用 1未付款中的
    }

    public void confirm(View v) {
        // The regex test runs first, so Double.valueOf only sees well-formed text. A value of 9999
        // is allowed and 9999.01 is rejected.
        if (brokerage.getText().toString().matches(matches)
                && !(Double.valueOf(brokerage.getText().toString()) > 9999)) {
            // For orders that are not goods orders the goods price is never checked and may be
            // empty, but it is still passed to the task exactly as typed.
            if ((!isGoodsOrder || goodsPrice.getText().toString().matches(matches))
                    && !(isGoodsOrder && Double.valueOf(goodsPrice.getText().toString()) > 9999)) {
                Jack jack = new Jack(); // 这是一个发送容器
                jack.addPlug(new DialogPlug(this)); // 加入显示插件
                // A type of 0, which is also the default when the extra is absent, sends
                // UpdateMoneyTask; any other value sends UpdateMoneyUnPayTask.
                if (type == 0) {
                    MsgService.sendMsg(new Msg(), new UpdateMoneyTask(this, isGoodsOrder, goodsPrice
                            .getText().toString(), brokerage.getText().toString(), orderId));
                } else {
                    MsgService.sendMsg(new Msg(), new UpdateMoneyUnPayTask(this, isGoodsOrder,
                            goodsPrice.getText().toString(), brokerage.getText().toString(),
                            orderId, 4));
                }
            } else {
                ToastUtil.toast(getString(R.string.content_not_legal));
            }
        } else {
            ToastUtil.toast(getString(R.string.content_not_legal));
        }
    }

    public void cancel(View v) {
        finish();
    }
}
