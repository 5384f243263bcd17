/*
 * Untitled dialog that downloads an image from the given URL into its image view on a black
 * background, showing the launcher icon while the image loads.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.ImageView;

import com.jalsalix.letmedo.R;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.bitmap.ImageFromNet;

public class QRDetailDialog extends Dialog
{
    public QRDetailDialog(Context context, String url)
    {
        super(context);
        
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qr_detail);
        LogManager.e(this, "====23333====="+url);
        ImageView imageView=(ImageView) findViewById(R.id.image_view);
        
        ImageFromNet imageFromNet = new ImageFromNet();
        imageFromNet.setLoadingImage(R.drawable.ic_launcher);
        imageFromNet.loadImage(url, imageView);
        
        imageView.setBackgroundColor(Color.BLACK);
        
    }
}
