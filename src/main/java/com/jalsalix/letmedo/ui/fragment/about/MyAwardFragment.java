/*
 * Shows the user's red packages in a pull-to-refresh list. MyAwardTask gets both the list and the
 * adapter, serves as the refresh listener, and is started once by hand so the list loads on
 * opening. AwardAdapter draws each item with its name, balance in yuan, a remark and its validity
 * dates.
 */
package com.jalsalix.letmedo.ui.fragment.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.account.AccountRedPackage;
import com.jalsalix.letmedo.task.about.MyAwardTask;
import com.velvivio.core.adapter.BaseListAdapter;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.TimeUtil;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class MyAwardFragment extends BaseFragment {

	private AwardAdapter adapter;
	private MyAwardTask task;
	private PullToRefreshListView pullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_people_list, null);
		addTitleBarListener(view, getString(R.string.my_award));
		titleBarRight.setVisibility(View.INVISIBLE);
		
		adapter = new AwardAdapter();
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		pullToRefreshListView.setAdapter(adapter);
		
		// The task fills the adapter itself; the fragment only starts it.
		task = new MyAwardTask(pullToRefreshListView, adapter);
		pullToRefreshListView.setOnRefreshListener(task);
		
		task.onHeaderRefresh();
		return view;
	}

	public class AwardAdapter extends BaseListAdapter<AccountRedPackage> {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.award_item, null);
			}
			AccountRedPackage redackage = getItem(position);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(redackage.getRedPackageName());
			TextView balance = (TextView) convertView.findViewById(R.id.balance);
			// The balance is in cents and shown to two places, so 1999 shows as 19.99.
			balance.setText("余额："+Arith.div(redackage.getReadPackageBalance(),100,2));
			TextView mark = (TextView) convertView.findViewById(R.id.mark);
			LogManager.e(this,"=====123444====="+redackage.getRedPackageName());
			mark.setText("备注："+redackage.getRedPackageName());
			TextView validity = (TextView) convertView.findViewById(R.id.validity);
			try {
				// Only the part before the first space of each formatted time is kept, giving a
				// date range. If formatting fails, it is logged and the validity text keeps
				// whatever the recycled view last held.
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
