/*
 * One group of the friend list: the first character they share and its Transmit entries.
 */
package com.jalsalix.letmedo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表中同一首字母的一组
 */
public class FriendInfo {

	private String firstChar;
	/**
	 * Starts as an empty list rather than null, but setTransmits replaces it, so null can still be
	 * set.
	 */
	private List<Transmit> transmits = new ArrayList<Transmit>();

	public String getFirstChar() {
		return firstChar;
	}

	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}

	public List<Transmit> getTransmits() {
		return transmits;
	}

	public void setTransmits(List<Transmit> transmits) {
		this.transmits = transmits;
	}
}
