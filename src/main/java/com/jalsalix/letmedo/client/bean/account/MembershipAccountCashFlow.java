/*
 * Records one account movement with tradeAmount, accountBalance, a tradeType code and tradeTime,
 * with the time kept as text.
 */
package com.jalsalix.letmedo.client.bean.account;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class MembershipAccountCashFlow implements Serializable {

	/**
	 * Amounts and type are Integer, so a missing key leaves null, and unboxing that into int
	 * throws NullPointerException.
	 */
	private Integer accountBalance;
	private Integer tradeAmount;
	/**
	 * Plain text, so any date handling needs a parse in the server's format first.
	 */
	private String tradeTime;
	private Integer tradeType;

	public Integer getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(Integer accountBalance) {
		this.accountBalance = accountBalance;
	}

	public Integer getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(Integer tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public Integer getTradeType() {
		return tradeType;
	}

	public void setTradeType(Integer tradeType) {
		this.tradeType = tradeType;
	}
}
