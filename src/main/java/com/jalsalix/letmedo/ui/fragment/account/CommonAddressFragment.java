/*
 * Lists the user's common addresses and lets the user pick one as this screen's result. The
 * adapter is filled by a CommonAddressTask, which is sent through MsgService when the view is
 * created. The title bar's right menu opens AddCommonAddrActivity, and a RESULT_OK from it sends
 * the same task again to reload. Tapping a row puts the addressView from that row's ViewHolder
 * into the result intent under "address", sets RESULT_OK on the host activity and finishes it.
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

import com.jalsalix.letmedo.AddCommonAddrActivity;
import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.CommonAdressAdapter;
import com.jalsalix.letmedo.task.account.CommonAddressTask;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;

public class CommonAddressFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView listView;
	private CommonAddressTask task;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_address_list, null);
		addTitleBarListener(view, "地址管理");
		accountView.setVisibility(View.GONE);
		menuView.setImageResource(R.drawable.add_text);
		menuView.setOnClickListener(this);

		listView = (ListView) view.findViewById(R.id.common_list);
		CommonAdressAdapter adapter = new CommonAdressAdapter(
				R.layout.common_address, getActivity());
		listView.setAdapter(adapter);
		// Blocking descendant focus stops focusable views inside a row from taking the click, so
		// onItemClick fires for the whole row.
		listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		listView.setOnItemClickListener(this);
		task = new CommonAddressTask(getActivity(), adapter);
		MsgService.sendMsg(new Msg(), task);
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// Only the right menu id is handled here; any other view reaching this listener is
		// ignored.
		switch (v.getId()) {
		case R.id.title_bar_right_menu:
			Intent intent = new Intent(getActivity(),AddCommonAddrActivity.class);
			startActivityForResult(intent, 2005);
			break;
		}
	}
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
		// requestCode is not checked, so any RESULT_OK result reloads the address list.
		if(resultCode == Activity.RESULT_OK){
			MsgService.sendMsg(new Msg(), task);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CommonAdressAdapter.ViewHolder viewHolder = (CommonAdressAdapter.ViewHolder) view.getTag();
		Intent intent = new Intent();
		intent.putExtra("address", viewHolder.addressView);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
}
