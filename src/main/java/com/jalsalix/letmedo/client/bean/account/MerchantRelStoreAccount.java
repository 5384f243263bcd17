/*
 * Holds the balance figures, deposit, password and password-state flags of one merchant's store
 * account, keyed by merchantId. It extends IdEntity and does not itself implement Serializable;
 * every member is a plain accessor pair with no checks.
 */
package com.jalsalix.letmedo.client.bean.account;

import com.jalsalix.letmedo.client.bean.IdEntity;

public class MerchantRelStoreAccount extends IdEntity {
	private Long merchantId;
	private Integer totalCash;// 总金额
	/**
	 * Income-frozen and outgoing-frozen sums are stored separately from totalCash and
	 * usableTotalCase, and nothing here keeps them consistent, so code that updates one must
	 * update the others.
	 */
	private Integer incomeFrozenTotalCash;// 总收入冻结金额
	private Integer outFrozenTotalCash;// 待支出冻结金额
	private String password;// 密码
	private Integer deposit;// 保证金
	private Integer usableTotalCase;// 可用余额
	/**
	 * Both flags are 0/1 Integers per their notes; a null value means unset and is neither 0 nor
	 * 1.
	 */
	private Integer ifSetPass; // 是否设置过密码；0：未设置、1：以设置
	private Integer ifApplyforgetPass; // 是否申请忘记密码;0:未申请、1：已申请
	
	public Integer getTotalCash() {
		return totalCash;
	}

	public void setTotalCash(Integer totalCash) {
		this.totalCash = totalCash;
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

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Integer getIfSetPass() {
		return ifSetPass;
	}

	public void setIfSetPass(Integer ifSetPass) {
		this.ifSetPass = ifSetPass;
	}

	public Integer getIfApplyforgetPass() {
		return ifApplyforgetPass;
	}

	public void setIfApplyforgetPass(Integer ifApplyforgetPass) {
		this.ifApplyforgetPass = ifApplyforgetPass;
	}

}
