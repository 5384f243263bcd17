/*
 * Turns outgoing chat input into a Message and a matching ViewChatMsg, then hands both to the
 * listener passed to encapsulateMessage. The logged-in user is read from CacheManager when the
 * object is created and supplies the sender id, display name and face image. encapsulateMessage
 * stores the listener and then calls saveMessage, which builds the entity and invokes the callback
 * in the same call.
 */
package com.jalsalix.letmedo.task.chat;

import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.until.CTime;
import com.jalsalix.letmedo.until.StringUtil;

/**
 * <p/>
 * 构建一个Message，做为客户端交互的实体：
 * <p/>
 * 1. encapsulateMessage() ， 封装Message；
 * 2. saveMessage() ， 将该message转换为聊天实体并回调给监听者。
 */
public class SendMsg {
    /**
     * Read once at construction, so an account must already be logged in when a SendMsg is
     * created.
     */
    private User user = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser();
    private OnSendMsgListener sendMsgCallBackListener;

    public SendMsg() {
    }

    /**
     * 封装数据
     *
     * @param fileType           数据类型
     * @param fileapth           文件路径
     * @param text               聊天内容
     * @param oppositeId         对方id
     * @param oppositeName       对方姓名
     * @param oppositeFace       对方头像
     * @param duration           时长
     * @param width              照片宽
     * @param height             照片长
     * @param sendMsgCallBackListener 发送回调
     */
    public void encapsulateMessage(String fileType, String fileapth, String text, String oppositeId, String oppositeName, String oppositeFace, long duration, int width, int height, OnSendMsgListener sendMsgCallBackListener) {
        Message msg = new Message();
        msg.setMid("");
        msg.setFile(fileapth);
        msg.setFileType(fileType);
        msg.setSender("" + user.getId());
        msg.setReceiver(oppositeId);
        msg.setSenderNickName(oppositeName);
        msg.setSenderFaceImage(oppositeFace);
        // Integer division by 1000 drops the remainder, e.g. a duration of 2500 is stored as 2.
        msg.setDurational(duration / 1000);
        msg.setWidth(width);
        msg.setHeight(height);
        if ("0".equals(fileType)) {//文本
            String m = text;
            m = StringUtil.filterFace(m);//过滤表情
            msg.setContent(m);
        } else { //图片与语音
            // Non-text messages get a bracketed placeholder made of the type and the path, e.g.
            // type "2" with path a.amr gives "[2:a.amr]".
            msg.setContent("[" + fileType + ":" + msg.getFile() + "]");
            if ("1".equals(fileType)) {//图片
                msg.setWidth(width);
                msg.setHeight(height);
            }
        }
        // The listener has to be stored before saveMessage runs, because saveMessage calls it.
        this.sendMsgCallBackListener = sendMsgCallBackListener;
        saveMessage(msg);
    }

    public void selectType(ViewChatMsg viewChatMsg) {
    }

    private ViewChatMsg saveMessage(Message msg) {
        ViewChatMsg entity = new ViewChatMsg();
        // The date and the timestamp both come from msg.getTimestamp(), the time the Message was made.
        entity.setDate(CTime.getFormDateFromTs("yyyy-MM-dd  HH:mm:ss", msg.getTimestamp()));
        entity.setName(user.getName());
        entity.setType(0);
        entity.setFileType(msg.getFileType());
        // File type "0" stores the filtered text, "1" stores the path as an image, and any other
        // value stores the path as voice.
        if ("0".equals(msg.getFileType())) {
            entity.setText(msg.getContent());
        } else if ("1".equals(msg.getFileType())) {
            entity.setNativeImage(msg.getFile());
        } else {
            entity.setNativeVoice(msg.getFile());
        }
        entity.setState(0);
        entity.setFace(user.getFaceImge());
        entity.setTimeStamp(msg.getTimestamp());
        entity.setDurational(msg.getDurational());
        entity.setWidth(msg.getWidth());
        entity.setHeight(msg.getHeight());
        // The callback runs on the caller's thread before encapsulateMessage returns.
        sendMsgCallBackListener.sendMsg(entity, msg);
        return entity;
    }

    /**
     * Receives each built entity together with the Message it was made from.
     */
    public interface OnSendMsgListener {
        void sendMsg(ViewChatMsg entity, Message msg);
    }

}
