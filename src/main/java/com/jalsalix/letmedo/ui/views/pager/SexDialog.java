/*
 * Dialog where the user picks a gender and submits the change through SexTask. The radio group
 * listener maps the checked button to a code: "1" for man and "2" for woman. The constructor
 * pre-checks a button from the previous code, so a code is set before any tap. On confirm the
 * dialog closes. Only when the choice differs from the previous code does it send the task, with a
 * dialog plug and the caller's callback.
 */
package com.jalsalix.letmedo.ui.views.pager;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.task.SexTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

public class SexDialog extends Dialog implements android.view.View.OnClickListener {
	
	private RadioButton manRadioButton, womanRadioButton;
	private Button agreeButton;
	private RadioGroup radioGroup;
	private String gender,beforeGender;
	private Context context;
	private OnTaskCallBackListener<String> genderCallBack;

	public SexDialog(Context context,OnTaskCallBackListener<String> genderCallBack,String beforeGender) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sex_dialog);
		this.context  = context;
		this.beforeGender = beforeGender;
		this.genderCallBack = genderCallBack;
		manRadioButton = (RadioButton) findViewById(R.id.man);
		womanRadioButton = (RadioButton) findViewById(R.id.woman);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		agreeButton = (Button) findViewById(R.id.agree_complete);
		agreeButton.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == manRadioButton.getId()) {
					gender = "1";
				} else if (checkedId == womanRadioButton.getId()) {
					gender = "2";
				}
			}
		});
		
		// This must come after the listener is attached, because the setChecked calls inside fire
		// it and so set gender.
		setGender(beforeGender);
		
	
	}
	
	private void setGender(String beforeGender) {
		manRadioButton.setChecked(false);
		womanRadioButton.setChecked(false);
		// Null or "0" defaults to woman. Any code other than "0", "1" or "2" leaves both buttons
		// unchecked and gender null.
		if (beforeGender == null || beforeGender.equals("0")) {
			womanRadioButton.setChecked(true);
		} else {
			if (beforeGender.equals("1")) {
				manRadioButton.setChecked(true);
			} else if (beforeGender.equals("2")) {
				womanRadioButton.setChecked(true);
			} 
		}
	}

	@Override
	public void onClick(View view) {
		dismiss();
			switch (view.getId()) {
			case R.id.agree_complete:{
				// Example: previous "1" with man still checked gives gender "1", so nothing is
				// sent. A null previous code always sends.
				if(beforeGender != null && beforeGender.equals(gender))
					return;
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(context));
				MsgService.sendMsg(new Msg(new MsgThrough(context, jack)), new SexTask(context, gender, genderCallBack));
				break;
			}
		}
	}

}
