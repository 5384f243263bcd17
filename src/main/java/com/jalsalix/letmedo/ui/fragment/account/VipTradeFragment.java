/*
 * Shows the trade detail list for one membership. The membership id is read from the BaseJump
 * serialized in the host activity's intent under "data5". That id is passed, together with the
 * adapter and the pull-to-refresh list, to a VipTradeTask. The task is sent once on creation and
 * also serves as the refresh listener.
 */
package com.jalsalix.letmedo.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.about.VipTradeAdapter;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.about.VipTradeTask;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class VipTradeFragment extends BaseFragment{
	private PullToRefreshListView pullToRefreshListView;
	private String memberShipId;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vip_trade_detail, null);
		addTitleBarListener(view, "会员交易明细");
		titleBarRight.setVisibility(View.INVISIBLE);
		
		BaseJump baseJump = (BaseJump) getActivity().getIntent().getSerializableExtra("data5");
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.vip_list_view);
		VipTradeAdapter adapter = new VipTradeAdapter(R.layout.vip_trade_item);
		// The host intent must carry a BaseJump under "data5" whose map holds memberShipId. The
		// value is turned into a String by concatenation before the task receives it.
		VipTradeTask task = new VipTradeTask(adapter, pullToRefreshListView,baseJump.getMap().get("memberShipId")+"");
		LogManager.e(this, baseJump.getMap().get("memberShipId")+"");
		MsgService.sendMsg(new Msg(), task);
		pullToRefreshListView.setOnRefreshListener(task);
		pullToRefreshListView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


}
