/*
 * Two-button confirmation dialog built on the complete_dialog layout. The main constructor fills
 * an HTML-formatted message and can show a portrait fetched from the network. Both buttons route
 * to onClick, which closes the dialog and then calls confirm or cancel on the listener. The
 * shorter constructors chain into it, and one of them relabels the buttons afterwards.
 */
package com.jalsalix.letmedo.ui.views;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PortraitImageCache;
import com.velvivio.core.util.bitmap.ImageFromNet;

/**
 * 类介绍: 有两个按钮的dialog
 */
public class DoubleButtonDialog extends MyDialog implements View.OnClickListener {
    private TextView leftButton;
    private TextView rightButton;
    private ConfirmOrCancelListener confirmOrCancelListener;

    public DoubleButtonDialog(Context context, String title, String content,
                              String leftText, String rightText, ConfirmOrCancelListener confirmOrCancelListener) {
        // Chaining has to come first, because the button fields are only looked up in the main
        // constructor and are still null before it runs.
        this(context, title, content, confirmOrCancelListener);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    public DoubleButtonDialog(Context context, String title, String content, ConfirmOrCancelListener confirmOrCancelListener) {
        this(context, title, content, confirmOrCancelListener, null);
    }

    public DoubleButtonDialog(Context context, String title, String content,
                              ConfirmOrCancelListener confirmOrCancelListener, String contentPic) {
        super(context, title, content);
        this.confirmOrCancelListener = confirmOrCancelListener;
        // A null or empty title falls back to the fixed default text.
        setTitle(title == null || "".equals(title) ? "提示" : title);
        setContentView(R.layout.complete_dialog);

        leftButton = (TextView) findViewById(R.id.agree_complete);
        rightButton = (TextView) findViewById(R.id.refuse_complete);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        TextView contentView = (TextView) findViewById(R.id.dialog_content);
        contentView.setText(Html.fromHtml(content));

        // With a picture name, the portrait view is made visible showing the default image. That
        // image stays as the placeholder while the URL, built from the album prefix and the name,
        // loads through the portrait cache.
        if (contentPic != null) {
            ImageView imageView = (ImageView) findViewById(R.id.portrait);
            imageView.setVisibility(View.VISIBLE);
            ImageFromNet imageFromNet = new ImageFromNet();
            imageView.setImageResource(R.drawable.default_portrait);
            imageFromNet.setLoadingImage(R.drawable.default_portrait);
            imageFromNet.loadImage(Constants.HttpAddr.ALBUM_PREFIX + contentPic, imageView, PortraitImageCache.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal is requested before either callback runs, and the listener must be non-null.
        dismiss();

        if (v.getId() == R.id.agree_complete) {
            confirmOrCancelListener.confirm();
        } else if (v.getId() == R.id.refuse_complete) {
            confirmOrCancelListener.cancel();
        }
    }
}
