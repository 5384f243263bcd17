/*
 * Lets the user switch do-not-disturb on or off and pick its start and end times. It reads the
 * LetMeDoSetting held in CacheManager's account data, shows it in the toggle and two time labels,
 * and writes each change back into that same object before calling DBUtil.updateAccountData. Times
 * are stored as minutes since midnight and shown as HH:mm by timeToString. Tapping a time row
 * calls showDialog with START_TIME or STOP_TIME, and onCreateDialog builds the TimePickerDialog
 * for that id.
 */
package com.jalsalix.letmedo.ui.activity.menus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.LetMeDoSetting;

import java.util.Calendar;

/**
 * 免打扰
 *
 */
@SuppressLint("SimpleDateFormat")
public class NotdisturbActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
	
	private RelativeLayout notDisturbBnt;
	private ToggleButton notdisturbButton;
	/**
	 * Dialog ids; onCreateDialog switches on them to choose which label and setting field the
	 * picker updates.
	 */
	private final int START_TIME = 1;
	private final int STOP_TIME = 2;
	
	private RelativeLayout startTimeBnt;
	private RelativeLayout stopTimeBnt;
	
	/**
	 * The same object held by CacheManager, so changes made here are seen wherever the account
	 * data is read.
	 */
	private LetMeDoSetting setting;
	private TextView startTime;
	private TextView stopTime;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.not_disturb);
        addTitleBarListener(getString(R.string.title_activity_notdisturb));
        titleBarRight.setVisibility(View.INVISIBLE);
       
        notDisturbBnt=(RelativeLayout)findViewById(R.id.not_disturb);
        notDisturbBnt.setOnClickListener(this);
        //通知开关
		notdisturbButton = (ToggleButton) findViewById(R.id.notdisturbButton);
		setting = CacheManager.getInstance().getAccountData()
				.getSetting();
		// Runs before the change listener is attached below, so restoring the saved state does not
		// trigger a save.
		if (setting.isNotdisturb()) {
			notdisturbButton.setChecked(true);
		}
		notdisturbButton.setOnCheckedChangeListener(this);
		//时间选择
		android.view.View.OnClickListener startTimeBtnListener = new BtnOnClickListener(
				START_TIME);
		android.view.View.OnClickListener stopTimeBtnListener = new BtnOnClickListener(
				STOP_TIME);
		
		startTimeBnt = (RelativeLayout) findViewById(R.id.start_time);
		startTimeBnt.setOnClickListener(startTimeBtnListener);
		stopTimeBnt = (RelativeLayout) findViewById(R.id.stop_time);
		stopTimeBnt.setOnClickListener(stopTimeBtnListener);
		//开始时间
		startTime = (TextView) findViewById(R.id.get_start_time);
		// Stored minutes become the label text, e.g. 1320 is shown as "22:00".
		startTime.setText(timeToString(setting.getBeginDisturbTime()));
		//结束时间
		stopTime = (TextView) findViewById(R.id.get_stop_time);
		stopTime.setText(timeToString(setting.getEndDisturbTime()));
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		// The pickers open at the current clock time, not at the saved start or end time.
		final Calendar calendar = Calendar.getInstance();
		Dialog d = null;
		switch (id) {
		// With showDialog, Android calls onCreateDialog once per id and reuses that dialog on
		// later taps.
		case START_TIME:
			TimePickerDialog.OnTimeSetListener startTimeBtnListener = new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker timerPicker, int hourOfDay,
						int minute) {
					// This label is formatted by timeToString, so 9:05 shows as "09:05".
					startTime.setText(timeToString(hourOfDay * 60 + minute));
					// Saved as minutes since midnight, e.g. 22:30 is 22 * 60 + 30 = 1350.
					setting.setBeginDisturbTime(hourOfDay * 60 + minute);
					DBUtil.updateAccountData();

				}
			};
			d = new TimePickerDialog(this, startTimeBtnListener,
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), false);
			break;
		case STOP_TIME:
			TimePickerDialog.OnTimeSetListener stopTimeBtnListener = new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker timerPicker, int hourOfDay,
						int minute) {
					stopTime.setText(timeToString(hourOfDay * 60 + minute));
					setting.setEndDisturbTime(hourOfDay * 60 + minute);
					DBUtil.updateAccountData();
				}
			};

			d = new TimePickerDialog(this, stopTimeBtnListener,
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), false);
			break;

		}
		// Returns null for any id other than the two time ids.
		return d;
	}

	@Override
	public void onClick(View v) {
		
	}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The setting always follows the toggle's new state.
        if (isChecked) {
        	setting.setNotdisturb(true);
        } else {
        	setting.setNotdisturb(false);
        }
        
        // Each toggle change is written to the database at once.
        DBUtil.updateAccountData();
    }
    
	private class BtnOnClickListener implements
			android.view.View.OnClickListener {
		private int dialogId = 0;

		public BtnOnClickListener(int id) {
			dialogId = id;
		}

		@Override
		public void onClick(View view) {
			// Opens the picker whose id this listener was built with.
			showDialog(dialogId);
		}

	}

    private String timeToString(long time){
        // Splits minutes into hours and minutes, e.g. 65 gives 1 and 5, shown as "01:05"; values
        // under 10 get a leading zero.
        int hour = (int)(time / 60);
        int min = (int)(time % 60);

        return (hour < 10 ? ("0" + hour) : hour) + ":" + (min < 10 ? ("0" + min) : min);
    }
}
