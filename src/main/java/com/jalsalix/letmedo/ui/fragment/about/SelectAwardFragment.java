/*
 * Lets the user pick a red package to put against a payment. The launching intent supplies the
 * account response with the package list and the order total in yuan, which is kept in cents.
 * Tapping an item works out the deduction in cents from the package's opt, term, minimum order and
 * balance. It then returns the position, the deduction in yuan and the package id as an OK result
 * and finishes the activity.
 */
package com.jalsalix.letmedo.ui.fragment.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.UserRedPackage;
import com.jalsalix.letmedo.client.response.account.ViewPersonalAccountResponse;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class SelectAwardFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * redackage is overwritten by every getView call; redackage1 is the package tapped last.
	 */
	private UserRedPackage redackage, redackage1;

	private PullToRefreshListView pullToRefreshListView;

	private ViewPersonalAccountResponse response;

	/**
	 * Order total in cents; a missing extra gives 0.
	 */
	private Double payCash;

	/**
	 * Deduction in cents, set by the opt branches in onItemClick.
	 */
	private Double d;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.nearby_people_list, null);

		addTitleBarListener(view, getString(R.string.kickback_pay));
		titleBarRight.setVisibility(View.INVISIBLE);

		response = (ViewPersonalAccountResponse) getActivity().getIntent()
				.getSerializableExtra("data");
		// order total converted to cents
		payCash = getActivity().getIntent().getDoubleExtra("total", 0) * 100;
		SelectAwardAdapter adapter = new SelectAwardAdapter();
		if (response != null) {
			adapter.addAll(response.getResultList());
			
		}
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item comes from the tag the adapter put on the row, not from position.
		redackage1 = (UserRedPackage) view.getTag();
		// For "*", term multiplies the total. Term "1" caps the deduction at the smaller of total
		// and balance. Otherwise it is the smaller of balance and term × total, e.g. term 0.1,
		// total 5000, balance 800 gives 500.
		if (redackage1.getOpt().equals("*")) {
			// An orderCash of 0 means no minimum order applies.
			if (redackage1.getOrderCash() == 0) {
				if (redackage1.getRedPackageTerm().equals("1")) {
					if (payCash < redackage1.getReadPackageBalance()) {
						d = payCash;
					} else {
						d = Double.parseDouble("" + redackage1.getReadPackageBalance());
					}
				} else {
					if (Double.parseDouble(""+redackage1.getReadPackageBalance()) <= Arith
							.mul(Double.parseDouble(redackage1
									.getRedPackageTerm()), payCash)) {
						d = Double.parseDouble(""+redackage1.getReadPackageBalance());
					} else {
						d = Arith.mul(Double.parseDouble(redackage1
								.getRedPackageTerm()), payCash);
					}
				}
			} else {

				// Below the minimum, a toast gives the minimum in yuan and the method returns with
				// no result, so the screen stays open.
				if (payCash < redackage1.getOrderCash()) {
					Toast.makeText(CoreApplication.getGlobalContext(),
							"订单金额必须满足"+Arith.div(redackage1.getOrderCash(), 100, 2)
									+ "元以上才能使用此抵用券",
							Toast.LENGTH_SHORT).show();
					return;
				} else {

					if (redackage1.getRedPackageTerm().equals("1")) {
						if (payCash < redackage1.getReadPackageBalance()) {
							d = payCash;
						} else {
							d = Double.parseDouble(""+redackage1.getReadPackageBalance());
						}
					} else {
						if (redackage1.getReadPackageBalance() <= Arith.mul(
								Double.parseDouble(redackage1
										.getRedPackageTerm()), payCash)) {
							d = Double.parseDouble(""+redackage1.getReadPackageBalance());

						} else {
							d = Arith.mul(Double.parseDouble(redackage1
									.getRedPackageTerm()), payCash);
						}
					}
				}
			}

		} else if (redackage1.getOpt().equals("-")) {
			// For "-", the same minimum applies. The deduction is the smaller of balance and term
			// × multiple, e.g. term 200, multiple 2 and balance 300 give 300.
			if (payCash < redackage1.getOrderCash()) {
				Toast.makeText(CoreApplication.getGlobalContext(),
						"订单金额必须满足"+ Arith.div(redackage1.getOrderCash(), 100, 2)
								+ "元以上才能使用此抵用券",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (Double.parseDouble(""+redackage1.getReadPackageBalance()) <= Double
						.parseDouble(redackage1.getRedPackageTerm())
						* Integer.parseInt(redackage1.getMultiple())) {
					d = Double.parseDouble(""+redackage1.getReadPackageBalance());

				} else {
					d = Double.parseDouble(redackage1.getRedPackageTerm())
							* Integer.parseInt(redackage1.getMultiple());
				}
			}
		}
		Intent intent = new Intent();
		intent.putExtra("data", position);
		LogManager.e("d", ""+d);
		// The deduction goes back in yuan as a string, e.g. 500 cents becomes 5.0.
		intent.putExtra("redCase", ""+Arith.div(d,100));
		intent.putExtra("redId", ""+redackage1.getRedPackageId());
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	public class SelectAwardAdapter extends BaseListAdapter<UserRedPackage> {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.award_item, null);
			}
			redackage = getItem(position);
			// The tag is what onItemClick reads to recover the tapped package.
			convertView.setTag(getItem(position));
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(redackage.getRedPackageName());
			TextView balance = (TextView) convertView.findViewById(R.id.balance);
			balance.setText("余额："+Arith.div(redackage.getReadPackageBalance(),100,2));
			TextView mark = (TextView) convertView.findViewById(R.id.mark);
			LogManager.e(this,"=====123====="+redackage.getRedPackageDesc());
			// The remark shows the package description here, where MyAwardFragment shows its name.
			mark.setText("备注："+redackage.getRedPackageDesc());
			TextView validity = (TextView) convertView.findViewById(R.id.validity);
			try {
				String timeBegin = TimeUtil.getTimeString2(redackage.getStartTime());
				String timeEnd = TimeUtil.getTimeString2(redackage.getEndTime());
				validity.setText("有效期："+timeBegin.split(" ")[0] + "-" + timeEnd.split(" ")[0]);
			} catch (Exception e) {
				LogManager.e(this, "convert time failed");
			}

			return convertView;
		}

	}

}
