/*
 * Shows a splash screen for two seconds, then opens MainActivity and closes itself. If the cached
 * account data holds welcome info with an image and its end time has not passed, the background is
 * a bitmap decoded from "welcome.png" in the "welcome" disk-cache folder. Otherwise the layout's
 * own look stays. onDestroy recycles the bitmap behind the image view's background.
 */
package com.jalsalix.letmedo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalsalix.letmedo.client.bean.ActivityInformation;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.bitmap.ImageCache;
import com.velvivio.core.util.bitmap.RecyclingBitmapDrawable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WelcomeActivity extends Activity {

    private ImageView welcomeImageView;

    /**
     * Static and shared by every instance of the activity; it parses in the device's default time
     * zone.
     */
    private static SimpleDateFormat simple = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        welcomeImageView = (ImageView) findViewById(R.id.welcome_page);

        ActivityInformation bean = CacheManager.getInstance().getAccountData().getWelcomeInfo();
        if (bean != null && bean.getImage() != null) {
            // "00" is appended as the seconds field so the end date fills the 14-character
            // pattern. If parsing fails this yields 0, the time check below then fails, and the
            // custom image is skipped.
            long timeOver = getSeconds(bean.getEndDate() + "00");
            long currentTime = System.currentTimeMillis() / 1000;
            LogManager.e(this, "timeOver:" + timeOver + " currentTime:" + currentTime);
            
            if (currentTime <= timeOver) {
                File welcomeFolder = ImageCache.getDiskCacheDir(this, "welcome");

                File welcomImage = new File(welcomeFolder, "welcome.png");
                // A missing file, or one that does not decode, leaves the default background in
                // place.
                if (welcomImage.exists()) {
                    long before = System.currentTimeMillis();
                    Bitmap value = BitmapFactory.decodeFile(welcomImage.getAbsolutePath());
                    LogManager.e(this, "time:" + (System.currentTimeMillis() - before));
                    if (value != null) {
                        BitmapDrawable bitmapDrawable = new RecyclingBitmapDrawable(getResources(),
                                value);
                        welcomeImageView.setBackgroundDrawable(bitmapDrawable);
                    }
                }
            }
        }

        // The two-second wait runs off the main thread. An interrupt only ends the wait early, and
        // MainActivity is still started.
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this,
                        MainActivity.class));

                WelcomeActivity.this.finish();
            }
        }.start();
    }

    private long getSeconds(String bean) {
        Date date = null;
        try {
            date = simple.parse(bean);
        } catch (ParseException e) {
            LogManager.e(this, "simpledataformat error:" + e.getMessage());
        }
        // Converts milliseconds to whole seconds so the result can be compared with
        // currentTimeMillis()/1000.
        return date == null ? 0 : date.getTime() / 1000;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background is cast to BitmapDrawable and its bitmap recycled; any exception thrown
        // while recycling is ignored.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) welcomeImageView
                .getBackground();
        if (bitmapDrawable != null) {
            try {
                if (bitmapDrawable.getBitmap() != null) {
                    bitmapDrawable.getBitmap().recycle();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
