/*
 * Serializable summary of one conversation's unread state: the other user's id, name and face, the
 * last message and its time, an unread count and an online state.
 */
package com.jalsalix.letmedo.model;

import java.io.Serializable;

//未读消息实体类
public class UnReadMessage implements Serializable {

	private static final long serialVersionUID = 558919176380020827L;

	private String user_id;// 用户ID

	private String user_name; // 用户名称

	private String user_face; // 用户头像

	/**
	 * Time and message text start as empty strings rather than null, and the count starts at 0, so
	 * reading them before any setter runs never yields null.
	 */
	private String last_time = "";// 时间

	private String last_msg = ""; // 内容

	private int unread_num = 0; // 未读数量
	
	private int state;// 是否上线

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_face() {
		return user_face;
	}

	public void setUser_face(String user_face) {
		this.user_face = user_face;
	}

	public String getLast_time() {
		return last_time;
	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}

	public String getLast_msg() {
		return last_msg;
	}

	public void setLast_msg(String last_msg) {
		this.last_msg = last_msg;
	}

	public int getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}

	/**
	 * Static accessor for the fixed serialization id above; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
