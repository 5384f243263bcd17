/*
 * Shows the friend list, grouped by first letter, in a pinned-header list with a letter side bar.
 * It works in two modes. In browse mode a click opens the friend's profile. When the activity is
 * launched with the select_friend extra, it becomes a single-choice picker that returns the chosen
 * friend to the caller. JSON cached under "friends" in DBManager fills the adapter right away.
 * FriendTask then reloads the list through MsgService: from retry in onActivityCreated, on a
 * FRIEND_REFRESH broadcast, or after an OK result from the profile screen. lastPosition links the
 * item click handler to the confirm button in onClick.
 */
package com.jalsalix.letmedo.ui.fragment.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.FriendAdapter;
import com.jalsalix.letmedo.client.bean.FriendInformation;
import com.jalsalix.letmedo.client.bean.FriendMainInfoBean;
import com.jalsalix.letmedo.model.FriendInfo;
import com.jalsalix.letmedo.model.FriendViewHolder;
import com.jalsalix.letmedo.model.Friends;
import com.jalsalix.letmedo.model.Transmit;
import com.jalsalix.letmedo.task.FriendTask;
import com.jalsalix.letmedo.ui.activity.NearbyPeopleDetailActivity;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.view.SideBar;
import com.velvivio.core.view.pin.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendFragment extends BaseFragment implements View.OnClickListener{

    /**
     * The same key is read as a boolean from the launching intent to turn on picker mode, and is
     * written as the FriendViewHolder result extra.
     */
    public static final String SELCET_FRIEND = "select_friend";

    private PinnedHeaderListView pinnedHeaderListView;
    /**
     * Passed to the adapter at construction. The side bar walks it section by section to compute
     * the list row of each letter.
     */
    private List<FriendInfo> list = new ArrayList<>();
    private FriendAdapter adapter;

    private boolean selectFriend;
    /**
     * -1 means no row has been chosen yet in picker mode.
     */
    private int lastPosition = -1;
    private SideBar sideBar;
    private TextView dialog;

    private FriendTask task;

    /**
     * 消息广播接收器
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Each broadcast reloads the list by sending FriendTask again.
            MsgService.sendMsg(new Msg(), task);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().registerReceiver(receiver,
                new IntentFilter("com.jalsalix.letmedo.action.FRIEND_REFRESH"));
        View view = inflater.inflate(R.layout.be_chat, null);
        pinnedHeaderListView = (PinnedHeaderListView) view.findViewById(R.id.pull_refresh_list);
        adapter = new FriendAdapter(R.layout.be_friend_item, list);
        selectFriend = getActivity().getIntent().getBooleanExtra(SELCET_FRIEND, false);
        adapter.setCheckable(selectFriend);

        // In picker mode the confirm (hook) icon is set up here but stays hidden until a row is
        // checked.
        if (selectFriend) {
            addTitleBarListener(view, "选择好友");
            titleBarRight.setVisibility(View.VISIBLE);
            accountView.setVisibility(View.INVISIBLE);
            menuView.setVisibility(View.INVISIBLE);
            menuView.setImageResource(R.drawable.hook);
            menuView.setOnClickListener(this);
        } else {
            addTitleBarListener(view, "好友");
            titleBarRight.setVisibility(View.INVISIBLE);
        }

        // A parse failure is ignored; the list stays empty until FriendTask fills it.
        String conn = DBManager.getInstance().query("friends");
        if (conn != null) {
            try {
                Friends friends = new Gson().fromJson(conn, Friends.class);
                adapter.addAll(friends.getFriends());
            } catch (Exception e) {
            }
        }
        pinnedHeaderListView.setAdapter(adapter);
        pinnedHeaderListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> listView, View sectionView,
                                       int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> listView, View itemView, int section,
                                    int position, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only views that carry a FriendViewHolder tag are handled.
                if(view.getTag()!=null) {
                    FriendViewHolder holder = (FriendViewHolder) view.getTag();
                    if (selectFriend) {
                        Transmit transmit = (Transmit) adapter.getItem(position);
                        // Single-choice rules: the first click checks the row; clicking the same
                        // row again toggles it; clicking another row unchecks the previous row and
                        // checks the new one. Example: click 3 checks 3; click 5 unchecks 3 and
                        // checks 5; click 5 again unchecks 5, and lastPosition stays 5.
                        if (lastPosition == -1) {
                            transmit.setChecked(true);
                        } else {
                            if (lastPosition == position) {
                                transmit.setChecked(transmit.isChecked() == true ? false : true);
                            } else {
                                Transmit transmit2 = (Transmit) adapter.getItem(lastPosition);
                                transmit2.setChecked(false);
                                transmit.setChecked(true);
                            }
                        }

                        // The confirm icon is visible only while the last clicked row is checked.
                        if (transmit.isChecked()) {
                            menuView.setVisibility(View.VISIBLE);
                        } else {
                            menuView.setVisibility(View.INVISIBLE);
                        }
                        lastPosition = position;
                        adapter.notifyDataSetChanged();
                    } else {
                        // The profile opens for a result. onActivityResult reloads on RESULT_OK
                        // whatever the request code is.
                        Intent intent = new Intent(getActivity(), NearbyPeopleDetailActivity.class);
                        LogManager.e(this, "userId:" + holder.userId + "  portrait:" + holder.portrait);
                        intent.putExtra("data", holder.userId);
                        intent.putExtra("data2", holder.portrait);
                        intent.putExtra("data3",true);
                        startActivityForResult(intent, 3005);
                    }
                }
            }

        });

        sideBar = (SideBar) view.findViewById(R.id.slide_bar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Each section takes one header row plus its items. Example: section A with 2
                // friends starts at 0, and section B starts at 0 + 2 + 1 = 3. The loop does not
                // stop at a match.
                int position = 0;
                for (FriendInfo transmit : list) {
                    if(transmit.getFirstChar().equals(s)){
                        pinnedHeaderListView.setSelection(position);
                    }
                    position += transmit.getTransmits().size() + 1;
                }
            }
        });


        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_main_bottom,null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.length20));
        footView.setLayoutParams(params);

            //添加footview到ListView
        pinnedHeaderListView.addFooterView(footView,null,false);

        dialog = (TextView) view.findViewById(R.id.dialog);
        // The side bar shows the touched letter in this TextView.
        sideBar.setTextView(dialog);

        // The task holds the adapter and this fragment, so it must exist before retry runs from
        // onActivityCreated.
        task = new FriendTask(adapter, this);
        return addInnerDialog(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        retry();
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the adapter is empty at this point, it is refilled from the cache. Gson returns null
        // for a null string, so the null check covers a missing cache entry.
        if(adapter.getCount() == 0){
            String strData = DBManager.getInstance().query("friends");
            Friends friends = new Gson().fromJson(strData, Friends.class);
            if(friends != null && friends.getFriends().size() > 0) {
                adapter.addAll(friends.getFriends());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, from any request, triggers a reload.
        if (resultCode == Activity.RESULT_OK) {
            MsgService.sendMsg(new Msg(), task);
        }
    }

    @Override
    public void retry() {
        super.retry();
        // Runs the base retry, then reloads the friends through FriendTask.
        MsgService.sendMsg(new Msg(), task);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        list.clear();
    }

    @Override
    public void onClick(View v) {
        // The confirm icon exists only in picker mode, where it is shown only while a row is
        // checked, so lastPosition points at that checked row.
        if(v.getId() == R.id.title_bar_right_menu){
            FriendViewHolder holder = new FriendViewHolder();
            Transmit transmit = (Transmit) adapter.getItem(lastPosition);

            String nickname;
            String userId;
            String portraitPath;
            // A Transmit holds either a FriendInformation or a FriendMainInfoBean. The portrait
            // comes from getPortraitPath or getFaceImge, and the numeric user id is turned into a
            // String.
            if(transmit.getFriendInformation() != null){
                FriendInformation info = transmit.getFriendInformation();
                nickname = info.getName();
                userId = info.getUserId()+"";
                portraitPath = info.getPortraitPath();
            }else {
                FriendMainInfoBean info = transmit.getFriendMainInfoBean();
                nickname = info.getName();
                userId = info.getUserId()+"";
                portraitPath = info.getFaceImge();
            }
            holder.nickname = nickname;
            holder.userId = userId;
            holder.portrait = portraitPath;
            Intent intent = new Intent();
            // Sends the chosen friend back as an OK result and closes the picker activity.
            intent.putExtra(SELCET_FRIEND, holder);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
