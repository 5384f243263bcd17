/*
 * Describes one user as returned by a user search: identity, map position, role, deposit flag,
 * averaged review scores, avatar URLs at several sizes and whether the user is a friend. It holds
 * data only, with a plain getter and setter per field and no validation, so every field may be
 * null until a setter runs.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

public class SearchUserBean implements Serializable {
	/**
	 * An explicit serial ID keeps serialized instances compatible across field additions; changing
	 * it breaks deserialization of older data.
	 */
	private static final long serialVersionUID = 904926399619334389L;

	private Integer userId; // 用户id
	private String userName; // 昵称
	/**
	 * Coordinates are kept as text, so code doing distance math must parse them, and a malformed
	 * or null value fails at that parse rather than here.
	 */
	private String longitude;// 经度
	private String latitude;// 纬度
	private Integer roleType;// 用户角色(1：需求者，2：服务者)
	/**
	 * Coded as 0 (not paid) or 1 (paid) per its note, not as a sum of money.
	 */
	private Integer deposit; // 保证金(0:没缴，1，已缴)
	/**
	 * evalOne and evalTwo are averages split by B side and C side, and evalThree is the overall
	 * average; a null means no average was supplied.
	 */
	private Float evalOne; // B端,综合服务评分,平均值
	private Float evalTwo; // C端,综合服务评分,平均值
	private Float evalThree; // 综合服务评分,平均值
	private Float needCredit; // 真实信任
	private Float needAccuracy; // 接单准确率,平均值
	private Float needResponse; // 接单相应速度,平均值
	private Float servSatisfaction; // B端，服务满意度，平均值
	private Float needSatisfaction; // C端，需求满意度，平均值
	private String imageUrl; // 大头像
	private String faceImge48;// 头像48x48地址
	private String faceImge32;// 头像32x32地址
	private String signature; // 个性签名
	/**
	 * A String rather than a Boolean, so callers compare the text against whatever values the
	 * search fills in; null means it was not set.
	 */
	private String isFriend; // 是否是朋友

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public Integer getRoleType() {
		return roleType;
	}

	public void setRoleType(Integer roleType) {
		this.roleType = roleType;
	}

	public Integer getDeposit() {
		return deposit;
	}

	public void setDeposit(Integer deposit) {
		this.deposit = deposit;
	}

	public Float getEvalOne() {
		return evalOne;
	}

	public void setEvalOne(Float evalOne) {
		this.evalOne = evalOne;
	}

	public Float getEvalTwo() {
		return evalTwo;
	}

	public void setEvalTwo(Float evalTwo) {
		this.evalTwo = evalTwo;
	}

	public Float getEvalThree() {
		return evalThree;
	}

	public void setEvalThree(Float evalThree) {
		this.evalThree = evalThree;
	}

	public Float getServSatisfaction() {
		return servSatisfaction;
	}

	public void setServSatisfaction(Float servSatisfaction) {
		this.servSatisfaction = servSatisfaction;
	}

	public Float getNeedCredit() {
		return needCredit;
	}

	public void setNeedCredit(Float needCredit) {
		this.needCredit = needCredit;
	}

	public Float getNeedAccuracy() {
		return needAccuracy;
	}

	public void setNeedAccuracy(Float needAccuracy) {
		this.needAccuracy = needAccuracy;
	}

	public Float getNeedResponse() {
		return needResponse;
	}

	public void setNeedResponse(Float needResponse) {
		this.needResponse = needResponse;
	}

	public Float getNeedSatisfaction() {
		return needSatisfaction;
	}

	public void setNeedSatisfaction(Float needSatisfaction) {
		this.needSatisfaction = needSatisfaction;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getFaceImge48() {
		return faceImge48;
	}

	public String getFaceImge32() {
		return faceImge32;
	}

	public void setFaceImge48(String faceImge48) {
		this.faceImge48 = faceImge48;
	}

	public void setFaceImge32(String faceImge32) {
		this.faceImge32 = faceImge32;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

}
