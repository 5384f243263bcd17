/*
 * Shows the chat conversation list, with two fixed rows on top: system notices at position 0 and
 * appointment-order notices at position 1. Per-user chat windows read from SQLite follow them.
 * notifyData rebuilds the whole list from the database and from the counters held in CacheManager.
 * It runs on every resume and on each chat-notify broadcast that arrives while the fragment is not
 * paused. A click opens the matching log or chat screen and records the row, so the next onResume
 * can zero that row's cached unread count. Because helper is created in onResume, onResume must
 * run before notifyData can read the database.
 */
package com.jalsalix.letmedo.ui.fragment.chat;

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
import android.widget.ListView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.ChatRecordAdapter;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.UnReadMessage;
import com.jalsalix.letmedo.ui.activity.MsgOrderLogActivity;
import com.jalsalix.letmedo.ui.activity.MsgSystemLogActivity;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.until.DialogUtil;
import com.jalsalix.letmedo.until.MyRunable;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.bitmap.ImageCache;

import java.util.List;

/**
 * @Description 聊天记录列表
 */
public class ChatRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {


    private ChatRecordAdapter adapter;
    /**
     * Rows in display order, so an index here equals the ListView position; the footer sits after
     * the last row and does not shift it.
     */
    private List<UnReadMessage> msglist;
    private ListView recordListView;
    private SqliteHelper helper;
    /**
     * selectedItem and updateMark carry the clicked row over to onResume, which resets the unread
     * counter of a fixed row.
     */
    private int selectedItem;
    private boolean updateMark;
    /**
     * sysMark and orderMark are created once and refilled on every refresh, so the same two
     * objects head each new list.
     */
    private UnReadMessage sysMark;
    private UnReadMessage orderMark;
    private Intent intent;
    private String mUserId;
    /**
     * Set in onPause and cleared at the end of onResume; broadcasts that arrive in between are
     * ignored.
     */
    private boolean onPause=false;//界面伏线标志
    /**
     * 消息广播接收器
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A dropped broadcast is not lost, because onResume calls notifyData again when the
            // screen returns.
            if(!onPause){
                notifyData();
            }
        }


    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered on the host activity, so it must be unregistered there too, which onDestroy
        // does.
        getActivity().registerReceiver(receiver, new IntentFilter("com.jalsalix.letmedo.action.MSG_CHAT_NOTIFY"));
        View view = inflater.inflate(R.layout.chat_record, null);
        recordListView = (ListView) view.findViewById(R.id.record_list);
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_main_bottom,null);
        // Gives the footer a height of R.dimen.length20, leaving blank space under the last row.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.length20));
        footView.setLayoutParams(params);

        //添加footview到ListView
        recordListView.addFooterView(footView,null,false);
        adapter = new ChatRecordAdapter(R.layout.chat_record_item);
        recordListView.setAdapter(adapter);
        recordListView.setOnItemLongClickListener(this);
        recordListView.setOnItemClickListener(this);
        sysMark = new UnReadMessage();
        orderMark = new UnReadMessage();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // onResume reads this row after the opened screen returns and clears the unread count if
        // the row is 0 or 1.
        selectedItem = position;
        updateMark = true;

        // Positions 0 and 1 are always the fixed rows inserted by notifyData; every other position
        // is a user conversation.
        switch (position) {
            case 0://系统消息
                intent = new Intent(getActivity(), MsgSystemLogActivity.class);
                startActivity(intent);
                break;
            case 1://预约单消息
                intent = new Intent(getActivity(), MsgOrderLogActivity.class);
                startActivity(intent);
                break;
            default:
                mUserId = msglist.get(position).getUser_id();
                intent = new Intent(getActivity(), ChatViewActivity.class);
                // The chat screen receives the user's face, id and name through the BaseJump map
                // under the extra "data5".
                BaseJump jumpChat = new BaseJump();
                jumpChat.getMap().put("face_img", msglist.get(position).getUser_face());
                jumpChat.getMap().put("user_id", msglist.get(position).getUser_id());
                jumpChat.getMap().put("userName", msglist.get(position).getUser_name());
                intent.putExtra("data5", jumpChat);
                startActivity(intent);
                break;
        }
    }

    // 刷新UI
    public void notifyData() {
        // Each call starts from a fresh database list. The order row is inserted at index 0 first,
        // then the system row is inserted at index 0, which pushes the order row to index 1. For
        // example, [A, B] becomes [order, A, B] and then [system, order, A, B].
        msglist = helper.chatWindowList();
        // Fields are copied from the cached marks into the local objects instead of inserting the
        // cached objects themselves.
        orderMark.setLast_msg(CacheManager.getInstance().getOrderMark().getLast_msg());
        orderMark.setUnread_num(CacheManager.getInstance().getOrderMark().getUnread_num());
        orderMark.setLast_time(CacheManager.getInstance().getOrderMark().getLast_time());
        msglist.add(0, orderMark);// 预约单消息
        sysMark.setLast_msg(CacheManager.getInstance().getSysMark().getLast_msg());
        sysMark.setUnread_num(CacheManager.getInstance().getSysMark().getUnread_num());
        sysMark.setLast_time(CacheManager.getInstance().getSysMark().getLast_time());
        msglist.add(0, sysMark);// 系统消息
        LogManager.e(this,"sysMark getUnread_num:"+sysMark.getUnread_num());
        // The adapter receives the new list before it is told to redraw.
        adapter.resetList(msglist);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the user clicks row 0, then returns; the cached system unread count is set to
        // 0, and notifyData below copies that 0 into sysMark.
        if (updateMark) {
            switch (selectedItem) {
                case 0:
                    CacheManager.getInstance().getSysMark().setUnread_num(0);
                    break;
                case 1:
                    CacheManager.getInstance().getOrderMark().setUnread_num(0);
                    break;
                default:
                    break;
            }
            updateMark = false;
        }
        // Created only once and kept for later refreshes and deletions.
        if (helper == null) {
            helper = new SqliteHelper(CoreApplication.getGlobalContext(),
                    SqliteHelper.DB_NAME, SqliteHelper.DATABASE_VERSION);
        }

        notifyData();
        // Cleared only after the refresh, so broadcasts resume from this point.
        onPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause=true;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Long presses on the two fixed rows do nothing, but the method still returns true for
        // them.
        if (position != 0 && position != 1) {
            DialogUtil.popOneItem(getActivity(), getString(R.string.cancel),
                    //事件触发
                    new DialogUtil.OnDialogListener() {
                        @Override
                        public void callBack() {
                            // position indexes msglist directly. The conversation is deleted from
                            // the database by user id, then removed from the in-memory list.
                            String userId = msglist.get(position).getUser_id();
                            helper.deleteTalkItem(userId);
                            msglist.remove(position);
                            adapter.notifyDataSetChanged();

                            // MyRunable carries userId as t. The image cache under "chat/" plus
                            // the user id is cleared on a new thread, off the UI thread.
                            MyRunable<String> runable = new MyRunable<String>(userId){
                                @Override
                                public void run() {
                                    ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "chat/"+t);
                                    ImageCache imageCache = new ImageCache(cacheParams);
                                    imageCache.clearCache();
                                }
                            };
                            new Thread(runable).start();
                        }
                    });

        }

        // Returning true consumes the press, so onItemClick does not also fire.
        return true;
    }


}
