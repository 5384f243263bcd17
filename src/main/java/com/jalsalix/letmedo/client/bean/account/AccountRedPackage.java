/*
 * Records one red packet held by a user account: its amount and remaining balance, validity
 * window, spending figures, descriptive text, and the rule and type it came from. It links back to
 * its owning UserAccount, whose readPackageList can hold this packet, so serializing either object
 * follows the link into the other.
 */
package com.jalsalix.letmedo.client.bean.account;

import com.jalsalix.letmedo.client.bean.IdEntity;

import java.io.Serializable;

/**
 * 用户相对应的红包 实体
 * @Package com.jalsalix.letmedo.client.bean.account
 */
public class AccountRedPackage extends IdEntity implements Serializable{
	/**
	 * A back-reference to the owner; Java serialization writes a shared object once, so the cycle
	 * with the account's list does not recurse endlessly.
	 */
	private UserAccount userAccount;// 用户账户
	private Integer readPackageAccount; // 红包金额
	/**
	 * Validity times are plain strings, so comparing them only works if every producer uses one
	 * sortable format.
	 */
	private String startTime;// 红包开始时间
	private String endTime; // 红包结束时间
	private String createTime;// 创建时间
	/**
	 * Amounts are whole cents (fen) in Integer, e.g. 1250 means 12.50 yuan; a null must be checked
	 * before any arithmetic unboxes it.
	 */
	private Integer readPackageBalance; // 红包待支付余额(分)
	private Integer consuCash; // 已支出金额(分)
	private Integer useCash; // 已使用余额
	private String redDesc;//红包说明
	private Long ruleId;//所属规则ID
	private String redPackageName;//红包名称
	private Integer redPackageType;//红包类型

	public AccountRedPackage() {
		super();
	}

	public UserAccount getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(UserAccount userAccount) {
		this.userAccount = userAccount;
	}

	public Integer getReadPackageAccount() {
		return readPackageAccount;
	}

	public void setReadPackageAccount(Integer readPackageAccount) {
		this.readPackageAccount = readPackageAccount;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Integer getReadPackageBalance() {
		return readPackageBalance;
	}

	public void setReadPackageBalance(Integer readPackageBalance) {
		this.readPackageBalance = readPackageBalance;
	}

	/**
	 * Reading this value is marked deprecated, so every call produces a compiler warning.
	 */
	@Deprecated
	public Integer getConsuCash() {
		return consuCash;
	}

	public void setConsuCash(Integer consuCash) {
		this.consuCash = consuCash;
	}

	@Deprecated
	public Integer getUseCash() {
		return useCash;
	}

	public void setUseCash(Integer useCash) {
		this.useCash = useCash;
	}

	public String getRedDesc() {
		return redDesc;
	}

	public void setRedDesc(String redDesc) {
		this.redDesc = redDesc;
	}

	public Long getRuleId() {
		return ruleId;
	}

	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}

	public String getRedPackageName() {
		return redPackageName;
	}

	public void setRedPackageName(String redPackageName) {
		this.redPackageName = redPackageName;
	}

	public Integer getRedPackageType() {
		return redPackageType;
	}

	public void setRedPackageType(Integer redPackageType) {
		this.redPackageType = redPackageType;
	}
}
