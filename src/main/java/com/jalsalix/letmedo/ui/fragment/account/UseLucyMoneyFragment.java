/*
 * Loads the user's red-package list for the lucky-money screen, shown inside a wrapper view from
 * addInnerDialog. The fragment itself serves as the MsgNetHandler. retry, called first from
 * onCreateView, runs the base retry and then sends this fragment through MsgService. handleMsg
 * posts a ViewRedPackageListRequest with the cached token. handlerBack calls loadSuccess when ret
 * is 0; otherwise it validates the response and calls loadFailed, and an exception also leads to
 * loadFailed.
 */
package com.jalsalix.letmedo.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.account.ViewRedPackageListRequest;
import com.jalsalix.letmedo.client.response.account.ViewRedPackageListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.message.MsgService;

public class UseLucyMoneyFragment extends BaseFragment implements
		MsgNetHandler<ViewRedPackageListResponse> {
	private TextView luckyMoney1;
	private TextView luckyMoney2;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.use_lucky_money, null);
		addTitleBarListener(view, getString(R.string.lucky_money));
		// The fragment returns the wrapper from addInnerDialog, not the inflated layout. The child
		// views are still looked up in the inflated layout.
		View parentView = addInnerDialog(view);
		luckyMoney1 = (TextView) view.findViewById(R.id.lucky_money1);
		luckyMoney2 = (TextView) view.findViewById(R.id.lucky_money2);

		retry();
		return parentView;
	}

	public void useLuckyMoney(View veiw) {

	}

	@Override
	public ViewRedPackageListResponse handleMsg() throws Exception {
		ViewRedPackageListRequest request = new ViewRedPackageListRequest();
		ViewRedPackageListResponse response = new ViewRedPackageListResponse();
		request.setToken(CacheManager.getInstance().getToken());
		response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(ViewRedPackageListResponse response) {
		if (response.getRet() == 0) {
			loadSuccess();
		} else {
			ClientResponseValidate.validate(response);
			loadFailed();
		}
	}

	@Override
	public void retry() {
		// The base retry runs before every send, including the first load from onCreateView.
		super.retry();
		MsgService.sendMsg(new Msg(), this);
	}

	@Override
	public void handlerException(MsgException exception) {
		loadFailed();
	}
}
