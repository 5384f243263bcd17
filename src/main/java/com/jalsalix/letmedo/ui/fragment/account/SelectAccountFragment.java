/*
 * Lists the user's common bank accounts and returns the tapped one as the host activity's result.
 * An inner SelectAccountTask is sent through MsgService in onCreateView. Its handleMsg posts a
 * ViewCommonBankInfoRequest with the cached token through LetMeDoClient. Its handlerBack replaces
 * the adapter's contents with the result list when ret is 0, and otherwise passes the response to
 * ClientResponseValidate. A row tap copies the row's name, bankId and bank text into the result
 * intent, sets RESULT_OK and finishes the host activity.
 */
package com.jalsalix.letmedo.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.SelectAccountAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewCommonBankInfoRequest;
import com.jalsalix.letmedo.client.response.account.ViewCommonBankInfoResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;

public class SelectAccountFragment extends BaseFragment {
	private ListView listView;
	/**
	 * Held in a field so that the inner task's handlerBack can refill it.
	 */
	private SelectAccountAdapter adapter;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.select_account_list, null);
		addTitleBarListener(view, "账户提取");
		titleBarRight.setVisibility(View.INVISIBLE);
		
		listView = (ListView) view.findViewById(R.id.list_view);
		adapter = new SelectAccountAdapter(R.layout.select_account_item);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				SelectAccountAdapter.ViewHolder viewHodler = (SelectAccountAdapter.ViewHolder) view.getTag();
				// The result is read from the row's TextViews: name as "data", bankId as "data2" and
				// bank as "data3", the keys the withdrawal screens read.
				intent.putExtra("data", viewHodler.name.getText().toString());
				intent.putExtra("data2", viewHodler.bankId.getText().toString());
				intent.putExtra("data3", viewHodler.bank.getText().toString());
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				
			}
		});
		// This is sent only once per view creation. With no pull-to-refresh on this screen, the
		// list loads only when the view is created.
		SelectAccountTask task = new SelectAccountTask();
		MsgService.sendMsg(new Msg(), task);
		return view;
	}
	/**
	 * An inner, non-static class, so it can reach the fragment's adapter field. handleMsg produces
	 * the response that handlerBack then receives.
	 */
	class SelectAccountTask implements MsgNetHandler<ViewCommonBankInfoResponse>{

		@Override
		public ViewCommonBankInfoResponse handleMsg() throws Exception {
			ViewCommonBankInfoRequest request = new ViewCommonBankInfoRequest();
			ViewCommonBankInfoResponse response = new ViewCommonBankInfoResponse();
			request.setToken(CacheManager.getInstance().getToken());
			return new LetMeDoClient()
					.doPost(request);
		}

		@Override
		public void handlerBack(ViewCommonBankInfoResponse response) {
			// The code treats ret 0 as success. Clearing before addAll means a reload replaces the
			// rows instead of adding to them, and notifyDataSetChanged redraws the list.
			if (response.getRet() == 0) {
				adapter.clear();
				adapter.addAll(response.getResultList());
				adapter.notifyDataSetChanged();
				LogManager.e(this, "6666666666666666"+response.getResultList());
			} else {
				ClientResponseValidate.validate(response);
			}
		}

		@Override
		public void handlerException(MsgException exception) {
			
		}
		
	}
}
