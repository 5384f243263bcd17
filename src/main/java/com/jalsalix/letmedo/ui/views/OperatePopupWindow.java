/*
 * Full-width bottom popup offering four actions, all sent to the one click listener passed in,
 * which tells them apart by view id. A release above the pop_layout panel closes it. Outside
 * touches are also enabled, alongside focus, the bottom animation and a translucent backdrop.
 */
package com.jalsalix.letmedo.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsalix.letmedo.R;

public class OperatePopupWindow extends PopupWindow
{
	private TextView send;
	private TextView update;
	private TextView delete;
	private TextView add;

	private View mMenuView;

	public OperatePopupWindow(Activity context, View.OnClickListener itemsOnClick)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop, null);
		send = (TextView) mMenuView.findViewById(R.id.send);
		update = (TextView) mMenuView.findViewById(R.id.update);
		delete = (TextView) mMenuView.findViewById(R.id.delete);
		add = (TextView) mMenuView.findViewById(R.id.add);

		// 设置按钮监听
		send.setOnClickListener(itemsOnClick);
		update.setOnClickListener(itemsOnClick);
		delete.setOnClickListener(itemsOnClick);
		add.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		setOutsideTouchable(true);
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x55000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Panel top and touch y share the root view's coordinates. With a top of 300,
				// lifting the finger at y 120 dismisses and at 350 the popup stays open.
				int mainLayoutY = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < mainLayoutY) {
						dismiss();
					}
				}
				// Every touch that reaches the root is consumed here, whether or not it dismisses.
				return true;
			}
		});
	}

}
