/*
 * Holds five payment-order fields, all strings: body, subject, outTradeNo, notifyUrl and totalFee,
 * each read and written through its own accessor pair.
 */
package com.jalsalix.letmedo.client.bean.account;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class Alipay implements Serializable {

	private String body;
	private String notifyUrl;
	private String outTradeNo;
	private String subject;
	/**
	 * A String, not a number, so the value passes through exactly as received, and any arithmetic
	 * on it needs an explicit parse first.
	 */
	private String totalFee;

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
}
