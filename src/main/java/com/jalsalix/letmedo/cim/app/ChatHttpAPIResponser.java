/*
 * Handles the result of sending one chat message over HTTP and keeps a single ViewChatMsg, its
 * database row and the list adapter in step. On success with code 200, it marks the entity state
 * 2, deletes its local image file, stores the media references the server returned, persists the
 * chat and chat window, then refreshes the list. On failure, it marks state 1, updates the window
 * and the row matched by time_stamp, then refreshes the list. The request parameters are handed
 * back unchanged, and because the entity is fixed at construction, each instance serves one
 * message.
 */
package com.jalsalix.letmedo.cim.app;

import com.jalsalix.letmedo.adapter.ChatMsgViewAdapter;
import com.jalsalix.letmedo.bkcim.nio.constant.CIMConstant;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.cim.network.HttpAPIResponser;
import com.jalsalix.letmedo.db.SqliteHelper;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.until.chat.ChatDecoder;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChatHttpAPIResponser implements HttpAPIResponser {
	
	/**
	 * The initial empty map is replaced by the constructor argument.
	 */
	public HashMap<String, Object> apiParams = new HashMap<String, Object>();
	
	private SqliteHelper helper;
	private ChatMsgViewAdapter adapter;
	private ViewChatMsg entity;
	
	public ChatHttpAPIResponser(HashMap<String, Object> params,
			ViewChatMsg dto, ChatMsgViewAdapter adapter) {
		this.apiParams = params;
		this.entity = dto;
		this.adapter = adapter;
		this.helper = new SqliteHelper(CoreApplication.getGlobalContext(),	
				SqliteHelper.DB_NAME, SqliteHelper.DATABASE_VERSION);
	}

	@Override
	public void onRequest() {
	}

	@Override
	public void onSuccess(MessageReturn result, Message msg) {
		// Any other code does nothing: the state is unchanged and the list is not refreshed.
		if (CIMConstant.ReturnCode.CODE_200.equals(result.getCode())) {
			entity.setState(2);
			// Runs for every file type and before the content is parsed, so the local file is gone
			// even if the parsing below throws.
			deleteFile(entity.getNativeImage());
			if ("1".equals(entity.getFileType())) {// 图片消息
				// The server's reply is split the same way as an incoming image: large image,
				// thumbnail, width and height.
				String[] imgs = ChatDecoder.decodeImageContent(result.getContent());
				entity.setBigImage(imgs[0]);
				entity.setThumbImage(imgs[1]);
				entity.setWidth(Integer.parseInt(imgs[2]));
				entity.setHeight(Integer.parseInt(imgs[3]));
			} else if ("2".equals(entity.getFileType())) {
				entity.setVoiceNet(ChatDecoder.decodeVoiceContent(result.getContent()));
			}
			helper.updateChat(entity);
			helper.updateChatWindow(msg);
			// Called after both database writes, so the list redraws with the updated state.
			adapter.notifyDataSetChanged();
			LogManager.d(this, "发送消息成功");
		}
	}
	
	/**
	 * A null path or a missing file is skipped, and the result of delete is ignored.
	 */
	private void deleteFile(String fileName) {
		if (fileName != null) {
			File f = new File(fileName);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	@Override
	public void onFailed(Exception ex, Message msg) {
		LogManager.e(this, "发送失败");
		entity.setState(1);
		
		helper.updateChatWindow(msg, 1, null);
		// Every row whose time_stamp equals the entity's is updated, so the timestamp has to
		// identify the message.
		String sql = "UPDATE letmedo_chat SET state = ? WHERE time_stamp = ?";
		helper.getReadableDatabase().execSQL(sql, new Object[] { entity.getState(), entity.getTimeStamp() });
		
		adapter.notifyDataSetChanged();
	}

	@Override
	public Map<String, Object> getRequestParams() {
		return apiParams;
	}

}
