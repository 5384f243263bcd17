/*
 * Holds four string fields for a payment call: appId, mchId, nonceStr and prepayId.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class WeiXinPay implements Serializable {

	private String appId;
	private String mchId;
	/**
	 * All four are kept exactly as received; the class neither builds nor checks any of them.
	 */
	private String nonceStr;
	private String prepayId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMchId() {
		return mchId;
	}

	public void setMchId(String mchId) {
		this.mchId = mchId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}
}
