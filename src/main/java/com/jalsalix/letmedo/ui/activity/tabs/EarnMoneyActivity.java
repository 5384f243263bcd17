/*
 * Shows the working user's list of pending orders from the shared CacheManager cache and lets them
 * switch between working and not working. Starting work runs here as an asynchronous task.
 * Stopping work goes to whatever stop-work listener CacheManager holds, and HomeWebViewActivity
 * registers itself as that listener. The activity subscribes to two shared observables: the
 * order-update one refreshes the list and layout, and the stop-work one closes the screen.
 * updateLayout chooses the visible panel from the cached work flag and the adapter's item count.
 */
package com.jalsalix.letmedo.ui.activity.tabs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.MakeMoneyAdapter;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.listener.MyObservable;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.OrderInfoSpread;
import com.jalsalix.letmedo.receiver.LocationReceiver;
import com.jalsalix.letmedo.task.account.ChangeWorkStateTask;
import com.jalsalix.letmedo.ui.activity.account.LabelSettingActivity;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.ui.activity.menus.RemindMessagesActivity;
import com.jalsalix.letmedo.ui.activity.orders.GrabOrderActivity;
import com.jalsalix.letmedo.until.LetMeDoNotification;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 
 * 接单
 * 
 */
public class EarnMoneyActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, Observer {
	private TextView changeWorkStateView;
	private TextView closeVoice;
	private TextView setLabel;
	private View startWorkView;
	private View stopWorkView;
	private ListView mSwipeListView;
	private MakeMoneyAdapter mAdapter;

