/*
 * Collects a mobile number on the recommended-people screen, or lets the user skip that step.
 * Ignore hands off to PassWordLoginActivity.afterLogin. Submit checks the number with
 * ValidateUtil.isMobileNO and shows a toast if the check fails. Otherwise it sends a
 * UserModifyInfoTask carrying the number through MsgService.
 */
package com.jalsalix.letmedo.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.task.account.UserModifyInfoTask;
import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;
import com.jalsalix.letmedo.until.ValidateUtil;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

public class RecommendPeopleFragment extends BaseFragment implements View.OnClickListener{
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recommended_people, null);

		addTitleBarListener(view, getString(R.string.recommended_people));
		titleBarRight.setVisibility(View.GONE);
		
		Button ignore = (Button) view.findViewById(R.id.ignore);
		ignore.setOnClickListener(this);

		Button submit = (Button) view.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
		// phoneView is assigned here and read in onClick, so the submit path depends on this view
		// having been created.
		phoneView = (EditText) view.findViewById(R.id.recommended);
		return view;
	}
	private EditText phoneView;
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ignore){
			// Skipping sends nothing to the server; the post-login flow runs straight away.
			PassWordLoginActivity.afterLogin(getActivity());
		}else if (v.getId() == R.id.submit) {
			if (!ValidateUtil.isMobileNO(phoneView.getText().toString())) {
				// The toast uses the application context rather than the fragment's activity.
				Toast.makeText(
						CoreApplication.getGlobalContext(),
						getString(R.string.mobile_number_invalid),
						Toast.LENGTH_SHORT).show();
			} else {
				Jack jack = new Jack();
				jack.addPlug(new DialogPlug(getActivity()));
				MsgService.sendMsg(new Msg(), new UserModifyInfoTask(getActivity(), phoneView.getText().toString()));
			}
		}
	}
}
