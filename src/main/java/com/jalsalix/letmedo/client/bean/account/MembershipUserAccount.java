/*
 * Pairs a user with the membership name they hold, the total they have recharged in cents, and the
 * time of their last recharge. It declares its own id field instead of extending IdEntity like the
 * other account beans.
 */
package com.jalsalix.letmedo.client.bean.account;

import java.io.Serializable;

public class MembershipUserAccount implements Serializable{
	private Long userId; // 用户ID
	private String memberShipName; // 会员名称
	/**
	 * Whole cents, e.g. 500 is 5.00; a null must be checked before summing.
	 */
	private Integer totalCash; // 已充值金额(分)
	private String rechargeTime; // 最后充值时间
	private Long id;
	
	public String getMemberShipName() {
		return memberShipName;
	}
	public void setMemberShipName(String memberShipName) {
		this.memberShipName = memberShipName;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Integer getTotalCash() {
		return totalCash;
	}
	public void setTotalCash(Integer totalCash) {
		this.totalCash = totalCash;
	}
	public String getRechargeTime() {
		return rechargeTime;
	}
	public void setRechargeTime(String rechargeTime) {
		this.rechargeTime = rechargeTime;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
}
