/*
 * Click handler that opens NearbyPeopleActivity, started from the context the clicked view belongs
 * to.
 */
package com.jalsalix.letmedo.listener;

import android.content.Intent;
import android.view.View;

import com.jalsalix.letmedo.ui.activity.tabs.NearbyPeopleActivity;

/**
 * 获取附近的人
 */
public class FindPeopleListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), NearbyPeopleActivity.class);
        v.getContext().startActivity(intent);
    }

}
