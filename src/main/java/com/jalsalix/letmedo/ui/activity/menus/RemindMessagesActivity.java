/*
 * Shows three switches for message notifications, sound and vibration, and saves each change to
 * the cached account settings. When the screen opens, each switch is set from the LetMeDoSetting
 * held by CacheManager's account data. A click copies that switch's new state into the same
 * setting object and then calls DBUtil.updateAccountData.
 */
package com.jalsalix.letmedo.ui.activity.menus;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.LetMeDoSetting;

/**
 * 消息通知
 *
 */
public class RemindMessagesActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton newmassageBtn;
    private ToggleButton isvoiceBtn;
    private ToggleButton isshockBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_massage);
        addTitleBarListener(getString(R.string.title_activity_new_massage));
        titleBarRight.setVisibility(View.INVISIBLE);
        // The setting is read once here, so the switches show the cached values from when the
        // screen opened.
        LetMeDoSetting settting = CacheManager.getInstance().getAccountData().getSetting();
        newmassageBtn = (ToggleButton) findViewById(R.id.massageButton);
        newmassageBtn.setOnClickListener(this);
        newmassageBtn.setChecked(settting.isNotification());

        isvoiceBtn = (ToggleButton) findViewById(R.id.voiceButton);
        isvoiceBtn.setOnClickListener(this);
        isvoiceBtn.setChecked(settting.isVoice());

        isshockBtn = (ToggleButton) findViewById(R.id.shockButton);
        isshockBtn.setOnClickListener(this);
        isshockBtn.setChecked(settting.isVibrate());
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.massageButton) {
            // A ToggleButton flips its checked state before its click listener runs, so isChecked
            // already holds the new value.
            CacheManager.getInstance().getAccountData().getSetting().setNotification(newmassageBtn.isChecked());
        } else if (view.getId() == R.id.voiceButton) {
            CacheManager.getInstance().getAccountData().getSetting().setVoice(isvoiceBtn.isChecked());
        } else if (view.getId() == R.id.shockButton) {
            CacheManager.getInstance().getAccountData().getSetting().setVibrate(isshockBtn.isChecked());
        }
        // This runs after every click handled here, even if the id matched none of the three
        // switches.
        DBUtil.updateAccountData();
    }

}
