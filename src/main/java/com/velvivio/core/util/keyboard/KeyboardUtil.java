package com.velvivio.core.util.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.velvivio.core.data.LogManager;

/** The in-app number keyboard (the activity's KeyboardView) typing into one EditText. */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {

	private final KeyboardView keyboardView;
	private final EditText target;
	private final Context context;

	public KeyboardUtil(Activity act, Context ctx, EditText target, int keyboardViewId) {
		this.context = ctx;
		this.target = target;
		this.keyboardView = (KeyboardView) act.findViewById(keyboardViewId);
	}

	public void showKeyboard() {
		// The platform's numeric password keyboard layout.
		int xml = Resources.getSystem().getIdentifier("password_kbd_numeric", "xml", "android");
		if (xml == 0) {
			LogManager.e(this, "no numeric keyboard layout");
			return;
		}
		keyboardView.setKeyboard(new Keyboard(context, xml));
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(this);
		keyboardView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable text = target.getText();
		int start = target.getSelectionStart();
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (text.length() > 0 && start > 0)
				text.delete(start - 1, start);
		} else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL || primaryCode == 10) {
			keyboardView.setVisibility(View.GONE);
		} else if (primaryCode > 0) {
			text.insert(Math.max(start, 0), Character.toString((char) primaryCode));
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
