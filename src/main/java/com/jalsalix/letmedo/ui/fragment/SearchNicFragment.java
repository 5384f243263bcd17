/*
 * Lets the user search people by nickname or tag, and opens a profile from the result list. A
 * button click builds a UserFuzzilyTask for the typed text, clears the adapter that the task
 * fills, and sends the task through MsgService with a DialogPlug attached. The same task becomes
 * the pull-to-refresh listener, so pulling repeats that query. Tapping a row reads the row's
 * ViewHolder and opens either the user's own profile or another person's detail page.
 */
package com.jalsalix.letmedo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.SearchNicAdapter;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.UserFuzzilyTask;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.jalsalix.letmedo.ui.activity.menus.PersonalInfomationActivity;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class SearchNicFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private PullToRefreshListView mPullRefreshListView;
	private SearchNicAdapter adapter;
	private UserFuzzilyTask task;
	private EditText searchContent;
	private Button search;
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.be_search_nic, null);
		addTitleBarListener(view, "按昵称/标签搜索");
		titleBarRight.setVisibility(View.INVISIBLE);
		
		this.search=(Button) view.findViewById(R.id.search_all);
		this.search.setOnClickListener(this);
		
		this.searchContent=(EditText) view.findViewById(R.id.nic_content);

		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh);
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		adapter = new SearchNicAdapter(R.layout.be_search_item);
		mPullRefreshListView.setOnRefreshListener(task);
		actualListView.setAdapter(adapter);

		mPullRefreshListView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Rows carry their ViewHolder as the view tag; a missing or different tag, or no
			// cached user, lands in the catch below and is only logged.
			SearchNicAdapter.ViewHolder holder = (SearchNicAdapter.ViewHolder) view.getTag();
			// A row whose nickname matches the logged-in user's name opens that user's own profile
			// instead of the detail page.
			if(holder.nickname.equals(CacheManager.getInstance().getUser().getName())){
				intent=new Intent(getActivity(), PersonalInfomationActivity.class);
				startActivity(intent);
			}else{
				intent=new Intent(getActivity(), NearbyPeopleDetailActivity.class);
				// The detail page gets the id, portrait and nickname under the keys data, data2
				// and data3.
				intent.putExtra("data", holder.userId);
				intent.putExtra("data2", holder.portrait);
				intent.putExtra("data3", holder.nickname);
				startActivityForResult(intent, 20);
			}
			
		} catch (Exception e) {
			LogManager.e(this,"error :"+e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		// Only an exactly empty field is refused; text made only of spaces still starts a search.
		if(!"".equals(this.searchContent.getText().toString())){
			// Old results are dropped first, so the new task fills an empty list.
			adapter.clear();
			task=new UserFuzzilyTask(adapter,mPullRefreshListView,this.searchContent.getText().toString());
			mPullRefreshListView.setOnRefreshListener(task);
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(getActivity()));
			MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)), task);
		}else{
			ToastUtil.toast(getString(R.string.input_empty));
		}
	}
}
