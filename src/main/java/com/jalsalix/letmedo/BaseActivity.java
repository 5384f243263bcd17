/*
 * Serves as the base for the app's screens. It wires up the title bar and counts page start and
 * end in Baidu statistics. It also tracks whether the screen is paused and can wrap the layout in
 * a loading overlay. Call order matters: set addInnerDialog before setContentView, and call
 * addTitleBarListener only after the layout exists. loadFailed, loadSuccess and retry switch the
 * overlay panels, so they need a layout built in overlay mode.
 */
package com.jalsalix.letmedo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.jalsalix.letmedo.listener.FinishActivityListener;
import com.velvivio.core.CoreActivity;
import com.velvivio.core.data.LogManager;

/**
 * 页面基础类
 */
public class BaseActivity extends CoreActivity {
	
	/**
	 * Title-bar views; they stay null until a subclass calls addTitleBarListener after setting its
	 * layout.
	 */
	protected View backView;
	protected TextView titleBarMiddle;
	protected LinearLayout titleBarRight;
	protected Button confirm;
	protected ImageView menuView;
	protected ViewGroup rootView;
	protected ImageView accountView;
	protected ToggleButton chatView;
	protected RelativeLayout titleBarParent;

	/**
	 * Overlay views, created only when setContentView runs with addInnerDialog true. loadFailed,
	 * loadSuccess and retry use them without null checks.
	 */
	private View mainView;
	private View innerView;
	private LinearLayout loadingLayout;
	private LinearLayout loadingFailedLayout;

	/**
	 * Must be true before setContentView is called for the overlay to be built. Changing it
	 * afterwards does not rebuild an existing layout.
	 */
	protected boolean addInnerDialog = false;
	/**
	 * True from onPause until the next onResume.
	 */
	protected boolean isBackground = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 添加标题栏的监听和设置标题栏的内容
	 * 
	 * @param title
	 */
	protected void addTitleBarListener(String title) {
		titleBarParent = (RelativeLayout) findViewById(R.id.title_bar);
		backView = (View) findViewById(R.id.title_bar_left);
		backView.setOnClickListener(new FinishActivityListener());
		titleBarRight = (LinearLayout) findViewById(R.id.title_bar_right);
		titleBarMiddle = (TextView) findViewById(R.id.title_bar_text);
		titleBarMiddle.setText(title);
		menuView = (ImageView) findViewById(R.id.title_bar_right_menu);
		accountView = (ImageView) findViewById(R.id.title_bar_account);
		chatView = (ToggleButton) findViewById(R.id.title_bar_right_chat);
		// In overlay mode the loading layout has its own title bar, and it is given the same
		// title.
		if (addInnerDialog) {
			TextView content = (TextView) innerView
					.findViewById(R.id.title_bar_text);
			content.setText(title);
		}
	}

	/**
	 * Records the overlay mode, then builds the content through the one-argument overload, which
	 * reads that flag.
	 */
	public void setContentView(int layoutResID, boolean addInnerDialog) {
		this.addInnerDialog = addInnerDialog;
		this.setContentView(layoutResID);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Stacks the inflated layout and the loading overlay in a FrameLayout, both full size,
		// with the overlay added last so it draws on top.
		if (addInnerDialog) {
			mainView = (ViewGroup) LayoutInflater.from(this).inflate(
					layoutResID, null);
			LogManager.d(this, "add inner dialog!!!");
			FrameLayout layout = new FrameLayout(this);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(params);
			innerView = LayoutInflater.from(this).inflate(
					R.layout.inner_dialog_loading, null);
			innerView.findViewById(R.id.title_bar_left).setOnClickListener(
					new FinishActivityListener());
			loadingLayout = (LinearLayout) innerView
					.findViewById(R.id.loading_data);
			loadingFailedLayout = (LinearLayout) innerView
					.findViewById(R.id.loading_failed);
			innerView.setLayoutParams(params);
			layout.addView(mainView);
			layout.addView(innerView);
			// This is the View overload rather than this int overload, so the call does not
			// recurse.
			this.setContentView(layout);
		} else {
			super.setContentView(layoutResID);
		}
	}

	public void confirmClick(View view) {

	}

	/**
	 * retry
	 * 
	 * @param view
	 */
	public void retry(View view) {
		retry();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are both keyed by the concrete class name, so each screen is counted
		// separately.
		StatService.onPageStart(this, getClass().getName());
		isBackground = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, getClass().getName());
		isBackground = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogManager.d(this, getClass().getName() + "  Destroyed");
	}
	
	@Override
	public void loadFailed() {
		super.loadFailed();
		innerView.setVisibility(View.VISIBLE);
		loadingFailedLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		mainView.setVisibility(View.GONE);
	}
	
	@Override
	public void loadSuccess() {
		super.loadSuccess();
		loadingFailedLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		innerView.setVisibility(View.GONE);
		mainView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void retry() {
		super.retry();
		innerView.setVisibility(View.VISIBLE);
		loadingFailedLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		mainView.setVisibility(View.GONE);
	}
}