	/**
	 * Shared observables owned by CacheManager; this activity adds itself in onCreate and must
	 * remove itself in onDestroy, or the singleton keeps a reference to a finished activity.
	 */
	private MyObservable orderUpdateObservers;
	private MyObservable stopWorkObervers;
	private AlertDialog alertDialog;
	/**
	 * Both lists come from the same CacheManager getter; click positions are resolved against
	 * orders while the adapter is fed from list.
	 */
	private List<OrderInfoSpread> orders;
	private List<OrderInfoSpread> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orders = CacheManager.getInstance().getOrders();
		setContentView(R.layout.earn_money);
		addTitleBarListener(getString(R.string.title_activity_earn_money));
		titleBarRight.setVisibility(View.INVISIBLE);
		changeWorkStateView = (TextView) findViewById(R.id.work_state);
		changeWorkStateView.setOnClickListener(this);
		closeVoice = (TextView) findViewById(R.id.close_voice);
		closeVoice.setOnClickListener(this);
		setLabel = (TextView) findViewById(R.id.set_label);
		setLabel.setOnClickListener(this);
		setLabel.setVisibility(View.GONE);
		startWorkView = (View) findViewById(R.id.start_work_view);
		stopWorkView = (View) findViewById(R.id.stop_work_view);
		mSwipeListView = (ListView) findViewById(R.id.list_view);
		// The footer only adds bottom padding of R.dimen.length20; it is added as non-selectable,
		// so tapping it never reaches onItemClick.
		View mFootView = LayoutInflater.from(this).inflate(R.layout.foot_main_bottom, null);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.length20));
		mFootView.setLayoutParams(layoutParams);
		mSwipeListView.addFooterView(mFootView, null, false);
		mAdapter = new MakeMoneyAdapter(mSwipeListView);
		list = CacheManager.getInstance().getOrders();
		mAdapter.resetList(list);
		mSwipeListView.setAdapter(mAdapter);
		mSwipeListView.setOnItemLongClickListener(this);
		mSwipeListView.setOnItemClickListener(this);
		mSwipeListView.setDividerHeight(0);
		// Must run after the adapter is set, because the working branch reads mAdapter.getCount()
		// to choose between the list and the empty-state view.
		updateLayout();
		orderUpdateObservers = CacheManager.getInstance().getOrderUpdateObserver();
		orderUpdateObservers.addObserver(this);
		stopWorkObervers = CacheManager.getInstance().getStopWorkObserver();
		stopWorkObervers.addObserver(stopWorkObserver);
	}

	/**
	 * The work-state button toggles: when already working it delegates stopping, otherwise it
	 * starts work or sends an anonymous user to password login.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.work_state) {
			if (CacheManager.getInstance().getAccountData().isStartWork()) {
				// The listener is the one registered in CacheManager; it receives this activity as
				// the context for its confirmation dialog.
				CacheManager.getInstance().getStopWorkListener().stopWork(this);
			} else {
				if (CacheManager.getInstance().getAccountData().isLogin()) {
					Jack jack = new Jack();
					jack.addPlug(new DialogPlug(EarnMoneyActivity.this));
					// The 1 passed here requests starting work; the callback only updates state
					// when the task reports true, so a failed request leaves the flag, database
					// and layout unchanged.
					ChangeWorkStateTask task = new ChangeWorkStateTask(1, new OnTaskCallBackListener<Boolean>() {
						@Override
						public void taskCallBack(Boolean t) {
							if (t) {
								// The flag is set in the cached account, persisted through DBUtil,
								// then the layout is redrawn, so the button text reflects the
								// stored state.
								CacheManager.getInstance().getAccountData().setStartWork(true);
								DBUtil.updateAccountData();
								updateLayout();
							}
						}
					}, false);
					// The DialogPlug attached through Jack ties a dialog to this activity while
					// the message is processed.
					MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), task);
					new LocationReceiver(task);
				} else {
					startActivity(new Intent(EarnMoneyActivity.this, PassWordLoginActivity.class));
				}
			}
		} else if (v.getId() == R.id.close_voice) {
			Intent intent = new Intent(this, RemindMessagesActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.set_label) {
			Intent intent = new Intent(this, LabelSettingActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Fired when HomeWebViewActivity's stop-work callback succeeds; by then the shared order
	 * collections are already cleared, so this screen simply closes.
	 */
	Observer stopWorkObserver = new Observer() {
		@Override
		public void update(Observable o, Object data) {
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		orderUpdateObservers.deleteObserver(this);
		stopWorkObervers.deleteObserver(stopWorkObserver);
	}

	/**
	 * Three states. Not working shows only the start panel. Working with zero adapter items shows
	 * the empty panel. Working with one or more items shows the list. The button label and top
	 * icon follow the work flag each time.
	 */
	private void updateLayout() {
		if (CacheManager.getInstance().getAccountData().isStartWork()) {
			startWorkView.setVisibility(View.INVISIBLE);
			changeWorkStateView.setVisibility(View.VISIBLE);
			changeWorkStateView.setText("收工");
			changeWorkStateView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stop_work_image, 0, 0);
			if (mAdapter.getCount() == 0) {
				stopWorkView.setVisibility(View.VISIBLE);
				mSwipeListView.setVisibility(View.INVISIBLE);
			} else {
				mSwipeListView.setVisibility(View.VISIBLE);
				stopWorkView.setVisibility(View.INVISIBLE);
			}
		} else {
			changeWorkStateView.setText("开工");
			changeWorkStateView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.start_work_image, 0, 0);
			startWorkView.setVisibility(View.VISIBLE);
			mSwipeListView.setVisibility(View.INVISIBLE);
			stopWorkView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the notification with id 4001 whenever this screen comes to the front.
		LetMeDoNotification.clearNotification(4001);
	}

	/**
	 * Returning true consumes the long press, so no item click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// An order whose progress is 97 or more is treated as expired and only produces a
			// toast. A position outside the orders list throws, and the catch below just logs it.
			if (orders.get(position).getProgress() >= 97) {
				ToastUtil.toast(getString(R.string.order_invalidate));
			} else {
				Intent intent = new Intent(this, GrabOrderActivity.class);
				// Only the list index is passed, so GrabOrderActivity must read the same cached
				// list for the position to match.
				intent.putExtra("position", position);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 2001);
			}
		} catch (Exception e) {
			LogManager.e(this, "order invalidate!!!");
		}

	}

	/**
	 * Rebinds the adapter to the current contents of the cached list and recomputes which panel is
	 * visible. It also closes alertDialog if one is showing.
	 */
	public void notifyDataSetChanged(Boolean t) {
		mAdapter.notifyDataSetChanged();
		updateLayout();
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	/**
	 * Invoked through the shared order-update observable, for example after stopping work clears
	 * every cached order.
	 */
	@Override
	public void update(Observable observable, Object data) {
		notifyDataSetChanged(true);
	}

}
