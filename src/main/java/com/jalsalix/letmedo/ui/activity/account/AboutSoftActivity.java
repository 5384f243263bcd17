/*
 * Shows the about screen, where the agreement, feature and help-center rows each open a web page,
 * the number row dials a phone number, and the version row starts an update check. onCreate wires
 * every click handler, reads the installed package's version name into the version label, and
 * builds one Jack with a dialog plug that each update-check message reuses. onClick branches on
 * the clicked view's id. The update task receives the PackageInfo captured in onCreate.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.task.UpdateVersionTask;
import com.jalsalix.letmedo.ui.activity.web.NormalWebViewActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.TelephoneUtil;

public class AboutSoftActivity extends BaseActivity implements View.OnClickListener{

	private TextView agreementBtn;
	private TextView functionsBtn;
	private TextView helpcenterBtn;
	private TextView  mynumberBtn;
	/**
	 * Installed package info read in onCreate; it stays null if the lookup throws, and is then
	 * passed as is to the update task.
	 */
	private PackageInfo info;
	private TextView versionText;
	private RelativeLayout versionParent;
	private Jack jack;
	
	private String name ;
	private Intent intent;
	private String web;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_soft);
		addTitleBarListener(getString(R.string.title_activity_about_soft));
		titleBarRight.setVisibility(View.INVISIBLE);
		
		agreementBtn = (TextView) findViewById(R.id.agreement);
		agreementBtn.setOnClickListener(this);
		functionsBtn = (TextView) findViewById(R.id.functions);
		functionsBtn.setOnClickListener(this);
		helpcenterBtn = (TextView) findViewById(R.id.helpcenter);
		helpcenterBtn.setOnClickListener(this);
		mynumberBtn = (TextView) findViewById(R.id.tv_number);
		mynumberBtn.setOnClickListener(this);
		
		// The label is filled inside the try, so if the package lookup throws, the version text
		// keeps its layout default.
		try {
			//获取原始的版本信息
			info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionText = (TextView)findViewById(R.id.current_version);
			versionText.setText(getResources().getString(R.string.text_current_version, info.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		versionParent = (RelativeLayout)findViewById(R.id.version_parent);
		versionParent.setOnClickListener(this);
		
		// Created once here and reused for every update-check message sent from onClick.
		jack = new Jack();
		jack.addPlug(new DialogPlug(this, 4));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agreement:
			// Constant.host is given the full page address, and each web row opens
			// NormalWebViewActivity on the value it returns.
			NormalWebViewActivity.startPage(AboutSoftActivity.this, com.jalsalix.letmedo.client.util.Constant.host("http://openapi.example/los-web/userAgreement.jsp"));
			break;
		case R.id.functions:
			NormalWebViewActivity.startPage(AboutSoftActivity.this, com.jalsalix.letmedo.client.util.Constant.host("http://openapi.example/los-web/functionIntroduction.jsp"));
			break;
		case R.id.version_parent:
			//检测新版本
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
					new UpdateVersionTask(this, info));
			
			break;
		case R.id.helpcenter:
			NormalWebViewActivity.startPage(AboutSoftActivity.this, com.jalsalix.letmedo.client.util.Constant.host("http://openapi.example/los-web/helpDetail.jsp"));
			break;
		case R.id.tv_number:
			// Dials the number held in the phone_number_dial string resource through
			// TelephoneUtil.
			TelephoneUtil.tel(AboutSoftActivity.this,getString(R.string.phone_number_dial));
			break;
		}
	}


}
