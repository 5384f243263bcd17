/*
 * A popup anchored to the bottom of the screen with four shortcuts: photo picker, camera, voice
 * recording and a plain activity. Each tap launches the matching screen and then dismisses the
 * popup. The constructor inflates the layout, builds the PopupWindow and wires the clicks, so
 * show() can be called right after construction. The context must be an Activity, because the
 * photo and record entries call startActivityForResult on it. Results go to that activity, and
 * this class's onActivityResult does nothing.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.logic.ImgFileListActivity;
import com.jalsalix.letmedo.ui.activity.MediaRecordActivity;
import com.jalsalix.letmedo.until.MediaProcess;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.data.SystemManager;
import com.velvivio.core.listener.OnCoreActivityResultListener;

public class ShortcutPopup implements View.OnClickListener, OnCoreActivityResultListener {
	
	private PopupWindow popupWindow;

	private Context context;
	
	private View view;

	private LinearLayout mPopupWindowView;
	
	private PopupWindow.OnDismissListener dismissListener;
	

	public ShortcutPopup(Context context, View view, PopupWindow.OnDismissListener dismissListener) {
		this.context = context;
		this.view = view;
		this.dismissListener = dismissListener;
		// initPopupWindow inflates the layout again and replaces the view built above;
		// initListener runs afterwards, so the clicks are wired on the view the popup actually
		// holds.
		initPopupWindowView();
		initPopupWindow();
		initListener();
	}

	/**
	 * 初始化弹出框
	 */
	private void initPopupWindow() {
		initPopupWindowView();
		// The width leaves a length60 margin, split across both sides because the popup is
		// centered horizontally.
		int width = SystemManager.getInstance().getScreenWidth() - (int)context.getResources().getDimension(R.dimen.length60);
		mPopupWindowView.setGravity(Gravity.CENTER_HORIZONTAL);
		popupWindow = new PopupWindow(mPopupWindowView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// Color value 0 is fully transparent.
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOnDismissListener(dismissListener);
	}
	
	/**
	 * 初始化弹出框的View
	 */
	private void initPopupWindowView() {
		mPopupWindowView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.shortcut, null);
	}
	
	/**
	 * 对弹出框中的按钮进行监听
	 */
	private void initListener() {
		mPopupWindowView.findViewById(R.id.photo).setOnClickListener(this);
		mPopupWindowView.findViewById(R.id.camera).setOnClickListener(this);
		mPopupWindowView.findViewById(R.id.record).setOnClickListener(this);
		mPopupWindowView.findViewById(R.id.character).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo:
			Intent intent1 = new Intent();
			intent1.setClass(context, ImgFileListActivity.class);
			((Activity)context).startActivityForResult(intent1, 2000);
			break;
		case R.id.camera: {
			MediaProcess.takePicture(context);
			break;
		}
		case R.id.record: {
			Intent intentRecord = new Intent(context, MediaRecordActivity.class);
			((Activity)context).startActivityForResult(intentRecord, 2002);		
			break;
		}
		case R.id.character: {
			Intent intent = new Intent(context,SimpleActivity.class);
			// Started without expecting a result.
			context.startActivity(intent);		
			break;
		}
		default:
			break;
		}

		// Runs for every click, including unknown ids, and triggers dismissListener.
		popupWindow.dismiss();
	}

	public void show() {
		// The anchor view only supplies the window; the position is the screen bottom center,
		// raised by the length70 dimension.
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				(int)context.getResources().getDimension(R.dimen.length70));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		
	}
}
