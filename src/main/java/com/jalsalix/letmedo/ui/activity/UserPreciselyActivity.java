/*
 * Shows another user's profile from a FriendInformation carried in the launching Intent: album
 * grid, mood, deposit and verification status, tags, two rating bars and six scores. onCreate
 * reads the extras, initUI binds every view, and then assign() fills them in. assign() ends by
 * setting userId, userName and portraitPath, which the click handlers read. The relationship code
 * decides which footer actions show. Delete-friend and blacklist first ask in a MyDialog;
 * add-friend and remove-from-blacklist send their task at once. All four go through MsgService
 * with a DialogPlug, and talk opens ChatViewActivity.
 */
package com.jalsalix.letmedo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.NearbyImageAdapter;
import com.jalsalix.letmedo.adapter.orders.LabelAdapter;
import com.jalsalix.letmedo.client.bean.FriendInformation;
import com.jalsalix.letmedo.client.bean.UserAlbum;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.AddBlackTask;
import com.jalsalix.letmedo.task.DeleteFriendTask;
import com.jalsalix.letmedo.task.RemoveBlackTask;
import com.jalsalix.letmedo.task.addFriendTask;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.ui.views.MyDialog;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class UserPreciselyActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView id;
	private RelativeLayout remarks;
	private TextView autoId;
	private TextView nearbyMood;
	private TextView mood;
	private TextView information;
	private TextView depositView;
	private TextView label;
	private TextView noLabel;
	private LabelAdapter addLabelAdapter;
	private NoScrollGridView addLabelGridView;
	private RatingBar serSatisfaction;
	private RatingBar reqSatisfaction;
	private TextView serCredit;
	private TextView serQuality;
	private TextView serSpeed;
	private TextView reqCredit;
	private TextView reqSynthesize;
	private TextView reqSpeed;
	private TextView serviceId;
	private LinearLayout footer;
	private RelativeLayout talkView;
	private RelativeLayout addFriendView;
	private RelativeLayout blackView;
	private RelativeLayout deleteView;
	private RelativeLayout deleteBlacklist;
	private View black;
	private View delete;
	private GridView gridView;
	private NearbyImageAdapter mAdapter;
	private ArrayList<UserAlbum> list = new ArrayList<UserAlbum>();
	private MyDialog dialog;
	private String online;
	/**
	 * This default instance is replaced in onCreate by the Intent's serializable extra. assign()
	 * dereferences it without a null check, so the extra must be present.
	 */
	private FriendInformation friendInformation = new FriendInformation();
	private String portraitPath;
	private String userName;
	private String search;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_information);
		addTitleBarListener("");
		titleBarRight.setVisibility(View.INVISIBLE);
		// getExtras() is used without a null check, so the launching Intent must carry extras.
		online = getIntent().getExtras().getString("online");
		friendInformation = (FriendInformation) getIntent()
				.getSerializableExtra("friendInformation");
		initUI();
	}

	public void initUI() {
		id = (TextView) findViewById(R.id.id);
		id.setText(getString(R.string.user_id)
				+ getString(R.string.title_activity_colon));
		remarks = (RelativeLayout) findViewById(R.id.remark_parent);
		// 8 is the value of View.GONE, so the remark row is hidden and takes no space.
		remarks.setVisibility(8);
		autoId = (TextView) findViewById(R.id.auto_id);
		nearbyMood = (TextView) findViewById(R.id.mood);
		nearbyMood.setText(getString(R.string.mood)
				+ getString(R.string.title_activity_colon));
		mood = (TextView) findViewById(R.id.nearby_mood);
		information = (TextView) findViewById(R.id.service_id);
		information.setText(getString(R.string.authentication_information)
				+ getString(R.string.title_activity_colon));
		depositView = (TextView) findViewById(R.id.nearby_deposit);
		addLabelGridView = (NoScrollGridView) findViewById(R.id.label_view);
		addLabelAdapter = new LabelAdapter();
		noLabel = (TextView) findViewById(R.id.no_label);
		label = (TextView) findViewById(R.id.label);
		label.setText(getString(R.string.space_label)
				+ getString(R.string.title_activity_colon));
		serSatisfaction = (RatingBar) findViewById(R.id.ser_rating_bar);
		serCredit = (TextView) findViewById(R.id.ser_txtcredit);
		serQuality = (TextView) findViewById(R.id.ser_txtquality);
		serSpeed = (TextView) findViewById(R.id.ser_txtspeed);
		reqSatisfaction = (RatingBar) findViewById(R.id.req_rating_bar);
		reqCredit = (TextView) findViewById(R.id.req_txtcredit);
		reqSynthesize = (TextView) findViewById(R.id.req_txtsynthesize);
		reqSpeed = (TextView) findViewById(R.id.req_txtspeed);
		footer = (LinearLayout) findViewById(R.id.quick_return_footer_ll);
		talkView = (RelativeLayout) findViewById(R.id.talk);
		talkView.setOnClickListener(this);
		addFriendView = (RelativeLayout) findViewById(R.id.add_friend);
		addFriendView.setOnClickListener(this);
		blackView = (RelativeLayout) findViewById(R.id.black);
		blackView.setOnClickListener(this);
		deleteView = (RelativeLayout) findViewById(R.id.delete);
		deleteView.setOnClickListener(this);
		black = findViewById(R.id.black_view);
		delete = findViewById(R.id.delete_view);
		deleteBlacklist = (RelativeLayout) findViewById(R.id.delete_blacklist);
		deleteBlacklist.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.nearby_gridView);
		mAdapter = new NearbyImageAdapter(R.layout.photo_review);
		// This placeholder exists only until assign() runs, which clears the adapter straight
		// away.
		mAdapter.addItem(null);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(this);
		assign();
	}

	/**
	 * Holds the album image paths in the same order as the album items in the adapter. It goes to
	 * ImageDetailActivity with the tapped position. assign() appends without clearing, so a second
	 * call would add each path again.
	 */
	ArrayList<String> imageList = new ArrayList<String>();

	public void assign() {
		mAdapter.clear();
		List<UserAlbum> userAlbums = friendInformation.getImageList();
		// With albums, their paths are collected and the albums fill the adapter in the same
		// order. With none, one null placeholder becomes the only item, so the grid shows a single
		// empty cell.
		if (userAlbums.size() > 0) {
			for (UserAlbum userAlbum : userAlbums) {

				imageList.add(userAlbum.getImageFilePath());
			}
		} else {
			mAdapter.addItem(null);
		}
		mAdapter.addAll(userAlbums);
		if (mAdapter.getCount() == 0) {
			mAdapter.addItem(null);
		}
		gridView.setAdapter(mAdapter);
		list.addAll(userAlbums);

		if (friendInformation.getSignature() != null
				&& !"".equals(friendInformation.getSignature())) {
			mood.setText(friendInformation.getSignature());
		} else {
			mood.setText("该用户暂未填写心情...");
		}

		// deposit is stored in cents
		double deposit = friendInformation.getDeposit() == null ? 0
				: Arith.div(friendInformation.getDeposit().doubleValue(), 100.00, 2);
		// Worked example: a stored deposit of 12345 is divided by 100 to two places and shows as
		// 123.45; a null deposit gives 0. Role type "1" sets text only when a deposit exists. Role
		// type "2" picks its text from audit codes "0" to "3", and only "1" also shows the delete
		// and black views. Any other role type leaves depositView unchanged.
		if ("1".equals(friendInformation.getRoleType())) {
			if (friendInformation.getDeposit() != null) {
				depositView.setText("未提交，诚信服务金" + deposit + "元");
			}
		} else if ("2".equals(friendInformation.getRoleType())) {
			if ("0".equals(friendInformation.getRoleAudit())) {
				depositView.setText("未审核，诚信服务金" + deposit + "元");
			} else if ("1".equals(friendInformation.getRoleAudit())) {
				depositView.setText("服务认证，诚信服务金" + deposit + "元");
				delete.setVisibility(View.VISIBLE);
				black.setVisibility(View.VISIBLE);
			} else if ("2".equals(friendInformation.getRoleAudit())) {
				depositView.setText("审核驳回，诚信服务金" + deposit + "元");
			} else if ("3".equals(friendInformation.getRoleAudit())) {
				depositView.setText("服务冻结，诚信服务金" + deposit + "元");
			}
		}

		if (friendInformation.getTags() != null
				&& !friendInformation.getTags().equals("")) {
			if (friendInformation.getTags() != null
					&& !friendInformation.getTags().equals("")) {
				// Tags arrive as one comma-separated string. Each piece is inserted at the
				// adapter's current count, so order is kept. String.split drops trailing empty
				// pieces, so "a,b," gives two labels while "a,,b" gives three, one of them empty.
				String[] addLabel = friendInformation.getTags().split(",");
				for (String temp : addLabel) {
					addLabelAdapter.addItem(addLabelAdapter.getCount(), temp);
				}
			}
		} else {
			noLabel.setText(getString(R.string.not_fill_in));
		}

		addLabelGridView.setAdapter(addLabelAdapter);
		autoId.setText(friendInformation.getLetmedoId());
		// The two ratings and the six scores are read straight from the object, and the scores
		// call toString(). Each of these values must be non-null.
		serSatisfaction
				.setRating(friendInformation.getServSatisfaction());
		reqSatisfaction.setRating(friendInformation
				.getNeedSatisfaction());
		serCredit.setText(friendInformation.getProvideCredit().toString());
		serQuality.setText(friendInformation.getProvideServ().toString());
		serSpeed.setText(friendInformation.getProvideSpeed().toString());
		reqCredit.setText(friendInformation.getNeedCredit().toString());
		reqSynthesize
				.setText(friendInformation.getNeedAccuracy().toString());
		reqSpeed.setText(friendInformation.getNeedResponse().toString());

		// Relationship codes: "0" shows talk, add friend and blacklist. "1" shows talk, delete,
		// blacklist and the black view. "2" shows add friend and remove from blacklist. Any other
		// value changes none of these views. getIsFriend() must be non-null.
		if (friendInformation.getIsFriend().equals("0")) {
			footer.setVisibility(View.VISIBLE);
			talkView.setVisibility(View.VISIBLE);
			addFriendView.setVisibility(View.VISIBLE);
			blackView.setVisibility(View.VISIBLE);
		} else if (friendInformation.getIsFriend().equals("1")) {
			footer.setVisibility(View.VISIBLE);
			talkView.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.VISIBLE);
			blackView.setVisibility(View.VISIBLE);
			black.setVisibility(View.VISIBLE);
		} else if (friendInformation.getIsFriend().equals("2")) {
			footer.setVisibility(View.VISIBLE);
			addFriendView.setVisibility(View.VISIBLE);
			deleteBlacklist.setVisibility(View.VISIBLE);
		}

		// These fields are set last. onClick reads userId, userName and portraitPath, so the click
		// handlers depend on assign() having run to this point. getUserId() must be non-null.
		titleBarMiddle.setText(friendInformation.getName());
		userName = friendInformation.getName();
		userId = friendInformation.getUserId().toString();
		portraitPath = friendInformation.getPortraitPath();
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			// The dialog's buttons are wired in its callback. Agree dismisses the dialog, then
			// sends DeleteFriendTask for userId; refuse only dismisses.
			dialog = new MyDialog(this, null,
					getString(R.string.delete_friend_hit),
					new MyDialog.onDialogClickListener() {

						@Override
						public void onDialogViewClick(final MyDialog dialog,
								View.OnClickListener listener) {
							dialog.findViewById(R.id.agree_complete)
									.setOnClickListener(
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													dialog.dismiss();
													Jack jack2 = new Jack();
													jack2.addPlug(new DialogPlug(
															UserPreciselyActivity.this));
													MsgService
															.sendMsg(
																	new Msg(
																			new MsgThrough(
																					UserPreciselyActivity.this,
																					jack2)),
																	new DeleteFriendTask(
																			UserPreciselyActivity.this,
																			userId));
												}
											});
							dialog.findViewById(R.id.refuse_complete)
									.setOnClickListener(
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											});
						}
					});
			dialog.show();
			break;
		case R.id.add_friend:
			// No confirmation here: addFriendTask is sent at once with userId and the whole
			// friendInformation.
			Jack jack = new Jack();
			jack.addPlug(new DialogPlug(UserPreciselyActivity.this));
			MsgService
					.sendMsg(new Msg(new MsgThrough(UserPreciselyActivity.this,
							jack)), new addFriendTask(
							UserPreciselyActivity.this, userId,
							friendInformation));
			break;
		case R.id.talk:
			// First stores portraitPath and userName for this user id in the local SQLite store.
			// Then it passes the same three values to the chat screen in a BaseJump under the
			// extra key "data5".
			SqliteHelper.getInstance().updatePortraitPath(""+userId, portraitPath, userName);
			Intent intent = new Intent(this, ChatViewActivity.class);
			BaseJump jumpChat = new BaseJump();
			jumpChat.getMap().put("face_img", portraitPath);
			jumpChat.getMap().put("user_id", userId);
			jumpChat.getMap().put("userName", userName);
			intent.putExtra("data5", jumpChat);
			startActivity(intent);
			break;
		case R.id.black:
			// Same confirm pattern as delete, but agreeing sends AddBlackTask for userId.
			dialog = new MyDialog(this, null, getString(R.string.tishi),
					new MyDialog.onDialogClickListener() {

						@Override
						public void onDialogViewClick(final MyDialog dialog,
								View.OnClickListener listener) {
							dialog.findViewById(R.id.agree_complete)
									.setOnClickListener(
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													dialog.dismiss();
													Jack jack1 = new Jack();
													jack1.addPlug(new DialogPlug(
															UserPreciselyActivity.this));
													MsgService
															.sendMsg(
																	new Msg(
																			new MsgThrough(
																					UserPreciselyActivity.this,
																					jack1)),
																	new AddBlackTask(
																			UserPreciselyActivity.this,
																			userId));
												}
											});
							dialog.findViewById(R.id.refuse_complete)
									.setOnClickListener(
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											});
						}
					});
			dialog.show();
			break;
		case R.id.delete_blacklist:
			Jack jack3 = new Jack();
			jack3.addPlug(new DialogPlug(UserPreciselyActivity.this));
			// Removal from the blacklist is sent straight away, without a confirm dialog.
			MsgService.sendMsg(new Msg(new MsgThrough(UserPreciselyActivity.this, jack3)), new RemoveBlackTask(UserPreciselyActivity.this, userId));
			break;
		default:
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Null items are empty-album placeholders, and tapping one does nothing. A placeholder is
		// added only when there are no albums, so any non-null position is also the right index
		// into imageList.
		if (mAdapter.getItem(position) != null) {
			Intent intent = new Intent(this, ImageDetailActivity.class);
			intent.putExtra("image_cache", imageList);
			intent.putExtra("image_position", position);
			intent.putExtra("image_prefix",
					Constants.HttpAddr.ALBUM_PREFIX);
			startActivity(intent);
		}
	}
}
