/*
 * Turns incoming CIM messages into app-wide broadcasts and, for chat messages, into stored records
 * and user notifications; every other listener callback is left empty. onMessageReceived first
 * sends a delivery receipt when the message asks for one, then builds an OrderPeripheral from the
 * message with initOrderPeripheral and attaches it to the broadcast chosen by the message type.
 * The helper and user fields are filled only on the chat path, and setReplySuccess and
 * isInBackground are separate helpers for reply acknowledgement and foreground checks.
 */
package com.jalsalix.letmedo.bkcim.nio.listener;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.bkcim.nio.constant.CIMConstant;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEvent;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEventListenable;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.cim.network.HttpAPIRequester;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.MessageContent;
import com.jalsalix.letmedo.model.OrderPeripheral;
import com.jalsalix.letmedo.push.PushSetting;
import com.jalsalix.letmedo.task.MessageReceiptTask;
import com.jalsalix.letmedo.until.Constants;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.db.LogRecord;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomCIMReceiver implements CIMEventListenable {
    /**
     * Looked up again on every new chat message rather than at construction.
     */
    private SqliteHelper helper = null;
    private User user;
    private Context context;
    /**
     * The context is used only to send broadcasts and show notifications, so in practice it is the
     * owning service.
     */
    public CustomCIMReceiver(Context context){
        this.context=context;
    }
    @Override
    public void onConnectionCreated(CIMEvent event) {
    }

    @Override
    public void onSessionCreated(CIMEvent event) {

    }



    @Override
    public void onCIMSessionCreated(CIMEvent event) {

    }



    @Override
    public void onMessageReceived(CIMEvent event) {
        final Message msg = event.getMessage();
        // A receipt flag of 1 queues a MessageReceiptTask carrying the message id and content; it
        // goes out before any parsing, so it is sent even when the content later fails to parse.
        if (1==msg.getReceipt()) { // need receipt
            MsgService.sendMsg(new Msg(), new MessageReceiptTask(msg.getMid(), msg.getContent()));
        }
        GsonUtil.printJson(msg);
        OrderPeripheral orderPeripheral=null;
        // A parse failure is only logged, so orderPeripheral stays null and the broadcasts below
        // then carry a null extra.
        try{
            orderPeripheral=initOrderPeripheral(msg);
        }catch(Exception e){
            LogManager.e(this,"error:"+e.getMessage());
        }

        if(msg.getType().equals(CIMConstant.MessageType.TYPE_999)){
            Intent closeIntent=new Intent("com.jalsalix.letmedo.action.FORCE_CLOSE");
            closeIntent.putExtra("data_order_peripheral",orderPeripheral);
            context.sendBroadcast(closeIntent);
        }else{
            if(msg.getType().equals("2")){//系统消息
                Intent sysIntent = new Intent("com.jalsalix.letmedo.action.MSG_SYS");
                sysIntent.putExtra("data_order_peripheral",orderPeripheral);
                context.sendBroadcast(sysIntent);

            }else if(msg.getType().equals("0")){//聊天消息
                helper=SqliteHelper.getInstance();
                // Chat messages already stored are skipped entirely: no save, no broadcast and no
                // notification, so a redelivered message cannot alert twice.
                boolean exist=helper.isChatMsgReceived(msg);
                if(!exist) {
                    user = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser();
                    Map<Long, String> map = CacheManager.getInstance().getSearchMarkFriends();
                    // The sender must be a numeric id; it is parsed as a long to look up the
                    // locally marked friend name, and a NumberFormatException here is not caught.
                    if (map.containsKey(Long.parseLong(msg.getSender()))) {
                        msg.setSenderNickName(map.get(Long.parseLong(msg.getSender())));
                    }

                    // The marked nickname is applied before saving, so the stored record, the chat
                    // window and the portrait entry all use it.
                    helper.add_chat(user, msg);//保存到本地数据库
                    helper.updateChatWindow(msg);                 //设置会话窗口
                    helper.updatePortraitPath(msg.getSender(),msg.getSenderFaceImage(),msg.getSenderNickName()); //更新聊天人的信息

                    Intent chatIntent = new Intent("com.jalsalix.letmedo.action.MSG_CHAT_NOTIFY");
                    context.sendBroadcast(chatIntent);


                    Intent unreadIntent = new Intent("com.jalsalix.letmedo.action.MAIN_PAGE_UNREAD");
                    context.sendBroadcast(unreadIntent);

                    PushSetting.getInstance().showCahtNotify(context,msg);
                    PushSetting.getInstance().voiceAndViber(R.raw.triumph);
                }
            }else if(msg.getType().equals("5")){
                LogManager.i(this,"########################收到推送订单，内容="+msg.getContent()+"################");
                Intent orderIntent = new Intent("com.jalsalix.letmedo.action.MSG_ORDER");
                orderIntent.putExtra("data_order_peripheral",orderPeripheral);
                context.sendBroadcast(orderIntent);
            }
            else if(msg.getType().equals("1")){//好友
                Intent friendIntent=new Intent("com.jalsalix.letmedo.action.Msg_FRIEND");
                friendIntent.putExtra("data_order_peripheral",orderPeripheral);
                context.sendBroadcast(friendIntent);
            }
            // Reached for every type except TYPE_999, including types that match none of the
            // branches above.
            LogRecord.write("########################收到消息，内容="+msg.getContent()+" Receipt="+msg.getReceipt() + "################");
        }


    }

    /**
     * Copies the display fields straight from the message and then parses the content as JSON into
     * MessageContent; malformed JSON throws from Gson, and the caller catches it.
     */
    private OrderPeripheral initOrderPeripheral(Message msg){
        OrderPeripheral orderPeripheral=new OrderPeripheral();
        orderPeripheral.setSenderFaceImage(msg.getSenderFaceImage());
        orderPeripheral.setSenderNickName(msg.getSenderNickName());
        orderPeripheral.setTimestamp(msg.getTimestamp());
        orderPeripheral.setContent(msg.getContent());
        orderPeripheral.setType(msg.getType());
        Gson gson = new Gson();
        MessageContent messageContent = gson.fromJson(msg.getContent(), MessageContent.class);
        orderPeripheral.setMessageContent(messageContent);
        return orderPeripheral;
    }


    @Override
    public void onReplyReceived(CIMEvent event) {

    }

    @Override
    public void onSent(CIMEvent event) {
    }



    @Override
    public void onSessionClosed(CIMEvent event) {
    }

    @Override
    public void onSessionDisable(CIMEvent event) {
    }

    @Override
    public void onSentSuccess(CIMEvent event) {
    }

    @Override
    public void onNetworkChanged(CIMEvent event) {

    }



    /**
     * Looks only at the single most recent task: it returns false when that task's top activity
     * belongs to this package, and true otherwise, including when the list is empty.
     */
    protected boolean isInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            if (context.getPackageName().equals(
                    tasksInfo.get(0).topActivity.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Posts an acknowledgement with key client_msg_received, the message id, the reply text and
     * type 0; any exception is printed and swallowed, so callers never learn of a failure.
     */
    public void setReplySuccess(String msgid, String reply)  {
        LogManager.i(this,"[message_reply_begin]:"+msgid + ";"+reply);
        HashMap<String,Object> params = null;
        try {
            params=new HashMap<String,Object>();
            params.put("key", "client_msg_received");
            params.put("mid", msgid);
            params.put("content", reply);
            params.put("type","0");
            HttpAPIRequester.httpPost(Constants.HttpAddr.REPLY_MESSAGE_API_URL, params);
            LogManager.i(this, "[message_reply_end]:" + msgid + ";" + reply);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCIMSessionCreatedFaild(CIMEvent event) {

    }
}
