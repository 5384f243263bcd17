/*
 * Dialog with one text field and two buttons that reports the entered text, or a cancel, to an
 * EditConfirmOrCancelListener. Without a title the title bar is removed; otherwise the title is
 * set.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.jalsalix.letmedo.R;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.ToastUtil;

public class EditDialog extends Dialog implements View.OnClickListener
{
	private EditText contentView;
	private EditDialog dialog;
	private Context context;
	private EditConfirmOrCancelListener listener;
	private Button agreeView;
	private Button cancelView;
	
	public EditDialog(Context context, String title, String content, EditConfirmOrCancelListener listener)
	{
        super(context);
        
        // requestWindowFeature only works before setContentView, which is why it comes first.
        if (title == null)requestWindowFeature(Window.FEATURE_NO_TITLE);
        else setTitle(title);
        setContentView(R.layout.remarks);
        contentView=(EditText) findViewById(R.id.remarks1);
         agreeView = (Button) findViewById(R.id.agree_complete);
         cancelView = (Button) findViewById(R.id.refuse_complete);
         
         agreeView.setOnClickListener(this);
         cancelView.setOnClickListener(this);
         this.listener=listener;
         this.context=context;
        
	}

	

	@Override
	public void onClick(View view)
	{
		if (view.getId()==R.id.agree_complete)
		{
			listener.confirm(contentView.getText().toString());
			// Empty input keeps the dialog open and shows a toast; only non-empty text closes it.
			if (TextUtils.isEmpty(contentView.getText().toString()))
			{
				ToastUtil.toast(context.getString(R.string.content_null));
				
			}else {
				dismiss();
				LogManager.e(this, "========agree_complete=========");
			}
			
		
		}else if (view.getId()==R.id.refuse_complete)
		{
			// Cancel always notifies the listener and closes the dialog, whatever the field holds.
			LogManager.e(this, "========refuse_complete=========");
			listener.cancel();
			dismiss();
		}
	}
	/**
	 * 点击确认或取消的监听
	 *
	 */
	public interface EditConfirmOrCancelListener{
		/**
		 * Receives the field's text exactly as typed, without trimming.
		 */
		void confirm(String str);
		void cancel();
	}
}
