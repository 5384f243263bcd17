/*
 * Event listener that turns incoming chat messages from one peer into ViewChatMsg entries and
 * passes each to a callback. Only onMessageReceived has a body, and every other event is ignored.
 * A message passes only when its type equals MessageType.TYPE_CHAT and its sender equals chatToID.
 * Media content is then decoded by file type before the callback fires.
 */
package com.jalsalix.letmedo.cim.app;

import com.jalsalix.letmedo.bkcim.nio.event.CIMEvent;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEventListenable;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.until.CTime;
import com.jalsalix.letmedo.until.chat.ChatDecoder;
import com.velvivio.core.message.OnTaskCallBackListener;

public class ChatCIMEvent implements CIMEventListenable {

	/**
	 * Compared against each message's sender, so only messages from this one peer reach the
	 * callback.
	 */
	private String chatToID;
	private OnTaskCallBackListener<ViewChatMsg> taskCallBack;

	public ChatCIMEvent(String chatToID, OnTaskCallBackListener<ViewChatMsg> taskCallBack) {
		this.chatToID = chatToID;
		this.taskCallBack = taskCallBack;
	}

	@Override
	public void onConnectionCreated(CIMEvent cimEvent) {

	}

	@Override
	public void onSessionCreated(CIMEvent cimEvent) {

	}

	@Override
	public void onCIMSessionCreated(CIMEvent cimEvent) {

	}

	@Override
	public void onMessageReceived(CIMEvent cimEvent) {
		Message msg = cimEvent.getMessage();
		// equals is called on the message's type and sender, so a message with a null type throws
		// NullPointerException, and so does a chat-type message with a null sender.
		if (msg.getType().equals(Constant.MessageType.TYPE_CHAT)
				&& msg.getSender().equals(chatToID)) {
			ViewChatMsg entity = new ViewChatMsg();
			entity.setDate(CTime.getFormDateFromTs("yyyy-MM-dd  HH:mm:ss", msg.getTimestamp()));
			entity.setName(msg.getSenderNickName());
			entity.setType(1);
			entity.setFace(msg.getSenderFaceImage());
			entity.setText(msg.getContent());
			entity.setFileType(msg.getFileType());
			entity.setFile(msg.getFile());
			// State 2 is the same value ChatHttpAPIResponser sets after a successful send.
			entity.setState(2);
			// The duration is narrowed to int.
			entity.setDurational((int) msg.getDurational());
			if ("1".equals(msg.getFileType())) {// 图片消息
				// The decoded array must have at least four parts: large image, thumbnail, width
				// and height. Fewer parts throws ArrayIndexOutOfBoundsException, and a non-numeric
				// width or height throws NumberFormatException, and in either case the callback
				// never runs.
				String[] imgs = ChatDecoder.decodeImageContent(msg.getContent());
				entity.setBigImage(imgs[0]);
				entity.setThumbImage(imgs[1]);
				entity.setWidth(Integer.parseInt(imgs[2]));
				entity.setHeight(Integer.parseInt(imgs[3]));
			} else if ("2".equals(msg.getFileType())) {// 语音消息
				entity.setVoiceNet(ChatDecoder.decodeVoiceContent(msg.getContent()));
			} else {// 文本消息
				entity.setText(msg.getContent());
			}
			// Called once for each message that passes both checks.
			taskCallBack.taskCallBack(entity);
		}
	}

	@Override
	public void onReplyReceived(CIMEvent cimEvent) {

	}

	@Override
	public void onSessionClosed(CIMEvent cimEvent) {

	}

	@Override
	public void onSent(CIMEvent cimEvent) {

	}

	@Override
	public void onCIMSessionCreatedFaild(CIMEvent cimEvent) {

	}

	@Override
	public void onSessionDisable(CIMEvent cimEvent) {

	}

	@Override
	public void onSentSuccess(CIMEvent cimEvent) {

	}

	@Override
	public void onNetworkChanged(CIMEvent cimEvent) {
		
	}
}
