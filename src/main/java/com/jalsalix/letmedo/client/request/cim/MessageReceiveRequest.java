/*
 * Describes an upload to "letmedo/cim/msg_receive" sent through two channels. getRequestContent
 * encrypts a signed JSON object of content, durational, fileType, receiver, sender, token and
 * type, while getRequestFile returns the image list under the key "images". The image list is not
 * put into the JSON object, and fileType and type travel only as strings inside it.
 */
package com.jalsalix.letmedo.client.request.cim;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientUploadRequest;
import com.jalsalix.letmedo.client.response.cim.MessageReceiveResponse;
import com.jalsalix.letmedo.client.util.DesUtil;
import com.jalsalix.letmedo.client.util.FileItem;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageReceiveRequest extends BaseRequest implements ClientUploadRequest<MessageReceiveResponse> {

	private String content;
	/**
	 * durational is sent as a string exactly as set; no numeric parsing occurs.
	 */
	private String durational;
	private String fileType;
	private String receiver;
	private String sender;
	private String token;
	private String type;
	private List<FileItem> images;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("content", content);
		json.put("durational", durational);
		json.put("fileType", fileType);
		json.put("receiver", receiver);
		json.put("sender", sender);
		json.put("token", token);
		json.put("type", type);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<MessageReceiveResponse> getResponseClass() {
		return MessageReceiveResponse.class;
	}

	public String getApiUrl() {
		return "letmedo/cim/msg_receive";
	}

	/**
	 * Each call creates a new HashMap with one "images" entry that points at the list given to
	 * setImages, not at a copy. If no images were set, the entry still exists but maps to null.
	 */
	public Map<String, List<FileItem>> getRequestFile() throws Exception {
		Map<String, List<FileItem>> fileItemMap = new HashMap<String, List<FileItem>>();
		fileItemMap.put("images", images);
		return fileItemMap;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDurational(String durational) {
		this.durational = durational;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setImages(List<FileItem> images) {
		this.images = images;
	}
}
