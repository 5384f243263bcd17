/*
 * A Serializable holder of one int used as a bit mask; it starts at 0.
 */
package com.jalsalix.letmedo.model;

import java.io.Serializable;

/**
 * 已显示过的气泡提示 (a bit mask)
 */
public class BubbleTip implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
