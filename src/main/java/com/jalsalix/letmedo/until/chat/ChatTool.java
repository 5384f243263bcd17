/*
 * Sends one chat message, with its details and an optional attached file, to SEND_MESSAGE_API_URL.
 * ChatHttpAPIResponser handles the reply with the chat message and adapter.
 */
package com.jalsalix.letmedo.until.chat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalsalix.letmedo.adapter.ChatMsgViewAdapter;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.cim.app.ChatHttpAPIResponser;
import com.jalsalix.letmedo.cim.network.HttpAPIRequester;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.until.Constants;

import java.io.File;
import java.util.HashMap;

public class ChatTool {

	/**
	 * The body is empty, so calling this overload has no effect.
	 */
	public static void sendMessage(String type, String fileapth, long duration) {
	}

	public static void sendMessage(Message msg, ViewChatMsg chatMsg, ChatMsgViewAdapter mAdapter) {
		final HashMap<String, Object> apiParams = new HashMap<String, Object>();
		apiParams.put("content", msg.getContent());
		apiParams.put("sender", msg.getSender());
		apiParams.put("receiver", msg.getReceiver());
		// "type" is always "0", while the message's own type goes under "fileType".
		apiParams.put("type", "0");
		apiParams.put("fileType", msg.getType());
		// Milliseconds are turned into whole seconds, so 2500 becomes 2.
		apiParams.put("durational", msg.getDurational() / 1000L);
		apiParams.put("msg", msg);
		// msg.getFile() must not be null, because the File constructor rejects a null path. The
		// file is attached only if it exists.
		File file = new File(msg.getFile());
		if (file.exists()) {
			apiParams.put("file", new File(msg.getFile()));
		}
		HttpAPIRequester requester = new HttpAPIRequester(new ChatHttpAPIResponser(apiParams, chatMsg, mAdapter));
		requester.execute(new TypeReference<JSONObject>() {
		}.getType(), null, Constants.HttpAddr.SEND_MESSAGE_API_URL);
	}
}
