/*
 * Back-style click handler: inside a TabBaseActivity it sends the parent activity's task to the
 * background, and otherwise it finishes the hosting activity.
 */
package com.jalsalix.letmedo.listener;

import android.app.Activity;
import android.view.View;

import com.jalsalix.letmedo.ui.activity.tabs.TabBaseActivity;
import com.velvivio.core.data.LogManager;

/**
 * 结束启动
 */
public class FinishActivityListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        // The view's context must be an Activity; for a tab page the task is moved back rather
        // than the tab page being finished.
        if (((Activity)v.getContext()) instanceof TabBaseActivity) {
            LogManager.d(this, "==============moveTaskToBack==============");
            ((Activity) v.getContext()).getParent().moveTaskToBack(true);
        }else{
            ((Activity) v.getContext()).finish();
        }
    }

}
