/*
 * Plain settings bean with voice, notification and vibration on and do-not-disturb off by default.
 * The begin and end disturb times are longs that default to 0. Nothing here checks that the begin
 * time comes before the end time, or links the times to the notdisturb flag.
 */
package com.jalsalix.letmedo.model;

/**
 * 描述：系统设置
 */
public class LetMeDoSetting {
	private boolean voice = true;
	private boolean notification = true;
	private boolean vibrate = true;
	private boolean notdisturb = false;
	private long beginDisturbTime;
	private long endDisturbTime;

	public boolean isNotdisturb() {
		return notdisturb;
	}

	public void setNotdisturb(boolean notdisturb) {
		this.notdisturb = notdisturb;
	}

	public boolean isVoice() {
		return voice;
	}

	public void setVoice(boolean voice) {
		this.voice = voice;
	}

	public boolean isNotification() {
		return notification;
	}

	public void setNotification(boolean notification) {
		this.notification = notification;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public long getBeginDisturbTime() {
		return beginDisturbTime;
	}

	public void setBeginDisturbTime(long beginDisturbTime) {
		this.beginDisturbTime = beginDisturbTime;
	}

	public long getEndDisturbTime() {
		return endDisturbTime;
	}

	public void setEndDisturbTime(long endDisturbTime) {
		this.endDisturbTime = endDisturbTime;
	}
}
