/*
 * Carries one user's profile as a serializable bean: identity and contact fields, profile images,
 * role and review scores, account status and QR code data. Every instance field is a wrapper,
 * String or List with a plain getter and setter and no checks. Null therefore marks a value that
 * was never set, and callers must test for it before unboxing or comparing. Nothing is computed
 * here; whichever code builds the instance decides what each field holds.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalInformation implements Serializable {

	/**
	 * A fixed serial ID keeps previously serialized instances readable after fields are added;
	 * changing it makes older streams fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Held as Long here, while SearchUserBean carries the user ID as Integer, so copying between
	 * them needs an explicit conversion, and intValue() wraps around for IDs above
	 * Integer.MAX_VALUE.
	 */
	private Long userId;// 用户id
	private String name;// 昵称
	private String realName;// 真实姓名
	private String sex;// 性别
	private String idCardNo;// 身份证号码
	private String mobile;// 电话号码
	private String signature; // 个性签名

	/**
	 * The getters hand back the stored list itself, so a caller that modifies it changes this
	 * bean; when serializing, any elements present must themselves be serializable.
	 */
	private List<UserAlbum> imageList; // 大图列表名
	private List<UserThumbnail> thumbList; // 缩略图列表名

	private String tags; // 标签
	private Integer deposit; // 保证金
	/**
	 * A letter code here, whereas SearchUserBean stores role as the numbers 1 and 2, so values
	 * cannot be copied between the two without mapping.
	 */
	private String roleType;// 用户角色(E：企业，P：个人)
	/**
	 * The score fields are Float and may be null; unboxing one in arithmetic throws
	 * NullPointerException when it was never set.
	 */
	private Float evalOne; // 评分1
	private Float evalTwo; // 评分2
	private Float evalThree; // 评分3
	private Float needCredit; // 实名信任
	private Float needAccuracy; // 接单准确率
	private Float needResponse; // 接单相应速度
	private Float servSatisfaction; // 服务满意度
	private Float needSatisfaction; // 需求满意度
	private String appearArea; // 外观形象区域
	private String letmedoId;// letmedo id
	/**
	 * Per the note, 1 means enabled and 0 disabled; MembershipLevel codes its own status the other
	 * way round.
	 */
	private Integer status;//用户状态(1:启用，0:停用)
	private Integer totalStore;//商家关联店铺数量
	/**
	 * Null for a newly created user until an audit starts, so null is a valid state distinct from
	 * any audit outcome.
	 */
	private String roleAudit;//用户角色审核：创建用户，默认为空 （商家进行中：成功：通过；待审核:审核中；失败：不通过）
	private String qrcodeImg;// 二维码图片
 	private String qrcodeContent;//二维码内容
	
	
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public Integer getTotalStore() {
		return totalStore;
	}

	public void setTotalStore(Integer totalStore) {
		this.totalStore = totalStore;
	}

	public List<UserAlbum> getImageList() {
		return imageList;
	}

	public void setImageList(List<UserAlbum> imageList) {
		this.imageList = imageList;
	}

	public Float getEvalOne() {
		return evalOne;
	}

	public void setEvalOne(Float evalOne) {
		this.evalOne = evalOne;
	}

	public Integer getDeposit() {
		return deposit;
	}

	public void setDeposit(Integer deposit) {
		this.deposit = deposit;
	}

	public String getAppearArea() {
		return appearArea;
	}

	public void setAppearArea(String appearArea) {
		this.appearArea = appearArea;
	}

	public List<UserThumbnail> getThumbList() {
		return thumbList;
	}

	public void setThumbList(List<UserThumbnail> thumbList) {
		this.thumbList = thumbList;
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

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String getLetmedoId() {
		return letmedoId;
	}

	public void setLetmedoId(String letmedoId) {
		this.letmedoId = letmedoId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getRoleAudit() {
		return roleAudit;
	}

	public void setRoleAudit(String roleAudit) {
		this.roleAudit = roleAudit;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getQrcodeImg() {
		return qrcodeImg;
	}

	public void setQrcodeImg(String qrcodeImg) {
		this.qrcodeImg = qrcodeImg;
	}

	public String getQrcodeContent() {
		return qrcodeContent;
	}

	public void setQrcodeContent(String qrcodeContent) {
		this.qrcodeContent = qrcodeContent;
	}
}
