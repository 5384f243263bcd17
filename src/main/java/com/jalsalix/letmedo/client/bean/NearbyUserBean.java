/*
 * Serializable holder for one user in a nearby-users result: id, name, signature, position and
 * distance as text, role and store, two sizes of face image, provider and requester ratings, and
 * list-display names. It has only plain accessors and no logic, so unset fields stay null. Several
 * fields share names with FriendInformation but have different types, so values can't be copied
 * field by field between the two without conversion.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/**
 * <p>
 * 附近人对象<br>
 * </p>
 */
public class NearbyUserBean implements Serializable {

    /**
     * A fixed version id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 904926399619334389L;
    
    /**
     * Integer here, Long in FriendInformation.
     */
    private Integer userId;
    private String userName;
    private String signature;
    private String firstChar;
    /**
     * Distance is text, so ordering results by it requires parsing first.
     */
    private String distance;
    /**
     * The two image paths are stored separately; setting one leaves the other unchanged.
     */
    private String faceImge48;
    private String faceImge32;
    /**
     * Coordinates are strings, matching how LetMeDoMain passes longitude and latitude to the
     * client calls.
     */
    private String longitude; //经度
    private String latitude;  //纬度
    /**
     * Integer here, but a String in FriendInformation; roleAudit below stays a String in both
     * classes.
     */
    private Integer roleType;  //角色类型  
    private String roleAudit; //审批通不通过
    /**
     * An Integer, so fractional deposits cannot be held here, unlike the Double in
     * FriendInformation.
     */
    private Integer deposit;  //服务者保证金
    private String tags;
    /**
     * Integer here, Long in FriendInformation.
     */
    private Integer storeId;
    private String storeName;
   
    private String imageUrl;
    
    // ----服务提供者属性---------------------------------
    private Float evalOne;
    private Float evalTwo;
    private Float evalThree;
    private Float servSatisfaction; //服务综合满意度
    // -----需求属性----
    private Float needCredit;
    private Float needAccuracy;
    private Float needResponse;
    private Float needSatisfaction; //"满意度"
    
    private String friendName;
    private String friendNameChar;
  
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

    public void setFaceImge48(String faceImge48) {
        this.faceImge48 = faceImge48;
    }

    public void setFaceImge32(String faceImge32) {
        this.faceImge32 = faceImge32;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFaceImge48() {
        return faceImge48;
    }

    public String getFaceImge32() {
        return faceImge32;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getRoleAudit() {
		return roleAudit;
	}

	public void setRoleAudit(String roleAudit) {
		this.roleAudit = roleAudit;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	/**
	 * Returns friendNameChar as it was set; it is independent of firstChar, which has its own
	 * setter.
	 */
	public String getFriendNameChar() {
		return friendNameChar;
	}

	public void setFriendNameChar(String friendNameChar) {
		this.friendNameChar = friendNameChar;
	}
    
}
