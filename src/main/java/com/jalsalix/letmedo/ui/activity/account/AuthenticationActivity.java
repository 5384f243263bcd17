/*
 * Collects a provider's real name, ID number and at least three photos, then submits them as an
 * authentication request. Photos come from a popup offering camera or gallery; results arrive in
 * onActivityResult, are compressed, and are added to a DeployDemondPhotoAdapter shown in a grid.
 * Tapping a grid photo previews it, and long-pressing removes it after a confirm dialog. On
 * submit, validate checks the text fields, then each non-null bitmap becomes a JPEG-named FileItem
 * sent with the launch status through MsgService.
 */
package com.jalsalix.letmedo.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.demond.DeployDemondPhotoAdapter;
import com.jalsalix.letmedo.client.util.FileItem;
import com.jalsalix.letmedo.logic.ImgFileListActivity;
import com.jalsalix.letmedo.task.ServiceProviderAuthenticationTask;
import com.jalsalix.letmedo.ui.views.PhotoBrowse;
import com.jalsalix.letmedo.ui.views.SelectPicPopupWindow;
import com.jalsalix.letmedo.until.DialogUtil;
import com.jalsalix.letmedo.until.MediaProcess;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;
import com.velvivio.core.util.bitmap.ImageCache;
import com.velvivio.core.util.io.ByteUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener,
AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	
	private TextView trueName;
	private TextView id;
	private TextView tishi;
	private ImageView uploadId;
	private Button submit;
	/**
	 * Read from the "status" extra with default 2; the value 2 hides the hint text, and the value
	 * is forwarded to the submit task.
	 */
	private int status;
	private GridView gridView;
	private DeployDemondPhotoAdapter adapter;

	private SelectPicPopupWindow menuWindow;
	/**
	 * Always true here, so onDestroy recycles each bitmap the adapter holds.
	 */
	private boolean clearBitmap = true;
	/**
	 * File paths returned by the gallery picker under the "files" key.
	 */
	ArrayList<String> listfile = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication);
		addTitleBarListener(getString(R.string.title_activity_authentication));
		titleBarRight.setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		status = intent.getIntExtra("status", 2);
		initUI();
	}
	
	private void initUI(){
		trueName = (TextView) findViewById(R.id.true_name);
		id = (TextView) findViewById(R.id.authentication);
		tishi = (TextView)findViewById(R.id.tishi);
		if(2==status){
			tishi.setVisibility(View.GONE);
		}
		uploadId = (ImageView) findViewById(R.id.upload1);
		uploadId.setOnClickListener(this);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);	
		gridView=(GridView)findViewById(R.id.gridview1);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		adapter = new DeployDemondPhotoAdapter(this);	
		gridView.setAdapter(adapter);
	}
	

	//为弹出窗口实现监听类
	private View.OnClickListener addItemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				//拍照		
				MediaProcess.takePicture(AuthenticationActivity.this);
				// 发送录单广播
				Intent makeMoneyIntent = new Intent("com.jalsalix.letmedo.action.MSG_ORDER");
				sendBroadcast(makeMoneyIntent);
				break;
			case R.id.btn_pick_photo:					
				//选择图片	
				if (adapter.getCount()<3){
					Intent intent = new Intent(AuthenticationActivity.this, ImgFileListActivity.class);		
					startActivityForResult(intent, 2000);
				}	
				break;		
			default:
				break;
			}
		}
	};
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload1:
			// Hides the keyboard opened by the ID field so the photo popup is not covered.
			InputMethodManager  imm = (InputMethodManager) getSystemService(  
			        INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(id.getWindowToken(), 0);
			menuWindow = new SelectPicPopupWindow(AuthenticationActivity.this, addItemsOnClick);
			//显示窗口
			menuWindow.showAtLocation((View) findViewById(R.id.main1), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			break;
		case R.id.submit:
			if (validate()) {
				
				// At least three photos are required; with fewer, a toast asks for three and
				// nothing is sent.
				if (3<=adapter.getCount()) {
					List<FileItem> list = new ArrayList<FileItem>();
					if(adapter.getCount() != 0){
						for(int i = 0;i < adapter.getCount();i++){
							if(adapter.getItem(i) != null){
								// Names follow the adapter index, so items 0, 1 and 2 become
								// Auth0.jpeg, Auth1.jpeg and Auth2.jpeg; null slots are skipped,
								// which can leave gaps in the names.
								FileItem item = new FileItem("Auth"+i+".jpeg", 
										ByteUtil.getBitmapByte(adapter.getItem(i)));
								list.add(item);
							}
						}
					}
						
					// 消息管道发送
					Jack jack = new Jack();
					// 启用对话框插座
					jack.addPlug(new DialogPlug(this));
					// 消息寄送
					MsgService.sendMsg(new Msg(new MsgThrough(this, jack)),
							new ServiceProviderAuthenticationTask(AuthenticationActivity.this,status,trueName.getText().toString(),id.getText().toString(),list));	
				}else{
					ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.upload_pic_3));
				}
			}
			break;
		}
	}
	
	/**
	 * Returns true only when both name and ID number are non-empty; otherwise it toasts the first
	 * missing field and returns false.
	 */
	private boolean validate(){
		if(TextUtils.isEmpty(trueName.getText().toString())){
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.name_not_be_null));
		}else if(TextUtils.isEmpty(id.getText().toString())){
			ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.id_number_not_null));
		}else{
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				//选择图片
				case 2000:		
					if (data!=null&&data.getExtras().getStringArrayList("files")!=null){
						listfile = data.getExtras().getStringArrayList("files");
						if (listfile != null && listfile.size() > 0){
								// Only the first returned path is compressed and added, even when
								// several files come back.
								for (int i = 0; i < 1; i++) {				
									adapter.addItem(MediaProcess.compressPicture(listfile.get(i)));	
								}
						}
					}
					break;		
				//拍照
				case 2001:
					File fileCamera = ImageCache.getDiskCacheDir(CoreApplication.getGlobalContext(), "camera.jpg");
					adapter.addItem(MediaProcess.compressPicture(fileCamera.getPath()));
					fileCamera.delete();
					break;
			}
			// At three photos the upload button stops taking clicks and changes background;
			// removing a photo in onItemLongClick turns it back on.
			if (adapter.getCount() == 3){
				   uploadId.setClickable(false);
				   uploadId.setBackgroundResource(R.drawable.authentication3);
		    }		
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter.getItem(position)!=null){
			PhotoBrowse.browseSingle(AuthenticationActivity.this,adapter.getItem(position));
		}else{
			// A null item opens the native picture loader instead of a preview.
			MediaProcess.loadNativePicture(AuthenticationActivity.this);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if (adapter.getItem(position)!=null){
			DialogUtil.popOneItem(AuthenticationActivity.this,getString(R.string.cancel), new DialogUtil.OnDialogListener(){
				@Override
				public void callBack() {
					adapter.removeItem(position);
					uploadId.setClickable(true);
					uploadId.setBackgroundResource(R.drawable.authentication0);
					adapter.notifyDataSetChanged();
				}
			});
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Frees each bitmap the adapter holds once the activity is destroyed.
		if (clearBitmap){
			for(int i=0;i<adapter.getCount();i++){
				adapter.getItem(i).recycle();
			}
		}
	}

}
