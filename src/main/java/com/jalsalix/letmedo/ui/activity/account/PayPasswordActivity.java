/*
 * Asks for a pay password to agree to a refund on the order whose id arrives in the "orderId"
 * extra. Confirming sends an OrderServiceAgreeRefundTask through MsgService with that id and the
 * password as typed, and cancelling just closes the screen.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.task.OrderServiceAgreeRefundTask;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;

public class PayPasswordActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private EditText password;
	private String orderId;
	private TextView agree;
	private TextView cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_password);

		// If the extra is missing, orderId stays null and is passed to the task as null.
		orderId = getIntent().getStringExtra("orderId");

		password = (EditText) findViewById(R.id.pay_password);
		agree = (TextView) findViewById(R.id.agree_pay);
		agree.setOnClickListener(this);
		cancel = (TextView) findViewById(R.id.cancel_pay);
		cancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agree_pay:
			// An empty field shows a toast and returns before any request is built or sent.
			if (password.getText().toString() == null
					|| "".equals(password.getText().toString())) {
				ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.input_your_pay_pwd));
				return;
			}
			Jack jack = new Jack();
			jack.addPlug(
					new DialogPlug(this));
			// A Jack carrying a DialogPlug bound to this activity travels with the message,
			// alongside the task.
			MsgService.sendMsg(
					new Msg(new MsgThrough(this, jack)),
					new OrderServiceAgreeRefundTask(this, orderId, password.getText().toString()));
			break;
		case R.id.cancel_pay:
			this.finish();
			break;
		default:
			break;
		}
	}

}
