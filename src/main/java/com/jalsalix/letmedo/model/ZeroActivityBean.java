/*
 * Plain holder for one time point of a zero-price flash sale: its hour, minute, second, year,
 * month and day, a list position and the seconds left until it starts. It is not Serializable.
 */
package com.jalsalix.letmedo.model;

/**
 * 零元抢购的时间点和倒计时
 */
public class ZeroActivityBean {

	private int hour;
	private int minute;
	private int seconds;
	private int year;
	private int month;
	private int day;
	private int position;
	/**
	 * Remaining time in seconds as a long; nothing in this class counts it down, so callers must
	 * set it again whenever it changes.
	 */
	private long countDownSeconds;

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public long getCountDownSeconds() {
		return countDownSeconds;
	}

	public void setCountDownSeconds(long countDownSeconds) {
		this.countDownSeconds = countDownSeconds;
	}
}
