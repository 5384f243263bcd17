/*
 * Shows the logged-in user's profile and its authentication details, and lets the user edit the
 * nickname, mood signature, labels and sex, manage album photos and open the QR code. retry sends
 * a PerInfoTask that calls back into taskCallBack, which fills every view from the response and
 * caches the role fields that later clicks read. Edits open other screens with
 * startActivityForResult, and onActivityResult copies the returned text into the views. The shared
 * position field links a long press to the context menu or the delete dialog, and list holds the
 * album image paths that open, upload and delete all work on.
 */
package com.jalsalix.letmedo.ui.activity.menus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.CommonAddressActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.images.PersonalPhotoAdapter;
import com.jalsalix.letmedo.adapter.orders.LabelAdapter;
import com.jalsalix.letmedo.client.bean.PersonalInformation;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.client.bean.UserAlbum;
import com.jalsalix.letmedo.client.bean.UserThumbnail;
import com.jalsalix.letmedo.client.response.UserPersonalInformationResponse;
import com.jalsalix.letmedo.db.DBUtil;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.DeleteAlbumImageTask;
import com.jalsalix.letmedo.task.PerInfoTask;
import com.jalsalix.letmedo.task.SetFaceImageTask;
import com.jalsalix.letmedo.task.UploadPicTask;
import com.jalsalix.letmedo.ui.activity.ImageDetailActivity;
import com.jalsalix.letmedo.ui.activity.LabelActivity;
import com.jalsalix.letmedo.ui.activity.NormalSettingActivity;
import com.jalsalix.letmedo.ui.activity.account.AuthenticationActivity;
import com.jalsalix.letmedo.ui.activity.account.AuthenticationInformationActivity;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.ui.views.OperatePopupWindow;
import com.jalsalix.letmedo.ui.views.QRDetailDialog;
import com.jalsalix.letmedo.ui.views.SelectPicPopupWindow;
import com.jalsalix.letmedo.ui.views.pager.SexDialog;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.PhotoSelect;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.io.ByteUtil;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.NoScrollGridView;

import java.util.ArrayList;

/**
 * 个人资料和认证资料页面
 */
public class PersonalInfomationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, OnTaskCallBackListener<UserPersonalInformationResponse> {

	protected static final int REFRESH = 0;

	private TextView information, nickName, name, sexView;
	private TextView id, label;
	private TextView autoId;
	private TextView mood, serviceType, myPhone, signature;
	private TextView myser_credit, myser_quality, myser_speed, myreq_credit, myreq_synthesize, myreq_speed;
	private TextView satisfaction, myserSatisfaction, myserCredit, myserQuality, myserSpeed, myreqCredit, myreqSynthesize, myreqSpeed;
	/**
	 * FLAG_NICKNAME and FLAG_MOOD are each sent as the "data" extra telling NormalSettingActivity
	 * which field to edit and reused as the request code that onActivityResult switches on;
	 * FLAG_LABEL is the request code for LabelActivity.
	 */
	public static final int FLAG_NICKNAME = 0;
	public static final int FLAG_MOOD = 1;
	public static final int FLAG_LABEL = 2;
	public static final int FLAG_ID_NUMBER = 3;
	public static final int FLAG_PHONE_NUMBER = 4;
	public static final int FLAG_ADDRESS = 5;

	/**
	 * Grid index of the photo last long-pressed; onItemLongClick writes it before the context menu
	 * or delete dialog appears, and both later read it, so it must be set first.
	 */
	int position;
	private GridView gridView;
	private RatingBar myser_rating_bar, myreq_rating_bar;
	private PersonalPhotoAdapter mAdapter;
	private NoScrollGridView addLabelGridView;
	private LabelAdapter addLabelAdapter;
	private RelativeLayout sex, qrLayoutParent;

	private RelativeLayout updateMood, address, updateName, addLabel, service;
	private Intent intent;
	private RelativeLayout redPointNicknameLayout;// 昵称未填红点

	private PhotoSelect photoSelecte;

