/*
 * Lets the user find another user by typing a mobile number or id, or open a separate nickname
 * search. Typing the user's own mobile or id opens their own profile screen. Any other non-empty
 * text sends a UserPreciselyTask through MsgService with a progress dialog. The reply comes back
 * in taskCallBack, which puts the found user and the online flag into a Bundle and opens
 * UserPreciselyActivity. Empty text only shows a toast.
 */
package com.jalsalix.letmedo.ui.activity.menus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.FriendInformation;
import com.jalsalix.letmedo.client.response.UserQueryPreciselyResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.task.UserPreciselyTask;
import com.jalsalix.letmedo.ui.activity.UserPreciselyActivity;
import com.jalsalix.letmedo.ui.fragment.SearchNicFragment;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.message.OnTaskCallBackListener;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;
import com.velvivio.core.util.ToastUtil;

/**
 * 查找好友
 *
 */
public class SearchFriendActivity extends BaseActivity implements View.OnClickListener, OnTaskCallBackListener<UserQueryPreciselyResponse> {

    private Intent intent;
    private Button search;
    private EditText searchContent;
    private LinearLayout searchNic;
    private LinearLayout searchRequire;
    private LinearLayout searchService;
    /**
     * Starts as an empty object and is replaced with the server's user info in taskCallBack.
     */
    private FriendInformation friendInformation = new FriendInformation();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_friend);
        addTitleBarListener(getString(R.string.title_activity_search_friend));
        titleBarRight.setVisibility(View.INVISIBLE);
        initUI();
    }

    /**
     * Only the search button and the nickname row get click listeners.
     */
    private void initUI() {
        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(this);
        searchContent = (EditText) findViewById(R.id.search_content);
        searchNic = (LinearLayout) findViewById(R.id.search_nic);
        searchNic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // The check for the user's own mobile or id comes before the empty-text check. For
                // example, typing one's own id opens PersonalInfomationActivity and sends no
                // query.
                if (CacheManager.getInstance().getUser().getMobile().equals(searchContent.getText().toString()) || CacheManager.getInstance().getUser().getLetmedoId().equals(searchContent.getText().toString())) {
                    intent = new Intent(this, PersonalInfomationActivity.class);
                    this.startActivity(intent);
                } else if (!"".equals(searchContent.getText().toString())) {
                    Jack jack = new Jack();
                    jack.addPlug(new DialogPlug(this, 4));
                    // The task is given this activity, and its result comes back through
                    // taskCallBack.
                    MsgService.sendMsg(new Msg(new MsgThrough(this, jack)), new UserPreciselyTask(searchContent.getText().toString(),this));
                } else if ("".equals(searchContent.getText().toString())){
                    ToastUtil.toast(getString(R.string.input_empty));
                }
                break;
            case R.id.search_nic:
                intent = new Intent(this, SimpleActivity.class);
                // SearchNicFragment's class name is passed as the "name" extra to the general
                // SimpleActivity.
                intent.putExtra("name", SearchNicFragment.class.getName());
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs when UserPreciselyTask finishes. It opens the found user's profile instead of changing
     * anything on this screen.
     */
    @Override
    public void taskCallBack(UserQueryPreciselyResponse t) {
        friendInformation = t.getUserInfo();
        Intent intent = new Intent(this,UserPreciselyActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("online",t.isOnline);
        // putSerializable needs FriendInformation to be Serializable so it can travel in the
        // Intent.
        mBundle.putSerializable("friendInformation", friendInformation);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

}
