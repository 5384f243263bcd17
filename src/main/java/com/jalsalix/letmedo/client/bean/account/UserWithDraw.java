/*
 * Describes one withdrawal with withdrawCash, a status code, bankName, bankNo, userName and four
 * times kept as strings: createTime, backCheckTime, bankDealTime and finshTime.
 */
package com.jalsalix.letmedo.client.bean.account;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class UserWithDraw implements Serializable {

	/**
	 * None of the four time strings is parsed here, so ordering them means parsing first;
	 * comparing the raw strings only works if the server uses one sortable format.
	 */
	private String backCheckTime;
	private String bankDealTime;
	private String bankName;
	/**
	 * A String keeps leading zeros and lengths beyond the long range, so "0012" stays "0012"
	 * instead of becoming 12.
	 */
	private String bankNo;
	private String createTime;
	private String finshTime;
	private Integer status;
	private String userName;
	/**
	 * Integer like the cash-flow amounts, and null when the key is absent.
	 */
	private Integer withdrawCash;

	public String getBackCheckTime() {
		return backCheckTime;
	}

	public void setBackCheckTime(String backCheckTime) {
		this.backCheckTime = backCheckTime;
	}

	public String getBankDealTime() {
		return bankDealTime;
	}

	public void setBankDealTime(String bankDealTime) {
		this.bankDealTime = bankDealTime;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFinshTime() {
		return finshTime;
	}

	public void setFinshTime(String finshTime) {
		this.finshTime = finshTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getWithdrawCash() {
		return withdrawCash;
	}

	public void setWithdrawCash(Integer withdrawCash) {
		this.withdrawCash = withdrawCash;
	}
}
