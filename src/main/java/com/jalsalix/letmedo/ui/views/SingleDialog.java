/*
 * A one-button message dialog. The first constructor hides the title when title is null, sets the
 * content text and attaches the given listener to the confirm view. The second constructor builds
 * the same dialog without a confirm listener, then passes itself to onDialogClickListener, along
 * with the context if that context implements View.OnClickListener, or null otherwise.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalsalix.letmedo.R;

public class SingleDialog extends Dialog {

	public SingleDialog(Context context, String title, String content, View.OnClickListener onClickListener) {
		super(context);
		if (title == null) {
			// requestWindowFeature must come before setContentView.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			this.setTitle(title);
		}

		this.setContentView(R.layout.single_complete_dialog);
		TextView complete = (TextView) this.findViewById(R.id.dialog_content);
		complete.setText(content);
		TextView confirm = (TextView)this.findViewById(R.id.agree_complete);
		confirm.setOnClickListener(onClickListener);
	}
	
	public interface onDialogClickListener {
		void onDialogViewClick(SingleDialog dialog, View.OnClickListener context);
	}

	/** Like MyDialog: the listener is called once the layout exists, to wire its views. */
	public SingleDialog(Context context, String title, String content, onDialogClickListener listener) {
		this(context, title, content, (View.OnClickListener) null);
		listener.onDialogViewClick(this, context instanceof View.OnClickListener ? (View.OnClickListener) context : null);
	}

	public View getCurrentView() {
		// Root of the dialog's window, so callers can look up any view in the layout.
		return getWindow().getDecorView();
	}
}
