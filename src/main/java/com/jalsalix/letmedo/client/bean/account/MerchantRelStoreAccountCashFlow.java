/*
 * Records one account movement tied to an order: tradeAmount, accountBalance, tradeType, tradeTime
 * as text, a numeric orderId and a string orderNo, plus two free-text fields, accountDesc and des.
 */
package com.jalsalix.letmedo.client.bean.account;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class MerchantRelStoreAccountCashFlow implements Serializable {

	private Integer accountBalance;
	/**
	 * accountDesc and des are separate strings, and nothing here fills one from the other.
	 */
	private String accountDesc;
	private String des;
	/**
	 * orderId is a nullable Long and orderNo a String, so the two are compared or looked up in
	 * different ways.
	 */
	private Long orderId;
	private String orderNo;
	private Integer tradeAmount;
	private String tradeTime;
	private Integer tradeType;

	public Integer getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(Integer accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getAccountDesc() {
		return accountDesc;
	}

	public void setAccountDesc(String accountDesc) {
		this.accountDesc = accountDesc;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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
