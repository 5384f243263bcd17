/*
 * Builds a full-width popup menu in code with three stacked buttons. The first two carry fixed ids
 * and share the caller's listener, which tells them apart by view id, and the third closes the
 * window.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalsalix.letmedo.R;

/**
 * Bottom sheet: take a photo (R.id.btn_take_photo), pick from the album (R.id.btn_pick_photo) or cancel.
 * The two choices go to the caller's listener; cancel and a tap outside just close it.
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LinearLayout menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.WHITE);
		addButton(menu, R.id.btn_take_photo, "拍照", itemsOnClick);
		addButton(menu, R.id.btn_pick_photo, "从相册中选择", itemsOnClick);
		// View.NO_ID keeps the cancel button from matching either choice id.
		addButton(menu, View.NO_ID, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(menu);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable lets the popup take input and close on a tap
		// outside its content.
		setFocusable(true);
		setOutsideTouchable(true);
		// This is an ARGB colour with alpha 0x80, so the background is about half-opaque black.
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}

	private void addButton(LinearLayout menu, int id, String text, View.OnClickListener listener) {
		Button button = new Button(menu.getContext());
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(listener);
		menu.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
