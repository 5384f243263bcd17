/*
 * Defines a membership tier by name, recharge limit and status, with no logic beyond plain
 * accessors.
 */
package com.jalsalix.letmedo.client.bean.account;

import com.jalsalix.letmedo.client.bean.IdEntity;

import java.io.Serializable;

public class MembershipLevel extends IdEntity implements Serializable {
	private String membershipName; // 会员级别名称
	private Integer rechargeLimit; // 充值限额
	/**
	 * Per its note, 0 means enabled and 1 disabled, the reverse of the user status in
	 * PersonalInformation.
	 */
	private Integer status; // 状态码(0:启用、1:停用)
	
	public String getMembershipName() {
		return membershipName;
	}
	public void setMembershipName(String membershipName) {
		this.membershipName = membershipName;
	}
	public Integer getRechargeLimit() {
		return rechargeLimit;
	}
	public void setRechargeLimit(Integer rechargeLimit) {
		this.rechargeLimit = rechargeLimit;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
}
