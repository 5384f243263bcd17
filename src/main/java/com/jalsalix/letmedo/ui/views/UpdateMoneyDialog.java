/*
 * A title-less dialog for entering a new price. Confirm checks the goods price text against a
 * decimal pattern and an upper limit: on success it passes the text to
 * UpdateMoneyConfirmOrCancelListener and closes, otherwise it shows a toast and stays open. Cancel
 * notifies the listener and closes.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.jalsalix.letmedo.R;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.ToastUtil;

public class UpdateMoneyDialog extends Dialog implements View.OnClickListener {
	private EditText goodsPrice;
	
	private EditText brokeragePrice;

	private Button confirm;

	private Button cancel;
	
	/**
	 * Whole-string match: "12.5" and "0.05" pass, while "0.00", "012" and "1.234" fail (no leading
	 * zero, at most two decimals, at most ten integer digits).
	 */
	private String matches = "0|[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]";

	private UpdateMoneyConfirmOrCancelListener listener;
	
	private Context context;

	public UpdateMoneyDialog(Context context) {
		super(context);
		this.context = context;
		// Must precede setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.update_money);
		goodsPrice = (EditText)findViewById(R.id.goods_price);
		brokeragePrice = (EditText)findViewById(R.id.brokerage_price);
		confirm = (Button)findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		cancel = (Button)findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
	}

	public interface UpdateMoneyConfirmOrCancelListener {
		void confirm(String value);
		
		void cancel();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.confirm) {
			// The listener gets the text only after it passes validation below.
			// The short-circuit means Double.valueOf only parses matched text. "9999.5" matches
			// but exceeds 9999, so the dialog stays open with a toast.
			if(goodsPrice.getText().toString().matches(matches) && !(Double.valueOf(goodsPrice.getText().toString()) > 9999)) {
				if (listener != null) {
					listener.confirm(goodsPrice.getText().toString());
				}
				// Dismissed only after the listener has received the value.
				this.dismiss();
				LogManager.e(this, "========agree_complete=========");
			} else {
				ToastUtil.toast(context.getString(R.string.content_not_legal));
			}
		} else if (view.getId() == R.id.cancel) {
			LogManager.e(this, "========refuse_complete=========");
			if (listener != null) {
				listener.cancel();
			}
			this.dismiss();
		}
	}
}
