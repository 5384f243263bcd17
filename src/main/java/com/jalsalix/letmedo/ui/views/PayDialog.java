/*
 * Dialog showing the top-up method layout under a fixed title. The constructor passes the dialog
 * straight to the listener, which wires its views through getCurrentView before it is shown.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jalsalix.letmedo.R;

public class PayDialog extends Dialog
{

	public PayDialog(Context context, onPayDialogClickListener listener)
	{
        super(context);
        setContentView(R.layout.pay_style_dialog);
        setTitle("充值方式");
        
        listener.onPayDialogViewClick(this);
	}

	public View getCurrentView()
	{
		return getWindow().getDecorView();
	}
	
	public interface onPayDialogClickListener
	{
		void onPayDialogViewClick(PayDialog dialog);
	}
}
