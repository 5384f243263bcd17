/*
 * Models a user's wallet: cash totals split into frozen and usable parts, points, deposit, a
 * password, five generic spare columns, and the list of red packets attached to the account. Apart
 * from the list, which starts as an empty ArrayList, every instance field starts null and changes
 * only through its setter. No logic links the totals to one another.
 */
package com.jalsalix.letmedo.client.bean.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户账户,信息类
 * @Package com.jalsalix.letmedo.client.bean.account
 */
public class UserAccount implements Serializable {
	/**
	 * A fixed serial ID keeps serialized accounts readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private String accountId;// 账户号码
	private Long usreId;// 账户用户ID
	private Integer totalCash;// 总金额
	private Integer incomeFrozenTotalCash;// 总收入冻结金额
	private Integer outFrozenTotalCash;// 待支出冻结金额
	/**
	 * Stored, not derived: setting the income or outgoing frozen sums leaves this value unchanged.
	 */
	private Integer frozenTotalCash;// 总冻结金额
	private Integer totalScore;// 积分
	private String password;// 密码
	private Integer deposit;// 保证金
	private Integer usableTotalCase;// 可用余额

	/**
	 * Spare columns with no meaning given in this class; two take numbers and three take text.
	 */
	private Integer defaultColumns1;// 默认字段1
	private Integer defaultColumns2;// 默认字段2
	private String defaultColumns3;// 默认字段3
	private String defaultColumns4;// 默认字段4
	private String defaultColumns5;// 默认字段5

	/**
	 * Package-private and pre-filled with an empty list, so a new account reports no packets
	 * instead of null; setReadPackageList replaces it outright and can store null.
	 */
	List<AccountRedPackage> readPackageList = new ArrayList<AccountRedPackage>();

	public UserAccount() {
		super();
	}

	public Integer getIncomeFrozenTotalCash() {
		return incomeFrozenTotalCash;
	}

	public void setIncomeFrozenTotalCash(Integer incomeFrozenTotalCash) {
		this.incomeFrozenTotalCash = incomeFrozenTotalCash;
	}

	public Integer getOutFrozenTotalCash() {
		return outFrozenTotalCash;
	}

	public void setOutFrozenTotalCash(Integer outFrozenTotalCash) {
		this.outFrozenTotalCash = outFrozenTotalCash;
	}

	public Integer getDefaultColumns1() {
		return defaultColumns1;
	}

	public void setDefaultColumns1(Integer defaultColumns1) {
		this.defaultColumns1 = defaultColumns1;
	}

	public Integer getDefaultColumns2() {
		return defaultColumns2;
	}

	public void setDefaultColumns2(Integer defaultColumns2) {
		this.defaultColumns2 = defaultColumns2;
	}

	public String getDefaultColumns3() {
		return defaultColumns3;
	}

	public void setDefaultColumns3(String defaultColumns3) {
		this.defaultColumns3 = defaultColumns3;
	}

	public String getDefaultColumns4() {
		return defaultColumns4;
	}

	public void setDefaultColumns4(String defaultColumns4) {
		this.defaultColumns4 = defaultColumns4;
	}

	public String getDefaultColumns5() {
		return defaultColumns5;
	}

	public void setDefaultColumns5(String defaultColumns5) {
		this.defaultColumns5 = defaultColumns5;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public Long getUsreId() {
		return usreId;
	}

	public void setUsreId(Long usreId) {
		this.usreId = usreId;
	}

	public Integer getTotalCash() {
		return totalCash;
	}

	public void setTotalCash(Integer totalCash) {
		this.totalCash = totalCash;
	}

	public Integer getFrozenTotalCash() {
		return frozenTotalCash;
	}

	public void setFrozenTotalCash(Integer frozenTotalCash) {
		this.frozenTotalCash = frozenTotalCash;
	}

	public Integer getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(Integer totalScore) {
		this.totalScore = totalScore;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getDeposit() {
		return deposit;
	}

	public void setDeposit(Integer deposit) {
		this.deposit = deposit;
	}

	public Integer getUsableTotalCase() {
		return usableTotalCase;
	}

	public void setUsableTotalCase(Integer usableTotalCase) {
		this.usableTotalCase = usableTotalCase;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns the live list, so adding a packet through it changes this account directly.
	 */
	public List<AccountRedPackage> getReadPackageList() {
		return readPackageList;
	}

	public void setReadPackageList(List<AccountRedPackage> readPackageList) {
		this.readPackageList = readPackageList;
	}

}
