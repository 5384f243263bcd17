/*
 * Row model for a friend picker: one friend's data in two bean forms, a firstChar string and a
 * checked flag that starts false.
 */
package com.jalsalix.letmedo.model;

import com.jalsalix.letmedo.client.bean.FriendInformation;
import com.jalsalix.letmedo.client.bean.FriendMainInfoBean;

public class Transmit {

	/**
	 * The field shares its type's name; inside this class the bare name FriendInformation resolves
	 * to the field, which is how the setter assigns it without this.
	 */
	private FriendInformation FriendInformation;// 好友信息

	private FriendMainInfoBean friendMainInfoBean;// 好友信息

	private String firstChar;

	private boolean checked; // 是否被选上了

	public FriendMainInfoBean getFriendMainInfoBean() {
		return friendMainInfoBean;
	}

	public void setFriendMainInfoBean(FriendMainInfoBean friendMainInfoBean) {
		this.friendMainInfoBean = friendMainInfoBean;
	}

	public FriendInformation getFriendInformation() {
		return FriendInformation;
	}

	public void setFriendInformation(FriendInformation friendInformation) {
		FriendInformation = friendInformation;
	}

	public String getFirstChar() {
		return firstChar;
	}

	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
