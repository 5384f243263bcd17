/*
 * Searches service orders by typed text and lists the results in a pull-to-refresh list. The
 * search button stores the text in a MyServiceOrderTask and triggers a header refresh, and while
 * the text is non-empty the same task also serves as the list's refresh listener. Tapping a row
 * opens the service order detail for the order id held in the row's holder.
 */
package com.jalsalix.letmedo.ui.fragment.orders;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.holder.WaitForPublicHolder;
import com.jalsalix.letmedo.adapter.orders.MyDeondOrderAdapter;
import com.jalsalix.letmedo.adapter.orders.MyServiceOrderAdapter;
import com.jalsalix.letmedo.task.orders.MyServiceOrderTask;
import com.jalsalix.letmedo.ui.activity.orders.MyServiceDetailActivity;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class SearchOrdersFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button searchButton;
	private EditText searchContentView;

	/** 搜索内容是否展示 */
	private boolean showSearchContent = true;
	/** 列表 */
	private PullToRefreshListView listView;
	/** 我的服务订单 */
	private MyServiceOrderAdapter serviceSliderAdapter;
	/** 我的需求订单 */
	private MyDeondOrderAdapter demondSliderAdapter;
	/** 是否为我的服务单，非我就是我的需求单 */
	private boolean isServer = true;
	
	/** 远程任务(条件搜索) */
	private MyServiceOrderTask conditionTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.search_orders, null);
		final String title = getString(R.string.search);
		addTitleBarListener(view, title);
		titleBarRight.setVisibility(View.GONE);
		searchButton = (Button) view.findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		searchContentView = (EditText) view.findViewById(R.id.search_content);

		// When the "data" extra is false, the text watcher is not added; the search button still
		// works.
		showSearchContent = getActivity().getIntent().getBooleanExtra("data",
				true);

		listView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh);

		// isServer starts true and is not changed in this class, so the service adapter is created
		// here and demondSliderAdapter stays null.
		if (isServer) {
			serviceSliderAdapter = new MyServiceOrderAdapter(getActivity(),
					R.layout.my_service_item);
			listView.setAdapter(serviceSliderAdapter);
		} else {
			demondSliderAdapter = new MyDeondOrderAdapter(getActivity(),R.layout.be_bid_item);
			listView.setAdapter(demondSliderAdapter);
		}

		listView.setOnItemClickListener(this);

		// The task is given serviceSliderAdapter and listView to fill, and the "0" argument is
		// passed unchanged.
		conditionTask = new MyServiceOrderTask(serviceSliderAdapter, listView, "0");
		if (showSearchContent) {
			searchContentView.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (s.toString() == null || s.toString().length() == 0) {
						listView.setOnRefreshListener(null);
					} else {
						listView.setOnRefreshListener(conditionTask);
					}
				}

			});
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		// There is no view-id check, because searchButton is the only view registered with this
		// listener. An empty box shows a toast and sends nothing.
		if (TextUtils.isEmpty(searchContentView.getText())) {
			ToastUtil.toast(getString(R.string.search_is_empty));
		} else {
			this.conditionTask.setCondition(searchContentView.getText().toString());
			this.conditionTask.onHeaderRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's tag must be a WaitForPublicHolder or the cast fails, and its orderId opens
		// MyServiceDetailActivity.
		WaitForPublicHolder holder = (WaitForPublicHolder) view.getTag();

		if (isServer) {
			MyServiceDetailActivity.startPage(getActivity(),holder.orderId);
		}
	}

}
