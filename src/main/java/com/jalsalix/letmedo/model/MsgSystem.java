/*
 * Holds one system message as a serializable bean: either plain content with a face image, or,
 * when the activity flag is set, an activity with its own subject, picture, text and WAP address.
 * Each field is reached only through getters and setters, and the activity flag has two such pairs
 * over the same field.
 */
package com.jalsalix.letmedo.model;

import java.io.Serializable;

//系统信息实体类
public class MsgSystem implements Serializable {
	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized copies
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int id;// id
	private String faceImge;// 系统头像
	private String content; // 内容
	private String activitySubject;// 活动主题
	/**
	 * Starts false, so a message built with the no-argument constructor counts as plain content
	 * until the flag is set.
	 */
	private boolean isActivity = false;// 是否是活动
	private String activityPicture;// 活动图片
	private String activityContent;// 活动内容
	private String wapAddress;// 相应的wap地址
	private int type;// 类型
	private String roleAudit;// 提现审核
	
	public MsgSystem() {
		super();
	}

	

	/**
	 * Fills every field except id, type and roleAudit, which stay 0, 0 and null until their
	 * setters run.
	 */
	public MsgSystem(String faceImge, String content, String activitySubject,
			boolean isActivity, String activityPicture,
			String activityContent, String wapAddress) {
		super();
		this.faceImge = faceImge;
		this.content = content;
		this.activitySubject = activitySubject;
		this.isActivity = isActivity;
		this.activityPicture = activityPicture;
		this.activityContent = activityContent;
		this.wapAddress = wapAddress;
	}



	/**
	 * Returns the same value as isActivity(); both setter pairs write this one flag, so a change
	 * through either is seen by both.
	 */
	public boolean getMsgSystemType() {
		return isActivity;
	}
	public void setMsgSystemType(boolean isActivity) {
		this.isActivity = isActivity;
	}

	public String getActivitySubject() {
		return activitySubject;
	}

	public void setActivitySubject(String activitySubject) {
		this.activitySubject = activitySubject;
	}

	public String getActivityPicture() {
		return activityPicture;
	}

	public void setActivityPicture(String activityPicture) {
		this.activityPicture = activityPicture;
	}

	public String getActivityContent() {
		return activityContent;
	}

	public void setActivityContent(String activityContent) {
		this.activityContent = activityContent;
	}

	public String getWapAddress() {
		return wapAddress;
	}

	public void setWapAddress(String wapAddress) {
		this.wapAddress = wapAddress;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFaceImge() {
		return faceImge;
	}

	public void setFaceImge(String faceImge) {
		this.faceImge = faceImge;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isActivity() {
		return isActivity;
	}

	public void setActivity(boolean isActivity) {
		this.isActivity = isActivity;
	}

	public String getRoleAudit() {
		return roleAudit;
	}

	public void setRoleAudit(String roleAudit) {
		this.roleAudit = roleAudit;
	}

}
