/*
 * Serializable holder for one pushed message: the sender's face image and nick name, a timestamp,
 * the raw content text, a type string and a MessageContent object. It only stores and returns
 * these values, with no checks or conversion between content and messageContent.
 */
package com.jalsalix.letmedo.model;

import java.io.Serializable;

/**
 * 一条推送 (order, system or friend) with its parsed content
 */
public class OrderPeripheral implements Serializable {

	/**
	 * Explicit serial version; Java serialization compares it when reading stored instances, so
	 * change it only when old serialized data should be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String senderFaceImage;
	private String senderNickName;
	private long timestamp;
	private String content;
	private String type;
	private MessageContent messageContent;

	public String getSenderFaceImage() {
		return senderFaceImage;
	}

	public void setSenderFaceImage(String senderFaceImage) {
		this.senderFaceImage = senderFaceImage;
	}

	public String getSenderNickName() {
		return senderNickName;
	}

	public void setSenderNickName(String senderNickName) {
		this.senderNickName = senderNickName;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public MessageContent getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(MessageContent messageContent) {
		this.messageContent = messageContent;
	}
}
