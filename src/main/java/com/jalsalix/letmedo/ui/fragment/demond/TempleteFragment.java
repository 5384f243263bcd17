/*
 * Shows a pull-to-refresh list of order-board templates and hands the tapped row back to the
 * calling activity as its result. onCreateView builds the list and adapter, wires the item click,
 * and starts one TempleteTask header refresh at once. The task posts the board request when
 * MsgService dispatches it. handlerBack then either replaces the adapter's rows or passes a failed
 * response to ClientResponseValidate.
 */
package com.jalsalix.letmedo.ui.fragment.demond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.TempleteAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewOrderBoardListRequest;
import com.jalsalix.letmedo.client.response.order.ViewOrderBoardListResponse;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;
import com.velvivio.core.view.pulltorefresh.PulltorefreshMsg;

public class TempleteFragment extends BaseFragment {
	
	private PullToRefreshListView listView;
	private TempleteAdapter adapter;
	
	private TempleteTask task;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.templete_list, null);
		
		addTitleBarListener(rootView, getString(R.string.templete));
		// INVISIBLE rather than GONE, so the right title button keeps its space in the title bar
		// but is not shown.
		titleBarRight.setVisibility(View.INVISIBLE);
		
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		
		adapter = new TempleteAdapter(R.layout.templete_list_item);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Relies on the adapter having stored a TempleteAdapter.ViewHolder as each row's
				// tag; the holder also carries the voice and image paths, which have no visible
				// view here.
				TempleteAdapter.ViewHolder holder = (TempleteAdapter.ViewHolder) view.getTag();
				
				intent.putExtra("data", holder.subject.getText().toString());
				intent.putExtra("data2", holder.content.getText().toString());
				intent.putExtra("data3", holder.voicePath);
				intent.putExtra("data4", holder.imagePath);
				// The result must be set before finish() so the caller receives RESULT_OK with the
				// four "data" extras.
				getActivity().setResult(Activity.RESULT_OK, intent);
				
				getActivity().finish();
			}
			
		});
		
		task = new TempleteTask(listView);
		// Loads the first page immediately instead of waiting for the user to pull.
		task.onHeaderRefresh();
		
		return rootView;
	}
	
	class TempleteTask extends PulltorefreshMsg<ViewOrderBoardListResponse> {

		public TempleteTask(PullToRefreshListView pullToRefreshListView) {
			this.pullToRefreshListView = pullToRefreshListView;
		}

		@Override
		public ViewOrderBoardListResponse handleMsg() {
			ViewOrderBoardListRequest request = new ViewOrderBoardListRequest();
			// An empty subject with fixed page 1 and size 20 means at most the first 20 board
			// entries are requested.
			request.setSubject("");
			request.setPageNum("1");
			request.setPageSize("20");
			
			LetMeDoClient client = new LetMeDoClient();
			ViewOrderBoardListResponse response = client.doPost(request);
			
			return response;
		}

		@Override
		public void handlerBack(ViewOrderBoardListResponse t) {
			super.handlerBack(t);
			// A ret of 0 counts as success; clearing before addAll makes each refresh replace the
			// rows rather than append to them.
			if (t.getRet() == 0) {
				adapter.clear();
				adapter.addAll(t.getOrderBoardList());
				adapter.notifyDataSetChanged();
			} else {
				ClientResponseValidate.validate(t);
			}
		}

		@Override
		public void handlerException(MsgException exception) {
			super.handlerException(exception);
		}

		@Override
		public void onHeaderRefresh() {
			super.onHeaderRefresh();
			// The header state is updated by super first, then this task is queued so handleMsg
			// fetches fresh data.
			MsgService.sendMsg(new Msg(), TempleteTask.this);
		}
		
	}

}
