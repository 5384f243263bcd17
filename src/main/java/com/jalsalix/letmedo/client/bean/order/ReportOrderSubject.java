package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class ReportOrderSubject implements Serializable {

	private String subject;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
