/*
 * Serializable model of one chat bubble: sender name and face, text or a file with its file type,
 * image width and height with big, thumb and native image paths, net and native voice paths with a
 * duration, a send state, the peer id and a direction flag. It only stores values; nothing here
 * enforces the codes listed in the class comment or keeps the related fields consistent.
 */
package com.jalsalix.letmedo.model;

import java.io.Serializable;

/**
 * 聊天界面的一条消息 (chatType 0 sent by me, 1 received; state 0 sending, 1 failed, 2 done)
 */
public class ViewChatMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private String name;
	private String face;
	private String text;
	private String fileType;
	private String file;
	/**
	 * Send state, 0, 1 or 2 as listed in the class comment; setState accepts any int without a
	 * range check.
	 */
	private int state;
	private long durational;
	/**
	 * A long kept separately from the String date; this class does not keep the two in step, so
	 * set both when building a message.
	 */
	private long timeStamp;
	private int width;
	private int height;
	private String bigImage;
	private String thumbImage;
	private String voiceNet;
	private String nativeImage;
	private String nativeVoice;
	private String oppositeId;
	/**
	 * Direction flag, 0 or 1 as listed in the class comment; it is written through setType(int)
	 * below, not through a setter named after the field.
	 */
	private int chatType;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getDurational() {
		return durational;
	}

	public void setDurational(long durational) {
		this.durational = durational;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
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

	public String getBigImage() {
		return bigImage;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public String getThumbImage() {
		return thumbImage;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	public String getVoiceNet() {
		return voiceNet;
	}

	public void setVoiceNet(String voiceNet) {
		this.voiceNet = voiceNet;
	}

	public String getNativeImage() {
		return nativeImage;
	}

	public void setNativeImage(String nativeImage) {
		this.nativeImage = nativeImage;
	}

	public String getNativeVoice() {
		return nativeVoice;
	}

	public void setNativeVoice(String nativeVoice) {
		this.nativeVoice = nativeVoice;
	}

	public String getOppositeId() {
		return oppositeId;
	}

	public void setOppositeId(String oppositeId) {
		this.oppositeId = oppositeId;
	}

	public int getChatType() {
		return chatType;
	}

	/**
	 * The only setter for chatType; callers pair it with getChatType.
	 */
	public void setType(int chatType) {
		this.chatType = chatType;
	}
}
