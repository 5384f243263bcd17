/*
 * Shows one-time full-screen image tips. tip reads a bit mask from the cached BubbleTip and calls
 * showFullDialog only when some bit of the requested status is still unset. It then writes the
 * merged mask back to the cache, so those bits never show the tip again.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BubbleTip;

public class BubbleTipControl {

    /**
     * Builds a translucent, title-less dialog filled by the given drawable; a tap on the image
     * cancels it.
     */
    private static void showFullDialog(final Context context, int resId) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bubble_tip);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.image_id);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        imageView.setBackgroundResource(resId);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind is not blurred while the translucent theme
        // shows through.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }

    public static void tip(Context context, int resId, int status) {
        BubbleTip bubbleTip = CacheManager.getInstance().getBubbleTip();
        // Show the tip only once per status bit, then remember it
        if ((bubbleTip.getStatus() & status) != status) {
            showFullDialog(context, resId);
            // Example: a stored mask of 1 and a status of 2 give 1 & 2 = 0, so the tip shows and 1
            // | 2 = 3 is saved; a later call with 2 gives 3 & 2 = 2 and is skipped.
            bubbleTip.setStatus(bubbleTip.getStatus() | status);
            CacheManager.getInstance().setBubbleTip(bubbleTip);
        }


    }
}
