/*
 * Holds one order's board content as five strings: subject, summary, a big and a small picture
 * path, and a voice path.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class OrderInfoBoard implements Serializable {

	/**
	 * The two picture paths are set separately; nothing here derives the small one from the big
	 * one, so either may be null alone.
	 */
	private String bigPicturePath;
	private String smallPicturePath;
	private String subject;
	private String summary;
	private String voicePath;

	public String getBigPicturePath() {
		return bigPicturePath;
	}

	public void setBigPicturePath(String bigPicturePath) {
		this.bigPicturePath = bigPicturePath;
	}

	public String getSmallPicturePath() {
		return smallPicturePath;
	}

	public void setSmallPicturePath(String smallPicturePath) {
		this.smallPicturePath = smallPicturePath;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}
}
