/*
 * Sends a chat message to the server and updates its local copy with the result. handleMsg copies
 * the content, duration, file type, sender and receiver from msg, and attaches its file unless the
 * file type is "0". On ret 0, handlerBack sets entity to state 2, deletes the local file, decodes
 * the server content into image or voice fields, and saves the entity and chat window to SQLite.
 * On failure or an exception, sendFailed sets state 1 instead. With an adapter the list refreshes;
 * without one a toast shows and the context is finished.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.ChatMsgViewAdapter;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.cim.MessageReceiveRequest;
import com.jalsalix.letmedo.client.response.cim.MessageReceiveResponse;
import com.jalsalix.letmedo.client.util.FileItem;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.until.chat.ChatDecoder;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ContextUtil;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageSenderTask implements MsgNetHandler<MessageReceiveResponse> {
	/**
	 * The outgoing payload; its sender, receiver and file feed the request, and it also identifies
	 * the chat window row to update.
	 */
	private Message msg;
	/**
	 * The locally stored chat row whose state and media fields are updated from the server's
	 * answer.
	 */
	private ViewChatMsg entity;
	private ChatMsgViewAdapter adapter;

	/**
	 * Set only by the four-argument constructor. It is needed when adapter is null, because
	 * success then shows a toast and finishes this context.
	 */
	private Context context;

	public MessageSenderTask(Context context, Message msg, ViewChatMsg entity, ChatMsgViewAdapter adapter) {
		// Delegates the shared fields to the three-argument constructor, then adds the context.
		this(msg, entity, adapter);
		this.context = context;
	}

	public MessageSenderTask(Message msg, ViewChatMsg entity, ChatMsgViewAdapter adapter) {
		this.msg = msg;
		this.entity = entity;
		this.adapter = adapter;
	}

	@Override
	public MessageReceiveResponse handleMsg() throws Exception {
		MessageReceiveRequest request = new MessageReceiveRequest();
		request.setContent(msg.getContent());
		// Prefixing "" turns the duration into a string, for example 5 becomes "5".
		request.setDurational("" + msg.getDurational());
		request.setFileType(msg.getFileType());
		// File type "0" means plain text and sends no file; any other value sends msg.getFile() as
		// the single item of the images list.
		if (!msg.getFileType().equals("0")) { // 带文件的消息
			List<FileItem> images = new ArrayList<FileItem>();
			images.add(new FileItem(msg.getFile()));
			request.setImages(images);
		}
		request.setReceiver(msg.getReceiver());
		request.setSender(msg.getSender());
		request.setToken(CacheManager.getInstance().getToken());
		// Every message sent by this task uses type "0".
		request.setType("0");
		GsonUtil.printJson(request);
		MessageReceiveResponse response = new LetMeDoClient().doPost(request);
		return response;
	}

	@Override
	public void handlerBack(MessageReceiveResponse t) {
		if (t.getRet().intValue() == 0) {
			entity.setState(2);
			// The local copy at nativeImage is removed once the server has the message; a null
			// path or a missing file is skipped.
			deleteFile(entity.getNativeImage());
			if ("1".equals(entity.getFileType())) { // 图片
				// The decoded array is read as big image, thumbnail, width and height; the last
				// two go through parseInt, so non-numeric values would throw here.
				String[] images = ChatDecoder.decodeImageContent(t.getContent());
				entity.setBigImage(images[0]);
				entity.setThumbImage(images[1]);
				entity.setWidth(Integer.parseInt(images[2]));
				entity.setHeight(Integer.parseInt(images[3]));
			} else if ("2".equals(entity.getFileType())) { // 语音
				entity.setVoiceNet(ChatDecoder.decodeVoiceContent(t.getContent()));
			}
			// The chat row is saved first, then the chat window entry for msg, both before the UI
			// is refreshed.
			SqliteHelper.getInstance().updateChat(entity);
			SqliteHelper.getInstance().updateChatWindow(msg);
			LogManager.d(this, "发送消息成功");
			// With no adapter there is no list to refresh, so the screen confirms the send and
			// closes instead; that path needs the four-argument constructor.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.toast(context.getString(R.string.already_send));
				ContextUtil.finish(context);
			}
		} else {
			// 发送失败
			sendFailed();
		}
	}

	@Override
	public void handlerException(MsgException exception) {
		sendFailed();
	}

	private void sendFailed() {
		LogManager.e(this, "发送失败");
		// State 1 marks a failed send, in contrast to state 2 set on success.
		entity.setState(1);
		SqliteHelper.getInstance().updateChatWindow(msg, 1, null);
		// The row is matched by time_stamp, so every chat row with that timestamp gets the failed
		// state.
		SqliteHelper.getInstance()
				.getReadableDatabase()
				.execSQL(
						"UPDATE letmedo_chat SET state = ? WHERE time_stamp = ?",
						new Object[] { entity.getState(), entity.getTimeStamp() });
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 删除文件 */
	private void deleteFile(String url) {
		// Null paths are ignored; a missing file is skipped, and the result of delete is not
		// checked.
		if (url != null) {
			File file = new File(url);
			if (file.exists()) {
				file.delete();
			}
		}
	}

}
