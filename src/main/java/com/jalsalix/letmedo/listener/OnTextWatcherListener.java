/*
 * A TextWatcher that works out one view's enabled state again after any change in its inputs.
 */
package com.jalsalix.letmedo.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Enables the target view only while every input holds text; it registers itself on the inputs.
 */
public class OnTextWatcherListener implements TextWatcher {

	private View target;

	private EditText[] inputs;

	public OnTextWatcherListener(View target, EditText... inputs) {
		this.target = target;
		this.inputs = inputs;
		for (EditText input : inputs) {
			input.addTextChangedListener(this);
		}
		// Checks once at construction so the target starts in the right state; the null argument
		// is never read.
		afterTextChanged(null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean filled = true;
		for (EditText input : inputs) {
			// Any empty input leaves filled false, but with no inputs at all filled stays true and
			// the target is enabled.
			filled &= input.getText().length() > 0;
		}
		target.setEnabled(filled);
	}
}
