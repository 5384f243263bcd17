/*
 * Forwards an existing chat message to another conversation. The message arrives in the hosting
 * activity's intent under CHAT_MSG, and onCreateView turns its file type into the remote path to
 * resend. The user picks a target by tapping a row of the stored chat list or by choosing a friend
 * in a separate picker. Both paths set holder and open the same confirmation dialog. Confirming
 * builds the outgoing message, stores it in the local database on a new thread and hands it to
 * MsgService for sending.
 */
package com.jalsalix.letmedo.ui.fragment.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseFragment;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.chat.CreateHistoricalChatListAdapter;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.FriendViewHolder;
import com.jalsalix.letmedo.model.UnReadMessage;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.task.MessageSenderTask;
import com.jalsalix.letmedo.task.chat.SendMsg;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.jalsalix.letmedo.until.Constants;
import com.jalsalix.letmedo.until.MyRunableP2;
import com.velvivio.core.activity.SimpleActivity;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

import java.util.ArrayList;
import java.util.List;

public class TransferChatFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra key under which the caller passes the ViewChatMsg to forward.
     */
    public static final String CHAT_MSG = "chat_msg";

    private TextView createChatView;
    private ListView chatHistoricalListView;
    /**
     * Target of the forward; set by onItemClick or onActivityResult and read by showDialog and by
     * its confirm callback when that button is pressed.
     */
    private FriendViewHolder holder;
    private CreateHistoricalChatListAdapter adapter;
    private List<UnReadMessage> chatsList;
    private DoubleButtonDialog dialog;
    private ViewChatMsg chatMsg;
    /**
     * Remote media address resent with the message; stays empty for file type 0 and for any type
     * other than 1 or 2.
     */
    private String path = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View root = inflater.inflate(R.layout.transfer_chat, null);
        addTitleBarListener(root, getString(R.string.select_to_chat));
        titleBarRight.setVisibility(View.INVISIBLE);
        createChatView = (TextView) root.findViewById(R.id.create_chat);
        createChatView.setOnClickListener(this);

        chatsList = new ArrayList<UnReadMessage>();
        chatHistoricalListView = (ListView) root.findViewById(R.id.chat_historical_list);
        adapter = new CreateHistoricalChatListAdapter(R.layout.be_friend_item);
        chatHistoricalListView.setAdapter(adapter);
        chatHistoricalListView.setOnItemClickListener(this);

        // The extra must be present, and getFileType must hold a decimal integer string, since
        // Integer.parseInt throws NumberFormatException otherwise.
        chatMsg = (ViewChatMsg) getActivity().getIntent().getSerializableExtra(CHAT_MSG);
        switch (Integer.parseInt(chatMsg.getFileType())) {
            case 0:
                path = "";
                break;
            case 1:
                // Images and voice clips are resent by URL: the stored big-image or network voice
                // name is appended to CHAT_PREFIX.
                path = Constants.HttpAddr.CHAT_PREFIX + chatMsg.getBigImage();
                break;
            case 2:
                path = Constants.HttpAddr.CHAT_PREFIX + chatMsg.getVoiceNet();
                break;
            default:
                break;

        }
        return root;
    }

    @Override
    public void onStart() {
        // Loads the list only while the adapter is empty, so returning to this fragment does not
        // append the same rows again.
        super.onStart();
        //刷新
        if (adapter.getCount() == 0) {
            notifyData();
        }
    }

    /**
     * Replaces chatsList with the database's chat window list and appends it to the adapter; the
     * adapter itself is not cleared, which is why onStart calls this only while the adapter is
     * empty.
     */
    public void notifyData() {
        chatsList.clear();
        chatsList = SqliteHelper.getInstance().chatWindowList();

        adapter.addAll(chatsList);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_chat) {
            // pick a friend to send to
            Intent intent = new Intent(getActivity(), SimpleActivity.class);
            // SimpleActivity hosts the fragment named by "name"; the "select_friend" flag asks
            // MyFriendFragment for a pick, which comes back in onActivityResult.
            intent.putExtra("name", MyFriendFragment.class.getName());
            intent.putExtra("select_friend",true);
            startActivityForResult(intent, 3005);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's view tag supplies the target's user id, nickname and portrait.
        holder = (FriendViewHolder) view.getTag();
        showDialog();
    }

    private void showDialog() {
        // The dialog shows the target's nickname and portrait; nothing is sent until confirm.
        dialog = new DoubleButtonDialog(getActivity(),"确定发送给：",holder.nickname,
                new ConfirmOrCancelListener() {
                    @Override
                    public void confirm() {
                        SendMsg sendMsg = new SendMsg();
                        // SendMsg builds both the view message and the entity message from the
                        // forwarded message's type, path, text, duration (narrowed to int) and
                        // size, addressed to holder, and hands them to the listener below.
                        sendMsg.encapsulateMessage(chatMsg.getFileType(),path,chatMsg.getText(),
                                holder.userId,holder.nickname,holder.portrait,
                                (int)chatMsg.getDurational(),chatMsg.getWidth(),chatMsg.getHeight(),new SendMsg.OnSendMsgListener() {
                            @Override
                            public void sendMsg(ViewChatMsg viewMsg, Message entityMsg) {
                                Jack jack = new Jack();
                                // The DialogPlug on the Jack ties a dialog to this activity for
                                // the MsgService send.
                                jack.addPlug(new DialogPlug(getActivity()));

                                // The database write runs on its own thread; locking on the
                                // fragment keeps add_chat calls started from this fragment from
                                // overlapping.
                                final MyRunableP2<ViewChatMsg,Message> runnable = new MyRunableP2<ViewChatMsg, Message>(viewMsg,entityMsg){
                                    @Override
                                    public void run() {
                                        // add chat
                                        synchronized (TransferChatFragment.this){
                                            SqliteHelper.getInstance().add_chat(CacheManager.getInstance().getUser(),k);
                                        }
                                    }
                                };
                                // The thread starts before the send, so storing and sending run
                                // side by side and may finish in either order.
                                Thread thread = new Thread(runnable);
                                thread.start();
                                MsgService.sendMsg(new Msg(new MsgThrough(getActivity(), jack)),new MessageSenderTask(getActivity(), entityMsg,viewMsg,null));
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                },holder.portrait);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any OK result carrying a "select_friend" FriendViewHolder
        // opens the dialog, and a missing holder shows nothing.
        if(resultCode == Activity.RESULT_OK){
            holder = (FriendViewHolder)data.getSerializableExtra("select_friend");
            if(holder != null){
                showDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a still-visible dialog so it does not outlive the activity whose window it uses.
        if(dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }
}
