/*
 * Lists local image folders and passes the user's pick on. retry sends a Msg so that handleMsg
 * scans folders through PickTools, builds one row map per folder, and then sets the adapter on the
 * UI thread. Tapping a folder opens ImgsActivity with that folder and the allowed picture count
 * under request 2000. A successful result is forwarded to this activity's own caller before it
 * finishes.
 */
package com.jalsalix.letmedo.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgNativeHandle;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.util.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 照片列表显示类
 */
public class ImgFileListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, MsgNativeHandle<Boolean> {
	private ListView listView;
	private ImgFileListAdapter listAdapter;
	private List<HashMap<String, String>> listdata;
	private List<FileTraversal> locallist;
	private PickTools util;
	private int defaultPicNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgfilelist, true);
		addTitleBarListener("选择相册");
		titleBarRight.setVisibility(View.INVISIBLE);
		// Maximum number of pictures, passed on to ImgsActivity; it defaults to 1 when the caller
		// gives no num extra, and neither startPage overload sets one.
		defaultPicNum = getIntent().getIntExtra("num", 1);
		// 获得ListView对象
		listView = (ListView) findViewById(R.id.listView1);
		retry();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(ImgFileListActivity.this, ImgsActivity.class);
		Bundle bundle = new Bundle();
		// position indexes locallist directly, which lines up because handleMsg adds one row per
		// folder in the same order.
		bundle.putParcelable("data", locallist.get(position));
		intent.putExtras(bundle);
		intent.putExtra("num", defaultPicNum);
		startActivityForResult(intent, 2000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Only a successful result for request 2000 is relayed; the same Intent goes back to the
		// caller, so the pick flow closes in one step.
		if (resultCode == RESULT_OK && requestCode == 2000) {
			setResult(RESULT_OK, result);
			finish();
		}
	}

	/**
	 * Builds the row data here and touches the ListView only inside the posted Runnable.
	 */
	@Override
	public void handleMsg() {
		// 读取本地图片目录
		util = new PickTools(ImgFileListActivity.this);
		locallist = util.LocalImgFileList();
		listdata = new ArrayList<HashMap<String, String>>();
		if (locallist != null && locallist.size() > 0) {
			for (int i = 0; i < locallist.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Row label such as "12张" for a folder whose filecontent holds 12 entries.
				map.put("filecount", locallist.get(i).filecontent.size() + "张");
				// The folder's first path is used as the cover image, so get(0) needs at least one
				// entry in filecontent.
				map.put("imgpath", locallist.get(i).filecontent.get(0) == null ? null : locallist.get(i).filecontent.get(0));
				map.put("filename", locallist.get(i).filename);
				listdata.add(map);
			}
		}
		
		SwitchThreadManager.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listAdapter = new ImgFileListAdapter(ImgFileListActivity.this,
						listdata);
				listView.setAdapter(listAdapter);
				listView.setOnItemClickListener(ImgFileListActivity.this);
				loadSuccess();
			}
		});
	}

	@Override
	public void retry() {
		super.retry();
		// Reloads by sending an empty Msg with this activity as the handler, which leads to
		// handleMsg.
		MsgService.sendMsg(new Msg(), this);
	}

	public static void startPage(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ImgFileListActivity.class);
		// Uses request code 2000, the same code this activity uses when it starts ImgsActivity.
		ContextUtil.getActivity(context).startActivityForResult(intent, 2000);
	}

	/**
	 * Lets the caller choose the request code it will see in its onActivityResult.
	 */
	public static void startPage(Context context, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(context, ImgFileListActivity.class);
		ContextUtil.getActivity(context).startActivityForResult(intent,
				requestCode);
	}
}
