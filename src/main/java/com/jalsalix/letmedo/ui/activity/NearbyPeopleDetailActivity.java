/*
 * Shows another user's profile (gender, mood, ID, deposit and certification status, tags, ratings
 * and photo album) together with the actions the current relationship with that user allows.
 * onCreate reads the user id and an optional portrait URL from the launching intent, binds views
 * in initUI and then calls retry, which sends a NearbyUsersTask. The activity implements
 * OnTaskCallBackListener for FriendInformationResponse, so the loaded profile arrives in
 * taskCallBack, which fills the views and picks the footer buttons. friendInformation, userId,
 * userName, portraitPath and imageList are shared between that callback and the click handlers.
 * Friend and blacklist actions go out as tasks through MsgService, and remark edits round-trip
 * through NormalSettingActivity and onActivityResult.
 */
package com.jalsalix.letmedo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.jalsalix.letmedo.client.response.FriendInformationResponse;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.task.AddBlackTask;
import com.jalsalix.letmedo.task.DeleteFriendTask;
import com.jalsalix.letmedo.task.NearbyUsersTask;
import com.jalsalix.letmedo.task.RemoveBlackTask;
import com.jalsalix.letmedo.task.addFriendTask;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.math.Arith;
import com.velvivio.core.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class NearbyPeopleDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,OnTaskCallBackListener<FriendInformationResponse> {
    /**
     * Tag passed to LogManager for this screen's log lines.
     */
    private static final Object TAG = NearbyPeopleDetailActivity.class.getSimpleName();
    private String userId;
    private TextView id;
    private TextView autoId;
    private TextView nearbyMood;
    private TextView mood;
    private TextView information;
    private TextView label;
    private TextView depositView;
    private RatingBar serSatisfaction;
    private TextView serCredit;
    private TextView serQuality;
    private TextView serSpeed;
    private RatingBar reqSatisfaction;
    private TextView reqCredit;
    private TextView reqSynthesize;
    private TextView reqSpeed;
    private TextView noLabel;
    private GridView gridView;
    private NearbyImageAdapter mAdapter;
    private ArrayList<UserAlbum> list = new ArrayList<UserAlbum>();
    private LabelAdapter addLabelAdapter;
    private String userName;
    /**
     * Starts as an empty FriendInformation rather than null, so the null guards in onClick and
     * onItemClick pass even before taskCallBack replaces it with the loaded profile.
     */
    private FriendInformation friendInformation = new FriendInformation();
    private RelativeLayout addFriendView;
    private RelativeLayout talkView;
    private LinearLayout footer;
    private View black;
    private View delete;
    private RelativeLayout blackView;
    private RelativeLayout deleteView;
    private RelativeLayout deleteBlacklist;
    private RelativeLayout remarkParent;
    private TextView remarkContent;
    private NoScrollGridView addLabelGridView;
    private TextView sexView;
    private String portraitPath;
    /**
     * Full image URLs (ALBUM_PREFIX plus each album path) handed to ImageDetailActivity; built in
     * album order, so when albums exist index i matches grid position i.
     */
    ArrayList<String> imageList=new ArrayList<String>();

    /**
     * Request code used when opening NormalSettingActivity to edit the remark.
     */
    private static final int REQUEST_CODE_REMARK = 3005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_information, true);
        addTitleBarListener("");
        titleBarRight.setVisibility(View.INVISIBLE);
        // "data" carries the viewed user's id; startPage sets only this extra.
        userId = getIntent().getStringExtra("data");
        // "data2" is optional; when it is absent portraitPath stays null and taskCallBack builds
        // it from the face image path in the response.
        portraitPath = getIntent().getStringExtra("data2");
        LogManager.e(TAG,"portraitPath:"+portraitPath);
        // initUI must run before retry because taskCallBack writes to the views it binds.
        initUI();
        retry();
    }

    public void initUI() {
        id = (TextView) findViewById(R.id.id);
        // Static captions are a label string followed by the colon string; the matching value
        // views are filled later in taskCallBack.
        id.setText(getString(R.string.user_id) + getString(R.string.title_activity_colon));
        autoId = (TextView) findViewById(R.id.auto_id);
        nearbyMood = (TextView) findViewById(R.id.mood);
        nearbyMood.setText(getString(R.string.mood) + getString(R.string.title_activity_colon));
        mood = (TextView) findViewById(R.id.nearby_mood);
        information = (TextView) findViewById(R.id.service_id);
        information.setText(getString(R.string.authentication_information) + getString(R.string.title_activity_colon));
        depositView = (TextView) findViewById(R.id.nearby_deposit);

        addLabelGridView = (NoScrollGridView) findViewById(R.id.label_view);
        // The tag adapter is filled in taskCallBack and only then set on addLabelGridView.
        addLabelAdapter = new LabelAdapter();
        noLabel = (TextView) findViewById(R.id.no_label);

        label = (TextView) findViewById(R.id.label);
        label.setText(getString(R.string.space_label) + getString(R.string.title_activity_colon));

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
        black = (View) findViewById(R.id.black_view);
        delete = (View) findViewById(R.id.delete_view);
        deleteBlacklist = (RelativeLayout) findViewById(R.id.delete_blacklist);
        deleteBlacklist.setOnClickListener(this);

        gridView = (GridView)findViewById(R.id.nearby_gridView);
        mAdapter = new NearbyImageAdapter(R.layout.photo_review);
        // One null item makes the grid show a single placeholder cell before data arrives;
        // onItemClick ignores null items.
        mAdapter.addItem(null);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);

        remarkParent=(RelativeLayout)findViewById(R.id.remark_parent);
        remarkContent=(TextView)findViewById(R.id.remark_content);
        sexView=(TextView)findViewById(R.id.sex);
    }

    /**
     * Maps the sex code to a label: "1" gives 男 and "2" gives 女, while null or "0" also fall back
     * to 女; any other value leaves the view's text unchanged.
     */
    private void setGender(String sex){
        if(sex!=null&&!sex.equals("0")){
            if(sex.equals("1")){
                sexView.setText("男");
            }else if(sex.equals("2")){
                sexView.setText("女");
            }
        }else{
            sexView.setText("女");
        }

    }

    @Override
    public void taskCallBack(FriendInformationResponse friendInformationResponse) {
        // Only when no portrait URL came with the intent is it built from ALBUM_PREFIX and the
        // face image path in the response.
        if (portraitPath==null) {
            portraitPath=Constants.HttpAddr.ALBUM_PREFIX+friendInformationResponse.getFriend().getFaceImge();

        }
        LogManager.e(TAG, "portraitPath:" + portraitPath);
        // Stores the portrait URL and name under the user's id in the local SQLite helper;
        // concatenating with "" turns the id into a string.
        SqliteHelper.getInstance().updatePortraitPath("" + friendInformationResponse.getFriend().getUserId(), portraitPath, friendInformationResponse.getFriend().getName());
        friendInformation = friendInformationResponse.getFriend();
        setGender(friendInformationResponse.getFriend().getSex());
        // The remark row is shown only for an existing friend (isFriend "1"); there its caption is
        // set, it becomes clickable, and it shows the current remark.
        if(!"1".equals(friendInformation.getIsFriend())){
            remarkParent.setVisibility(View.GONE);
        }
        else{
            TextView remarkTip=(TextView)findViewById(R.id.remark_tip);
            remarkTip.setText(getString(R.string.remark)+getString(R.string.semicolon));
            remarkParent.setOnClickListener(this);
            remarkContent.setText(friendInformationResponse.getFriend().getFriendName());
        }

        // A remark (friendName) takes precedence over the user's own name, both for the title and
        // for the name passed to the chat screen.
        userName = friendInformation.getFriendName() != null ? friendInformation.getFriendName() : friendInformation.getName();

        titleBarMiddle.setText(userName);
        autoId.setText(friendInformation.getLetmedoId());
        // Removes the placeholder, or earlier items, before the album is added.
        mAdapter.clear();
        List<UserAlbum> userAlbums = friendInformationResponse.getFriend().getImageList();
        // With albums, imageList gets one URL per album in the same order as the adapter; with
        // none, a null placeholder is put back so the grid still shows one cell, which onItemClick
        // won't open.
        if(userAlbums.size()>0){
            for(UserAlbum userAlbum:userAlbums){
                imageList.add(Constants.HttpAddr.ALBUM_PREFIX+userAlbum.getImageFilePath());
            }
        }else{
            mAdapter.addItem(null);
        }
        mAdapter.addAll(userAlbums);
        gridView.setAdapter(mAdapter);
        list.addAll(userAlbums);
        // The raw deposit is divided by 100 through Arith.div with a scale argument of 2, e.g.
        // 1500 shows as 15.0; a missing deposit gives 0.
        double deposit = friendInformation.getDeposit() != null
                ? Arith.div(friendInformation.getDeposit().doubleValue(), 100.0, 2) : 0;
        if (friendInformation.getSignature() != null&&!"".equals(friendInformation.getSignature())) {
            mood.setText(friendInformation.getSignature());
        } else {
            mood.setText(getString(R.string.not_fill_in));
        }
        // roleType "1" shows text only when a deposit exists; roleType "2" chooses the text by
        // roleAudit "0" to "3", and audit "1" also reveals the delete and black views; any other
        // role or audit value leaves depositView as laid out.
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
        // Tags arrive as one comma-separated string; each piece is appended at the adapter's
        // current end, so order is kept, e.g. "cook,drive" gives two cells in that order.
        if (friendInformation.getTags() == null || friendInformation.getTags().equals("")) {
            noLabel.setText(getString(R.string.not_fill_in));
        } else {
            if (friendInformation.getTags() != null && !friendInformation.getTags().equals("")) {

                String[] addLabel = friendInformation.getTags().split(",");
                for (String temp : addLabel) {
                    addLabelAdapter.addItem(addLabelAdapter.getCount(), temp);
                }
            }
        }
        addLabelGridView.setAdapter(addLabelAdapter);
        // Calling toString requires each of the six counters below to be present in the response.
        serSatisfaction.setRating(friendInformation.getServSatisfaction());
        reqSatisfaction.setRating(friendInformation.getNeedSatisfaction());
        serCredit.setText(friendInformation.getProvideCredit().toString());
        serQuality.setText(friendInformation.getProvideServ().toString());
        serSpeed.setText(friendInformation.getProvideSpeed().toString());
        reqCredit.setText(friendInformation.getNeedCredit().toString());
        reqSynthesize.setText(friendInformation.getNeedAccuracy().toString());
        reqSpeed.setText(friendInformation.getNeedResponse().toString());
        // Footer by relationship: "0" shows talk, add friend and blacklist; "1" shows talk,
        // delete, blacklist and the black view; "2" (blacklisted) shows add friend and remove from
        // blacklist; any other value keeps the footer as laid out.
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
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // friendInformation is initialised at its declaration, so this guard does not hold clicks
        // back until the profile has loaded.
        if (friendInformation != null) {
            switch (v.getId()) {
                case R.id.delete:
                    // Deleting asks for confirmation first; deleteFriendListener sends the task on
                    // confirm.
                    DoubleButtonDialog dialogDelete = new DoubleButtonDialog(NearbyPeopleDetailActivity.this,
                            null, getString(R.string.delete_friend_hit), deleteFriendListener);
                    dialogDelete.show();
                    break;
                case R.id.add_friend:
                    // For a blacklisted user ("2"), adding needs a confirmation that also covers
                    // removal from the blacklist; otherwise addFriendTask is sent at once, with a
                    // DialogPlug attached through MsgThrough.
                    if (friendInformation.getIsFriend().equals("2")) {
                        DoubleButtonDialog dialog = new DoubleButtonDialog(NearbyPeopleDetailActivity.this, null,
                                getString(R.string.delete_black), addFriendFromBlackListListener);
                        dialog.show();
                    } else {
                        Jack jack = new Jack();
                        jack.addPlug(new DialogPlug(NearbyPeopleDetailActivity.this));
                        MsgService.sendMsg(new Msg(new MsgThrough(NearbyPeopleDetailActivity.this, jack))
                                , new addFriendTask(NearbyPeopleDetailActivity.this, userId, friendInformation));
                    }
                    break;
                case R.id.talk:
                    // The chat screen gets a BaseJump under "data5" holding the portrait URL, user
                    // id and display name, taken from the intent or from taskCallBack.
                    Intent intent = new Intent(NearbyPeopleDetailActivity.this,ChatViewActivity.class);
                    BaseJump jumpChat = new BaseJump();
                    jumpChat.getMap().put("face_img",portraitPath);
                    jumpChat.getMap().put("user_id",userId);
                    jumpChat.getMap().put("userName", userName);
                    intent.putExtra("data5",jumpChat);
                    startActivity(intent);
                    break;
                case R.id.black:
                    DoubleButtonDialog dialog = new DoubleButtonDialog(NearbyPeopleDetailActivity.this, null,
                            getString(R.string.tishi), addBlackListListener);
                    dialog.show();
                    break;
                case R.id.delete_blacklist:
                    Jack jack = new Jack();
                    jack.addPlug(new DialogPlug(NearbyPeopleDetailActivity.this));
                    // Removing from the blacklist is sent directly, without a confirmation dialog.
                    MsgService.sendMsg(new Msg(new MsgThrough(NearbyPeopleDetailActivity.this, jack)), new RemoveBlackTask(NearbyPeopleDetailActivity.this, userId));
                    break;
                case R.id.remark_parent:
                    // Opens NormalSettingActivity in mode 6 (remark), passing the current remark
                    // as the prefill and the user id as the friend id; the result returns in
                    // onActivityResult.
                    Intent settingIntent=new Intent(NearbyPeopleDetailActivity.this,NormalSettingActivity.class);
                    settingIntent.putExtra("data", 6);
                    settingIntent.putExtra("data2", remarkContent.getText().toString());
                    settingIntent.putExtra("data3",userId);
                    startActivityForResult(settingIntent,REQUEST_CODE_REMARK);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (friendInformation != null) {
            // Null placeholder cells do nothing; for a real photo, the full URL list and the
            // tapped position go to ImageDetailActivity, with an empty prefix because the URLs are
            // already complete.
            if (mAdapter.getItem(position) != null) {
                Intent intent = new Intent(this, ImageDetailActivity.class);
                intent.putExtra("image_cache", imageList);
                intent.putExtra("image_position", position);
                intent.putExtra("image_prefix", "");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result is treated as a remark edit; the new remark from the "data" extra
        // replaces both the remark text and the title.
        if(resultCode == RESULT_OK){
            remarkContent.setText(data.getStringExtra("data"));
            userName = data.getStringExtra("data");
            titleBarMiddle.setText(userName);
            // Sets this activity's own result to OK, so the screen that opened it receives
            // RESULT_OK after a remark change.
            setResult(RESULT_OK);
        }
    }

    /**
     * 确认加好友让对方在黑名单删除好友
     */
    ConfirmOrCancelListener addFriendFromBlackListListener = new ConfirmOrCancelListener() {
        @Override
        public void confirm() {
            // On confirm, sends the same addFriendTask as the direct add path; cancel does
            // nothing.
            Jack jack = new Jack();
            jack.addPlug(new DialogPlug(NearbyPeopleDetailActivity.this));
            MsgService.sendMsg(new Msg(new MsgThrough(NearbyPeopleDetailActivity.this, jack))
                    , new addFriendTask(NearbyPeopleDetailActivity.this, userId, friendInformation));
        }

        @Override
        public void cancel() {

        }
    };
    /**
     * 确认加入黑名单
     */
    ConfirmOrCancelListener addBlackListListener = new ConfirmOrCancelListener() {
        @Override
        public void confirm() {
            // On confirm, sends AddBlackTask for userId; cancel does nothing.
            Jack jack = new Jack();
            jack.addPlug(new DialogPlug(NearbyPeopleDetailActivity.this));
            MsgService.sendMsg(new Msg(new MsgThrough(NearbyPeopleDetailActivity.this, jack)),
                    new AddBlackTask(NearbyPeopleDetailActivity.this, userId));
        }

        @Override
        public void cancel() {

        }
    };
    /**
     * 确认删除好友
     */
    ConfirmOrCancelListener deleteFriendListener = new ConfirmOrCancelListener() {
        @Override
        public void confirm() {
            // On confirm, sends DeleteFriendTask for userId; cancel does nothing.
            Jack jack = new Jack();
            jack.addPlug(new DialogPlug(NearbyPeopleDetailActivity.this));
            MsgService.sendMsg(new Msg(new MsgThrough(NearbyPeopleDetailActivity.this, jack)),
                    new DeleteFriendTask(NearbyPeopleDetailActivity.this, userId));
        }

        @Override
        public void cancel() {

        }
    };

    @Override
    public void retry() {
        super.retry();
        // Sends the load without a MsgThrough; the activity is passed as the task's listener, so
        // the response comes back through taskCallBack.
        MsgService.sendMsg(new Msg(),
                new NearbyUsersTask(this, userId, this, this));
    }

    /**
     * 外部打开页面方法
     *
     * @param context
     * @param userId
     */
    public static void startPage(Context context, String userId) {
        // Only "data" is set, so pages opened this way build the portrait URL from the server
        // response.
        Intent intent = new Intent(context, NearbyPeopleDetailActivity.class);
        intent.putExtra("data", userId);
        context.startActivity(intent);
    }

}
