/*
 * Serves as the base for the app's fragments. It looks up title-bar views inside a given layout
 * and can wrap a content view in a loading overlay with a retry button. It also counts page start
 * and end in Baidu statistics. In onPause it reloads the account from the database when
 * CacheManager has none. The InnerDialogPlug methods switch the overlay between its loading and
 * failure panels and the main content, so they need addInnerDialog to have run.
 */
package com.jalsalix.letmedo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.jalsalix.letmedo.listener.FinishActivityListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.AccountData;
import com.velvivio.core.activity.CoreFragment;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.plug.InnerDialogPlug;

public class BaseFragment extends CoreFragment implements InnerDialogPlug {

	protected ImageView menuView;

	protected ToggleButton chatView;

	protected View titleBarLeft;

	protected ImageView accountView;

	protected LinearLayout titleBarRight;

	protected ViewGroup rootView;

	/**
	 * Finds the title-bar views inside the view passed in, so call it with the fragment's inflated
	 * layout. Unlike BaseActivity, it updates no second title.
	 */
	protected void addTitleBarListener(View view, String title) {
		titleBarLeft = view.findViewById(R.id.title_bar_left);
		titleBarLeft.setOnClickListener(new FinishActivityListener());
		TextView tv = (TextView) view.findViewById(R.id.title_bar_text);
		tv.setText(title);
		titleBarRight = (LinearLayout) view.findViewById(R.id.title_bar_right);
		accountView = (ImageView) view.findViewById(R.id.title_bar_account);
		menuView = (ImageView) view.findViewById(R.id.title_bar_right_menu);
		chatView = (ToggleButton) view.findViewById(R.id.title_bar_right_chat);
	}

	private View mainView;
	private View innerView;
	private LinearLayout loadingLayout;
	private LinearLayout loadingFailedLayout;

	/**
	 * Places mainView under a full-size overlay inside a new FrameLayout and returns that wrapper.
	 * The caller must attach the wrapper, not mainView, because mainView is now the wrapper's
	 * child.
	 */
	protected View addInnerDialog(View mainView) {
		LogManager.d(this, "add inner dialog!!!");
		this.mainView = mainView;
		FrameLayout layout = new FrameLayout(getActivity());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		innerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.inner_dialog_loading, null);
		innerView.findViewById(R.id.title_bar_left).setOnClickListener(
				new FinishActivityListener());
		loadingLayout = (LinearLayout) innerView
				.findViewById(R.id.loading_data);
		loadingFailedLayout = (LinearLayout) innerView
				.findViewById(R.id.loading_failed);
		innerView.setLayoutParams(params);
		retryButton = (Button) innerView.findViewById(R.id.retry);
		innerView.setBackgroundResource(R.drawable.transparent);
		// The retry button calls retry(), which only switches the overlay back to its loading
		// panel. Any real reload has to come from an override.
		retryButton.setOnClickListener(retry);
		layout.addView(mainView);
		layout.addView(innerView);
		return layout;
	}

	private Button retryButton;

	OnClickListener retry = new OnClickListener() {
		@Override
		public void onClick(View v) {
			retry();
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// When the cached account is missing, it is read back from the "account" entry in
		// DBManager. Code that calls CacheManager.getAccountData(), such as the login check in
		// AddCommonAddrActivity, then finds it again.
		if (CacheManager.getInstance().getAccountData() == null) {
			AccountData accountData = DBManager.getInstance().query("account", AccountData.class);
			CacheManager.getInstance().setAccountData(accountData);
		}
		StatService.onPageEnd(getActivity(), getClass().getName());
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), getClass().getName());
	}

	@Override
	public void loadFailed() {
		// Unlike the BaseActivity versions, these overrides do not call the superclass method.
		innerView.setVisibility(View.VISIBLE);
		loadingFailedLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		mainView.setVisibility(View.GONE);
	}

	@Override
	public void loadSuccess() {
		loadingFailedLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		innerView.setVisibility(View.GONE);
		mainView.setVisibility(View.VISIBLE);
	}

	@Override
	public void retry() {
		innerView.setVisibility(View.VISIBLE);
		loadingFailedLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		mainView.setVisibility(View.GONE);
	}

}
