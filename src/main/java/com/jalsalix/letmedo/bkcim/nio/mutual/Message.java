/*
 * Holds one chat or push message, with a getter and setter per field. ClientMessageCodecFactory
 * reads and writes its instance fields by reflection and uses each field's name as its XML tag.
 * Renaming a field therefore changes the wire format, and only long, int and String fields can be
 * decoded.
 */
package com.jalsalix.letmedo.bkcim.nio.mutual;

import java.io.Serializable;

/**
 * 推送或聊天消息 (type "0" chat, "1" friend, "2" system, "5" order, "999" forced logout; fileType "0" text, "1" image, "2" voice)
 */
public class Message implements Serializable {

	/**
	 * Static, so the codec skips it.
	 */
	private static final long serialVersionUID = 1L;

	private String mid;
	private String type;
	private String content;
	private String sender;
	private String receiver;
	private String senderNickName;
	private String senderFaceImage;
	private String file;
	private String fileType;
	/**
	 * Defaults to the creation time in milliseconds; a decoded message keeps that value unless the
	 * frame carries a timestamp element.
	 */
	private long timestamp = System.currentTimeMillis();
	/**
	 * The long and int fields are never null, so the codec always writes them, zero included, and
	 * parses them back as decimal text.
	 */
	private long durational;
	private int width;
	private int height;
	private int receipt;
	private String text;
	private String thumbImage;
	private String bigImage;
	private String voiceNet;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getSenderNickName() {
		return senderNickName;
	}

	public void setSenderNickName(String senderNickName) {
		this.senderNickName = senderNickName;
	}

	public String getSenderFaceImage() {
		return senderFaceImage;
	}

	public void setSenderFaceImage(String senderFaceImage) {
		this.senderFaceImage = senderFaceImage;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getDurational() {
		return durational;
	}

	public void setDurational(long durational) {
		this.durational = durational;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getThumbImage() {
		return thumbImage;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	public String getBigImage() {
		return bigImage;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public String getVoiceNet() {
		return voiceNet;
	}

	public void setVoiceNet(String voiceNet) {
		this.voiceNet = voiceNet;
	}

	@Override
	public String toString() {
		// Only six fields are printed; timestamp, names, sizes and media fields are left out.
		return "Message[mid=" + mid + ", type=" + type + ", sender=" + sender + ", receiver=" + receiver + ", fileType=" + fileType + ", content=" + content + "]";
	}
}
