/*
 * A plain holder for a user's profile fields, with one getter and setter each and no logic. Every
 * field is an object type, so values missing from the source stay null.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class User implements Serializable {

	/**
	 * Spelled as it stands; renaming it breaks any mapping that matches keys by field name.
	 */
	private String faceImge;
	/**
	 * id is a Long, while letmedoId and merchantId are Strings; compare each with its own type.
	 */
	private Long id;
	private String letmedoId;
	private String merchantId;
	private String merchantName;
	private String mobile;
	private String name;
	/**
	 * openFriendCheck is text, while roleAudit, tagSwitch and roleType are boxed Integers that are
	 * null when absent and throw on unboxing.
	 */
	private String openFriendCheck;
	private Integer roleAudit;
	private Integer tagSwitch;
	private Integer roleType;

	public String getFaceImge() {
		return faceImge;
	}

	public void setFaceImge(String faceImge) {
		this.faceImge = faceImge;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLetmedoId() {
		return letmedoId;
	}

	public void setLetmedoId(String letmedoId) {
		this.letmedoId = letmedoId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpenFriendCheck() {
		return openFriendCheck;
	}

	public void setOpenFriendCheck(String openFriendCheck) {
		this.openFriendCheck = openFriendCheck;
	}

	public Integer getRoleAudit() {
		return roleAudit;
	}

	public void setRoleAudit(Integer roleAudit) {
		this.roleAudit = roleAudit;
	}

	public Integer getTagSwitch() {
		return tagSwitch;
	}

	public void setTagSwitch(Integer tagSwitch) {
		this.tagSwitch = tagSwitch;
	}

	public Integer getRoleType() {
		return roleType;
	}

	public void setRoleType(Integer roleType) {
		this.roleType = roleType;
	}
}