	/**
	 * Cached from the last response by taskCallBack so the service click can choose a screen
	 * without another request; deposit holds the amount already divided by 100 as text.
	 */
	private String roleType;
	private Integer status;
	private String trueName;
	private String authentication;
	private String deposit;

	/**
	 * Stays null until the first response arrives, and onClick ignores every click while it is
	 * null.
	 */
	private PersonalInformation personalInformation;
	private QRDetailDialog qrDetailDialog;
	private SexDialog sexDialog;

	/**
	 * Full album image paths, rebuilt from the response's image list, handed to
	 * ImageDetailActivity and to the upload and delete tasks along with the photo adapter.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	/**
	 * Confirmation for deleting a photo that is the current face image; cancel does nothing.
	 */
	ConfirmOrCancelListener deletePhotoListener = new ConfirmOrCancelListener() {

		@Override
		public void cancel() {

		}

		@Override
		public void confirm() {
			// Runs DeleteAlbumImageTask with the DialogPlug attached to the message, using the
			// position stored by the long press.
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(PersonalInfomationActivity.this));
			MsgService.sendMsg(new Msg(new MsgThrough(PersonalInfomationActivity.this, jack)), new DeleteAlbumImageTask(PersonalInfomationActivity.this, list, mAdapter,
					position));
		}
	};

	/**
	 * initUI must run before retry, because the response callback writes into the views and
	 * adapters that initUI creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_infomation, true);
		addTitleBarListener("个人资料");
		// Hides the right-hand title bar control, which this screen does not use.
		titleBarRight.setVisibility(View.INVISIBLE);

		initUI();
		retry();
	}

	public void initUI() {
		updateMood = (RelativeLayout) findViewById(R.id.update_mood);
		updateMood.setOnClickListener(this);
		mood = (TextView) findViewById(R.id.mood);
		mood.setText(getString(R.string.mood) + getString(R.string.title_activity_colon));

		id = (TextView) findViewById(R.id.id);
		id.setText(getString(R.string.user_id) + getString(R.string.title_activity_colon));

		service = (RelativeLayout) findViewById(R.id.service);
		service.setOnClickListener(this);
		information = (TextView) findViewById(R.id.service_id);
		information.setText(getString(R.string.authentication_information) + getString(R.string.title_activity_colon));

		addLabel = (RelativeLayout) findViewById(R.id.add_label);
		addLabel.setOnClickListener(this);
		addLabelGridView = (NoScrollGridView) findViewById(R.id.label_grid_view);
		// The label adapter is attached to its grid only in taskCallBack, after it has been filled
		// from the response.
		addLabelAdapter = new LabelAdapter();

		label = (TextView) findViewById(R.id.label);
		label.setText(getString(R.string.space_label) + getString(R.string.title_activity_colon));

		nickName = (TextView) findViewById(R.id.name);
		nickName.setText(getString(R.string.nick_name) + getString(R.string.title_activity_colon));

		updateName = (RelativeLayout) findViewById(R.id.update_name);
		updateName.setOnClickListener(this);

		address = (RelativeLayout) findViewById(R.id.address);
		address.setOnClickListener(this);

		name = (TextView) findViewById(R.id.txtname);

		autoId = (TextView) findViewById(R.id.auto_id);

		serviceType = (TextView) findViewById(R.id.txtservice);
		signature = (TextView) findViewById(R.id.txtmood);

		satisfaction = (TextView) findViewById(R.id.myreq_satisfaction);
		satisfaction.setText(getString(R.string.need_satisfaction) + getString(R.string.title_activity_colon));

		myser_rating_bar = (RatingBar) findViewById(R.id.myser_rating_bar);
		myser_credit = (TextView) findViewById(R.id.myser_txtcredit);
		myreqCredit = (TextView) findViewById(R.id.myreq_credit);
		myreqCredit.setText(getString(R.string.demond_credit) + getString(R.string.title_activity_colon));
		myser_quality = (TextView) findViewById(R.id.myser_txtquality);
		myserQuality = (TextView) findViewById(R.id.myser_quality);
		myserQuality.setText(getString(R.string.service_quality) + getString(R.string.title_activity_colon));
		myser_speed = (TextView) findViewById(R.id.myser_txtspeed);
		myserSpeed = (TextView) findViewById(R.id.myser_speed);
		myserSpeed.setText(getString(R.string.service_speed) + getString(R.string.title_activity_colon));
		myreq_rating_bar = (RatingBar) findViewById(R.id.myreq_rating_bar);
		myreq_credit = (TextView) findViewById(R.id.myreq_txtcredit);
		myserCredit = (TextView) findViewById(R.id.myser_credit);
		myserCredit.setText(getString(R.string.service_credit) + getString(R.string.title_activity_colon));
		myreq_synthesize = (TextView) findViewById(R.id.myreq_txtsynthesize);
		myreqSynthesize = (TextView) findViewById(R.id.myreq_synthesize);
		myreqSynthesize.setText(getString(R.string.paint_correct) + getString(R.string.title_activity_colon));
		myreq_speed = (TextView) findViewById(R.id.myreq_txtspeed);
		myreqSpeed = (TextView) findViewById(R.id.myreq_seed);
		myreqSpeed.setText(getString(R.string.response_speed) + getString(R.string.title_activity_colon));
		gridView = (GridView) findViewById(R.id.gridView);
		myserSatisfaction = (TextView) findViewById(R.id.myser_satisfaction);
		myserSatisfaction.setText(getString(R.string.service_satisfaction) + getString(R.string.title_activity_colon));
		// The photo adapter holds thumbnails; a trailing null item, when present, is the add-photo
		// cell.
		mAdapter = new PersonalPhotoAdapter(R.layout.personal_review);
		myPhone = (TextView) findViewById(R.id.phone_number2);
		sex = (RelativeLayout) findViewById(R.id.sex);
		sex.setOnClickListener(this);
		sexView = (TextView) findViewById(R.id.sex2);

		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);

		// Menu item ids 0 and 1 match the cases in onContextItemSelected: 0 sets the face image, 1
		// deletes the photo.
		gridView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				menu.add(0, 0, 0, "设置为头像");
				menu.add(0, 1, 0, "删除");
			}
		});

		redPointNicknameLayout = (RelativeLayout) findViewById(R.id.red_point_personal);
		// PhotoSelect is created with this activity; onActivityResult passes it every result and
		// onDestroy calls its deletePhotos.
		photoSelecte = new PhotoSelect(this);
		qrLayoutParent = (RelativeLayout) findViewById(R.id.qr_parent);
		qrLayoutParent.setOnClickListener(this);
	}

	/**
	 * 选择图片弹窗的按钮点击事件
	 */
	private View.OnClickListener addItemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The picker popup is dismissed before the camera or album is started.
			menuWindow.dismiss();
			switch (v.getId()) {

			case R.id.btn_take_photo:
				photoSelecte.selectPhotoFromCamera();
				break;
			case R.id.btn_pick_photo:
				photoSelecte.selectPhotosFromAlbum();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 定义的dialog
	 */
	SelectPicPopupWindow menuWindow;
	OperatePopupWindow menuWindow1;

	@Override
	public void onClick(View v) {
		if (personalInformation != null) {
			switch (v.getId()) {
			case R.id.address:
				Intent intent = new Intent(this, CommonAddressActivity.class);
				intent.putExtra("no_action", true);
				startActivity(intent);
				break;
			case R.id.update_name:
				this.intent = new Intent(this, NormalSettingActivity.class);
				this.intent.putExtra("data", FLAG_NICKNAME);
				this.intent.putExtra("data2", name.getText());
				startActivityForResult(this.intent, FLAG_NICKNAME);
				break;
			case R.id.update_mood:
				this.intent = new Intent(this, NormalSettingActivity.class);
				this.intent.putExtra("data", FLAG_MOOD);
				this.intent.putExtra("data2", signature.getText());
				startActivityForResult(this.intent, FLAG_MOOD);
				break;
			case R.id.add_label:
				this.intent = new Intent(this, LabelActivity.class);
				// Joins the current labels with commas for LabelActivity; for items "a" and "b"
				// the extra is "a,b", and with no items it stays null.
				String label = null;
				for (int i = 0; i < addLabelAdapter.getCount(); i++) {
					if (label == null) {
						label = addLabelAdapter.getItem(i);
					} else {
						label += "," + addLabelAdapter.getItem(i);
					}
				}
				this.intent.putExtra("data", label);
				startActivityForResult(this.intent, FLAG_LABEL);

				break;
			case R.id.service:

				// Role "1", or role "2" with status 2, opens AuthenticationActivity; role "2" with
				// status 1 shows the saved name, ID card number and deposit; any other combination
				// does nothing.
				if (("1").equals(roleType) || ("2".equals(roleType) && 2 == status)) {
					this.intent = new Intent(this, AuthenticationActivity.class);
					startActivity(this.intent);

				} else if ("2".equals(roleType) && 1 == status) {
					this.intent = new Intent(this, AuthenticationInformationActivity.class);
					this.intent.putExtra("name", trueName);
					this.intent.putExtra("cardNo", authentication);
					this.intent.putExtra("deposit", deposit);
					startActivity(this.intent);
				}
				break;

			case R.id.sex:

				// The dialog starts from the stored sex and reports the chosen value through
				// genderCallBack.
				sexDialog = new SexDialog(PersonalInfomationActivity.this, genderCallBack, personalInformation.getSex());
				sexDialog.show();
				break;
			case R.id.qr_parent:
				Log.e(String.valueOf(this), "====233331=====" + Constants.HttpAddr.QR_CODE_PERSONAL_INFORMATION + personalInformation.getQrcodeImg());
				// The QR image address is the fixed prefix followed by the image name from the
				// response.
				qrDetailDialog = new QRDetailDialog(this, Constants.HttpAddr.QR_CODE_PERSONAL_INFORMATION + personalInformation.getQrcodeImg());
				qrDetailDialog.show();

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (information != null) {
			// A null item is the add-photo placeholder, so tapping it opens the camera or album
			// picker instead of the image viewer.
			if (mAdapter.getItem(position) == null) {
				menuWindow = new SelectPicPopupWindow(PersonalInfomationActivity.this, addItemsOnClick);
				menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				// The viewer gets the full path list and the tapped index, so it pages through all
				// album images starting at that one.
				Intent intent = new Intent(this, ImageDetailActivity.class);
				intent.putExtra("image_cache", list);
				intent.putExtra("image_position", position);
				intent.putExtra("image_prefix", Constants.HttpAddr.ALBUM_PREFIX);
				startActivity(intent);
			}
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Jack jack = new Jack();
		jack.addPlug(new DialogPlug(this));
		switch (item.getItemId()) {
		case 0:
			// Sets the long-pressed photo as the face image; once the task finishes, the callback
			// updates local state without another request.
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), new SetFaceImageTask(this, mAdapter.getItem(position).getId(), new OnTaskCallBackListener<Boolean>() {
				@Override
				public void taskCallBack(Boolean result) {
					// Clears the face flag on each thumbnail, stopping at the first null, which is
					// the add-photo placeholder kept last in the list.
					for (UserThumbnail userThumbnail : mAdapter.getAllItem()) {
						if (userThumbnail == null)
							break;
						userThumbnail.setIsFaceImage(0);
					}
					UserThumbnail nail = mAdapter.getItem(position);
					nail.setIsFaceImage(1);

					// Puts the new face image path into the cached user so other screens show it
					// without reloading.
					CacheManager.getInstance().getUser().setFaceImge(nail.getImageFilePath());

					mAdapter.notifyDataSetChanged();
				}
			}));
			break;
		case 1:
			// 删除
			MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), new DeleteAlbumImageTask(this, list, mAdapter, position));
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// A long press on the placeholder does nothing; a face image asks for confirmation before
		// delete, and any other photo opens the context menu.
		if (mAdapter.getItem(position) != null) {
			// 判断当前是否是头像
			if (mAdapter.getItem(position).getIsFaceImage() == 1) {
				// 是头像
				this.position = position;
				DoubleButtonDialog dialog = new DoubleButtonDialog(this, "", getString(R.string.delete_photo_confirm), deletePhotoListener);
				dialog.show();
			} else {
				// 不是头像
				this.position = position;
				gridView.showContextMenu();
			}
		}
		return true;
	}

	/**
	 * Receives the value chosen in SexDialog.
	 */
	OnTaskCallBackListener<String> genderCallBack = new OnTaskCallBackListener<String>() {
		@Override
		public void taskCallBack(String gender) {
			setGender(gender);
		}
	};

	/**
	 * Null or "0" shows 女 and stores "0"; "1" shows 男; "2" shows 女 and stores "2"; any other value
	 * leaves both the label and the stored sex unchanged.
	 */
	private void setGender(String gender) {
		if (gender == null || gender.equals("0")) {
			sexView.setText("女");
			personalInformation.setSex("0");
		} else if (gender.equals("1")) {
			sexView.setText("男");
			personalInformation.setSex("1");
		} else if (gender.equals("2")) {
			sexView.setText("女");
			personalInformation.setSex("2");
		}
	}

	/**
	 * Called by PhotoSelect with the path of the selected image, which is read into bytes and
	 * uploaded; UploadPicTask gets the adapter and path list to update them.
	 */
	OnTaskCallBackListener<String> uploadPortraits = new OnTaskCallBackListener<String>() {
		@Override
		public void taskCallBack(String path) {
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(PersonalInfomationActivity.this));
			MsgService.sendMsg(new Msg(new MsgThrough(PersonalInfomationActivity.this, jack)), new UploadPicTask(PersonalInfomationActivity.this, ByteUtil.getBytesByPath(path),
					mAdapter, list));
			mAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to PhotoSelect first, with 480 and 480 as the size arguments; the
		// field edits below are applied only when the result is RESULT_OK.
		photoSelecte.photoSelected(requestCode, resultCode, data, uploadPortraits, 480, 480);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FLAG_NICKNAME:
				// The new nickname is also written into the cached login user and saved with
				// DBUtil.updateAccountData, which is what onResume checks for the red dot.
				name.setText(data.getStringExtra("data"));
				User user = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser();
				user.setName(name.getText().toString());
				DBUtil.updateAccountData();
				break;
			case FLAG_MOOD:
				signature.setText(data.getStringExtra("data"));
				break;
			case FLAG_LABEL:
				// An empty or missing result clears all labels; otherwise the comma-separated text
				// is split and each part is appended in order, so "a,b" gives two labels.
				if (("").equals(data.getStringExtra("data")) || data.getStringExtra("data") == null) {
					addLabelAdapter.clear();
					addLabelAdapter.notifyDataSetChanged();
				} else {
					addLabelAdapter.clear();
					String[] label = data.getStringExtra("data").split(",");
					for (String temp : label) {
						addLabelAdapter.addItem(addLabelAdapter.getCount(), temp);
					}
					addLabelAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void taskCallBack(UserPersonalInformationResponse result) {
		// Handles the PerInfoTask response and refills every section; the sex is applied first.
		personalInformation = result.getPersonalInformation();
		setGender(personalInformation.getSex());

		roleType = personalInformation.getRoleType();
		status = personalInformation.getStatus();
		trueName = personalInformation.getRealName();
		authentication = personalInformation.getIdCardNo();
		// The deposit is divided by 100 with Arith.div and the third argument 2, so a stored 5000
		// is displayed as 50.0; with no deposit the cached text keeps its old value.
		if (personalInformation.getDeposit() != null) {
			double deposit2 = Arith.div(personalInformation.getDeposit(), 100, 2);
			deposit = deposit2 + "";
		}

		// The grid is refilled from the thumbnail list, and while it holds fewer than 8 photos a
		// null add-photo cell is appended, so 3 photos give 4 cells and 8 give 8.
		mAdapter.clear();
		mAdapter.addAll(result.getPersonalInformation().getThumbList());
		myPhone.setText(personalInformation.getMobile());
		if (mAdapter.getCount() < 8) {
			mAdapter.addItem(null);
		}
		// Paths come from the image list rather than the thumbnails, so viewer indexes assume both
		// lists share the same order.
		list.clear();
		for (UserAlbum userAlbum : result.getPersonalInformation().getImageList()) {
			list.add(userAlbum.getImageFilePath());
		}

		mAdapter.notifyDataSetChanged();

		autoId.setText(personalInformation.getLetmedoId());
		// A null name keeps whatever the nickname view already shows.
		if (personalInformation.getName() != null) {
			name.setText(personalInformation.getName());
		}

		// Either role shows the deposit only when it is non-null; role "2" shows it with the audit
		// state "0" to "3", and any other state leaves the text unchanged.
		if ("1".equals(personalInformation.getRoleType())) {

			if (personalInformation.getDeposit() != null) {
				double d = Arith.div(personalInformation.getDeposit(), 100, 2);
				serviceType.setText("未提交，诚信服务金" + d + "元");

			}
		} else if ("2".equals(personalInformation.getRoleType()) && personalInformation.getDeposit() != null) {
			double d = Arith.div(personalInformation.getDeposit(), 100, 2);
			if ("0".equals(personalInformation.getRoleAudit())) {
				serviceType.setText("未审核，诚信服务金" + d + "元");
			} else if ("1".equals(personalInformation.getRoleAudit())) {
				serviceType.setText("服务认证，诚信服务金" + d + "元");
			} else if ("2".equals(personalInformation.getRoleAudit())) {
				serviceType.setText("审核驳回，诚信服务金" + d + "元");
			} else if ("3".equals(personalInformation.getRoleAudit())) {
				serviceType.setText("服务冻结，诚信服务金" + d + "元");
			}

		}

		// An empty or null signature keeps the text already in the view.
		if (!("").equals(personalInformation.getSignature()) && personalInformation.getSignature() != null) {
			signature.setText(personalInformation.getSignature());
		}

		// Labels are rebuilt from the comma-separated tags, and an empty or null tag string leaves
		// the adapter empty.
		addLabelAdapter.clear();
		if (personalInformation.getTags() != null && !personalInformation.getTags().equals("")) {
			String[] addLabel = personalInformation.getTags().split(",");
			for (String temp : addLabel) {
				addLabelAdapter.addItem(addLabelAdapter.getCount(), temp);
			}
		}
		addLabelGridView.setAdapter(addLabelAdapter);

		// The scores are read as objects and shown with toString, so a null score throws; any
		// exception here, including one from the rating bars, calls loadFailed.
		try {
			myser_rating_bar.setRating(personalInformation.getServSatisfaction());
			myser_credit.setText(personalInformation.getEvalOne().toString());
			myser_quality.setText(personalInformation.getEvalTwo().toString());
			myser_speed.setText(personalInformation.getEvalThree().toString());
			myreq_rating_bar.setRating(personalInformation.getNeedSatisfaction());
			myreq_credit.setText(personalInformation.getNeedCredit().toString());
			myreq_synthesize.setText(personalInformation.getNeedAccuracy().toString());
			myreq_speed.setText(personalInformation.getNeedResponse().toString());

		} catch (Exception e) {
			loadFailed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The nickname red dot is hidden on every resume and shown again only when the cached user
		// exists and has no name, so it clears after a nickname is saved.
		redPointNicknameLayout.setVisibility(View.GONE);
		User user = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser();
		if (user != null) {
			if (user.getName() == null) {
				redPointNicknameLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks PhotoSelect to delete its photos when the screen is destroyed.
		photoSelecte.deletePhotos();
	}

	/**
	 * Opens this screen with no extras from any Context.
	 */
	public static void startPage(Context context) {
		Intent intent = new Intent(context, PersonalInfomationActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void retry() {
		super.retry();
		Msg msg = new Msg();
		MsgService.sendMsg(msg, new PerInfoTask(this, this, this));
	}

}
