/*
 * Presents one red packet as a user sees it when listing their packets. It holds the validity
 * window, remaining balance, the order amount and condition that govern its use, descriptive text,
 * whether it has been received, and the packet and goods it refers to. The class only stores these
 * values; nothing here checks the condition against an order.
 */
package com.jalsalix.letmedo.client.bean.account;

import java.io.Serializable;

/**
 * 
 * Description: 用户 获取我的红包(特有/通用)
 * Package : com.jalsalix.letmedo.client.bean.account
 */
public class UserRedPackage implements Serializable {
	private String startTime;// 红包开始时间
	private String endTime; // 红包结束时间
	private Integer readPackageBalance; // 红包待支出金额(分)
	private Integer orderCash; // 订单金额
	/**
	 * The use condition is spread over several fields: redPackageTerm, an operator in opt such as
	 * "=", multiple for partial or full use, and orderCash; combining them is left to the caller.
	 */
	private String redPackageTerm;// 红包使用条件
	private String ruleDesc;// 规则说明；终端用户查看
	private String opt; // 符号"="等
	private String multiple; // "部分"或"全部"
	private String redPackageName;// 红包名称
	private String redPackageDesc;// 红包描述
	/**
	 * Null means unset and is distinct from 0.
	 */
	private Integer received;//  是否领取；0：未领取；1：已经领取

	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * Declared below its accessors, which Java allows because field order does not affect method
	 * access.
	 */
	private String goodsId;
	private Long redPackageId;
	/**
	 * The available amount is kept separately from readPackageBalance; both are stored as given
	 * and nothing here relates them.
	 */
	private Integer readPackageCase;//可用金额
	public Long getRedPackageId() {
		return redPackageId;
	}
	public void setRedPackageId(Long redPackageId) {
		this.redPackageId = redPackageId;
	}



	public Integer getReadPackageCase() {
		return readPackageCase;
	}

	public void setReadPackageCase(Integer readPackageCase) {
		this.readPackageCase = readPackageCase;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Integer getReadPackageBalance() {
		return readPackageBalance;
	}

	public void setReadPackageBalance(Integer readPackageBalance) {
		this.readPackageBalance = readPackageBalance;
	}

	public Integer getOrderCash() {
		return orderCash;
	}

	public void setOrderCash(Integer orderCash) {
		this.orderCash = orderCash;
	}

	public String getRedPackageTerm() {
		return redPackageTerm;
	}

	public void setRedPackageTerm(String redPackageTerm) {
		this.redPackageTerm = redPackageTerm;
	}

	public String getRuleDesc() {
		return ruleDesc;
	}

	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

	public String getMultiple() {
		return multiple;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}

	public String getRedPackageName() {
		return redPackageName;
	}

	public void setRedPackageName(String redPackageName) {
		this.redPackageName = redPackageName;
	}

	public String getRedPackageDesc() {
		return redPackageDesc;
	}

	public void setRedPackageDesc(String redPackageDesc) {
		this.redPackageDesc = redPackageDesc;
	}

	public Integer getReceived() {
		return received;
	}

	public void setReceived(Integer received) {
		this.received = received;
	}
}
