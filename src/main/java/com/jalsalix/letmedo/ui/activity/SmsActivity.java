package com.jalsalix.letmedo.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.listener.OnTextWatcherListener;

/**
 * Base of the screens that ask for an SMS verification code. The subclasses set the views; the code
 * button is enabled while the mobile field is filled, and after a code is sent, getCodeBack locks it
 * for a 60 second countdown.
 */
public abstract class SmsActivity extends BaseActivity {

	private static final long WAIT_MILLIS = 60 * 1000;

	protected EditText mobileEditText;

	protected EditText codeEditText;

	protected Button codeButton;

	protected CountDownTimer timer;

	private CharSequence codeText;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		new OnTextWatcherListener(codeButton, mobileEditText);
	}

	protected void getCodeBack() {
		if (timer != null) {
			timer.cancel();
		}
		if (codeText == null) {
			codeText = codeButton.getText();
		}
		codeButton.setEnabled(false);
		timer = new CountDownTimer(WAIT_MILLIS, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				codeButton.setEnabled(false);
				codeButton.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				codeButton.setText(codeText);
				codeButton.setEnabled(true);
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}
}
