/*
 * Edits the detail entries of a goods item. On creation it requests the saved entries and lists
 * them below a header that holds a new text entry and its image. On Done it appends the new entry
 * and submits the whole list. Adding a photo goes from the album picker to onActivityResult and
 * then to an upload request, whose first returned name becomes imageUrl and is shown in the
 * header. tempList stays null until the load succeeds, and Done submits nothing before then.
 */
package com.jalsalix.letmedo.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.goods.GoodsEditAdapter;
import com.jalsalix.letmedo.client.bean.order.GoodsDetailTemp;
import com.jalsalix.letmedo.client.response.resource.CommitGoodsDetailResponse;
import com.jalsalix.letmedo.client.response.resource.ViewGoodsDetailsResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.goods.EditGoodsTask;
import com.jalsalix.letmedo.task.goods.GoodsTempTask;
import com.jalsalix.letmedo.task.goods.UploadGoodsImageTask;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PhotoSelect;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.bitmap.ImageFromNet;

import java.util.ArrayList;
import java.util.List;

public class GoodsEditActivity extends BaseActivity implements OnClickListener,OnTaskCallBackListener<ViewGoodsDetailsResponse> {
	
	private ListView listView;
	private GoodsEditAdapter adapter;
	private List<GoodsDetailTemp> tempList;
	private Button addPhotoButton;
	private Button doneButton;
	private ImageView imageView;
	private EditText goodsContentDescription;
	private PhotoSelect photoSelecter;
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_edit, true);
		addTitleBarListener(getString(R.string.goods_edit));
		titleBarRight.setVisibility(View.INVISIBLE);
		listView = (ListView)findViewById(R.id.list_view);
		addPhotoButton = (Button)findViewById(R.id.add_photo);
		addPhotoButton.setOnClickListener(this);
		doneButton = (Button)findViewById(R.id.done);
		doneButton.setOnClickListener(this);
		adapter = new GoodsEditAdapter();
		View headView = LayoutInflater.from(this).inflate(R.layout.goods_edit_item, null);
		imageView = (ImageView)headView.findViewById(R.id.image);
		goodsContentDescription = (EditText)headView.findViewById(R.id.input_text);
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);
		photoSelecter = new PhotoSelect(this);
		retry();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_photo:
			photoSelecter.selectPhotosFromAlbum();
			break;
		
		case R.id.done:
			// With neither text nor an uploaded image there is nothing to add, so Done just closes
			// the screen.
			if(StringUtil.isEmpty(goodsContentDescription.getText().toString())&&StringUtil.isEmpty(imageUrl)){
				finish();
				return;
			}
			// tempList is null while the load is pending or after it has failed, so nothing is
			// submitted then.
			if(tempList == null){
				return;
			}
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(this));
			GoodsDetailTemp temp = new GoodsDetailTemp();
			temp.setContent(goodsContentDescription.getText().toString());
			temp.setImageUrl(imageUrl);
			// Precondition: a logged-in user must be cached, because the id is read through the
			// account data chain.
			temp.setOptUserId(CacheManager.getInstance().getAccountData().getLoginUserBean().getUser().getId());
			// The new entry is appended to the loaded list and the full list is sent; doneCallback
			// removes it again if the commit fails.
			tempList.add(temp);
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), new EditGoodsTask(doneCallback, tempList));
			break;

		default:
			break;
		}
	}

	OnTaskCallBackListener<String> imagePathCallback = new OnTaskCallBackListener<String>() {
		
		@Override
		public void taskCallBack(String t) {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(GoodsEditActivity.this));
			// t is the image path handed on from PhotoSelect, and the upload result goes to
			// uploadSuccessful.
			MsgService.sendMsg(new Msg(new MsgThrough(GoodsEditActivity.this, jack)), new UploadGoodsImageTask(GoodsEditActivity.this, t, uploadSuccessful, 720));
		}
	};
	
	OnTaskCallBackListener<List<String>> uploadSuccessful = new OnTaskCallBackListener<List<String>>() {
		
		@Override
		public void taskCallBack(List<String> t) {
			// Only the first returned name is used; an empty result leaves imageUrl and the header
			// image unchanged.
			if(t.size()>0){
				ImageFromNet imageFromNet = new ImageFromNet();
				imageUrl = Constants.HttpAddr.GOODS_UPLOAD+t.get(0);
				imageFromNet.loadImage(imageUrl, imageView);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is handed to PhotoSelect along with imagePathCallback, which starts the
		// upload.
		photoSelecter.photoSelected(requestCode, resultCode, data, imagePathCallback,0,0);
	}
	
	public static void startPage(Context context){
		Intent intent = new Intent(context,GoodsEditActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void taskCallBack(ViewGoodsDetailsResponse t) {
		// A ret of 0 means success; a null detail list becomes an empty list, so Done can still
		// submit a first entry.
		if(t.getRet()==0){
			if(t.getDetailList()!=null){
				tempList = t.getDetailList();
				adapter.addAll(t.getDetailList());
				adapter.notifyDataSetChanged();
			}else{
				tempList = new ArrayList<GoodsDetailTemp>();
			}
			loadSuccess();
		}else{
			// On failure the response goes to the shared validator and the load is marked failed,
			// which leaves tempList as it was.
			ClientResponseValidate.validate(t);
			loadFailed();
		}
	}
	
	OnTaskCallBackListener<CommitGoodsDetailResponse> doneCallback = new OnTaskCallBackListener<CommitGoodsDetailResponse>() {
		
		@Override
		public void taskCallBack(CommitGoodsDetailResponse t) {
			if(t.getRet()==0){
				GoodsEditActivity.this.finish();
				imageUrl = null;
			}else{
				ClientResponseValidate.validate(t);
				// This undoes the append made on Done, so tapping Done again sends the entry only
				// once; for example 2 loaded entries become 3 for the request and go back to 2
				// after a failure.
				tempList.remove(tempList.size()-1);
			}
		}
	};
	
	@Override
	public void retry() {
		super.retry();
		// The load request is sent without a dialog plug, and its result arrives in taskCallBack
		// because this activity is the listener.
		MsgService.sendMsg(new Msg(), new GoodsTempTask(this));
	}

}
