/*
 * Base dialog that stores a title and content for subclasses, plus a listener-driven variant and a
 * ready-made membership prompt. The three-argument constructor only keeps the strings and leaves
 * the layout to subclasses. The four-argument one builds the complete_dialog layout itself, then
 * hands the dialog to the listener for wiring.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.ui.fragment.vip.VipAccountFragment;
import com.velvivio.core.activity.SimpleActivity;

/**
 * 类介绍:自定义的dialog
 */
public class MyDialog extends Dialog {
    protected String title;
    protected String content;

    public MyDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    /**
     * Returns the window's root view so callers can find child views inside the dialog.
     */
    public View getCurrentView() {
        return getWindow().getDecorView();
    }

    public interface onDialogClickListener {
        void onDialogViewClick(MyDialog dialog, View.OnClickListener context);
    }

    public MyDialog(Context context, String title, String content, onDialogClickListener listener) {
        super(context);

        if (title == null) requestWindowFeature(Window.FEATURE_NO_TITLE);
        else setTitle(title);

        setContentView(R.layout.complete_dialog);

        TextView contentView = (TextView) findViewById(R.id.dialog_content);
        contentView.setText(content);

        // The context doubles as the click listener, so it must implement View.OnClickListener or
        // this cast throws ClassCastException; the listener must be non-null.
        listener.onDialogViewClick(this, (View.OnClickListener) context);
    }

    public static void memberTipDialog(final Context context) {
        // Confirming opens SimpleActivity with the VIP account fragment's class name under the
        // "name" extra. Cancel does nothing more, because the dialog already dismisses itself
        // before either callback runs.
        DoubleButtonDialog dialog = new DoubleButtonDialog(context, "提醒", "您还不是会员哦，立即成为会员吧～", new ConfirmOrCancelListener() {
            @Override
            public void confirm() {
                //跳转会员界面
                Intent intent = new Intent(context, SimpleActivity.class);
                intent.putExtra("name", VipAccountFragment.class.getName());
                context.startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }


}
