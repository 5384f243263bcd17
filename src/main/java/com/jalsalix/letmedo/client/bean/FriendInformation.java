/*
 * Serializable data holder for one other user's profile: identity, role and store, ratings as
 * requester and as provider, a deposit, and extra fields for list display such as distance, index
 * letters and a selection flag. It has only plain getters and setters and no logic, so each value
 * is whatever the caller or deserializer set. Any field left unset stays null, except checked,
 * which defaults to false.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 好友信息<br>
 */
public class FriendInformation implements Serializable {     

    /**
     * Fixed at 1L so serialized instances stay readable after fields change; changing it makes
     * existing serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;   
	private String tags;
    /**
     * Long here, whereas NearbyUserBean holds userId as Integer, so copying between the two needs
     * an explicit conversion.
     */
    private Long userId;
    private String name;
    private String signature;
    /**
     * The getter returns this same list reference, so changes made through it alter the bean
     * itself.
     */
    private List<UserAlbum> imageList;
    /**
     * Held as text rather than a boolean; under bean naming, getIsFriend and setIsFriend expose it
     * as a property called isFriend.
     */
    private String isFriend;
    private String letmedoId;
    /**
     * A String here, but an Integer in NearbyUserBean.
     */
    private String roleType;  //角色类型  
    private String roleAudit;  //角色审核  
    /**
     * Long here, Integer in NearbyUserBean.
     */
    private Long storeId;
    private String storeName;
    private String portraitPath;  //图像path
    private String viewPermissions;  //可见权限
    // -----需求属性----
    private Float needCredit;
    private Float needAccuracy;
    private Float needResponse;
    private Float needSatisfaction; //"需求综合满意度"
    // ---提供服务属性---
    private Float servSatisfaction;    //"服务综合满意度"
    private Float provideCredit;
    private Float provideServ;
    private Float provideSpeed;
    // ---保证金-------
    private Double deposit;  //服务者保证金
    
    //------------列表展示----------------
    private String friendName;
    private String friendNameChar;
    /**
     * Stored as text, so sorting friends by distance would need the value parsed first.
     */
    private String distance;
    private String firstChar;
    /**
     * A primitive, so it is false until set and can never be null, unlike the other fields.
     */
    private boolean checked; //checkbox的使用
    private String faceImge;
    private String sex;
    private String qrcodeImg;  //二维码图像文件目录
    private String qrcodeContent;  //二维码内容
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public Float getServSatisfaction() {
        return servSatisfaction;
    }

    public void setServSatisfaction(Float servSatisfaction) {
        this.servSatisfaction = servSatisfaction;
    }

    public Float getProvideCredit() {
        return provideCredit;
    }

    public void setProvideCredit(Float provideCredit) {
        this.provideCredit = provideCredit;
    }

    public Float getProvideServ() {
        return provideServ;
    }

    public void setProvideServ(Float provideServ) {
        this.provideServ = provideServ;
    }

    public Float getProvideSpeed() {
        return provideSpeed;
    }

    public void setProvideSpeed(Float provideSpeed) {
        this.provideSpeed = provideSpeed;
    }

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<UserAlbum> getImageList() {
        return imageList;
    }

    public void setImageList(List<UserAlbum> imageList) {
        this.imageList = imageList;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public String getViewPermissions() {
        return viewPermissions;
    }

    public void setViewPermissions(String viewPermissions) {
        this.viewPermissions = viewPermissions;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

	public String getLetmedoId() {
		return letmedoId;
	}

	public void setLetmedoId(String letmedoId) {
		this.letmedoId = letmedoId;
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


	public Long getStoreId() {
		return storeId;
	}



	public void setStoreId(Long storeId) {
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



	public String getFriendNameChar() {
		return friendNameChar;
	}



	public void setFriendNameChar(String friendNameChar) {
		this.friendNameChar = friendNameChar;
	}



	/**
	 * The boolean getter uses the is prefix, so bean introspection names the property checked.
	 */
	public boolean isChecked() {
		return checked;
	}



	public void setChecked(boolean checked) {
		this.checked = checked;
	}



	/**
	 * The faceImge spelling is part of the accessor names; renaming it changes the property name
	 * that bean-based mapping uses.
	 */
	public String getFaceImge() {
		return faceImge;
	}



	public void setFaceImge(String faceImge) {
		this.faceImge = faceImge;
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



	/**
	 * Returns the stored content unchanged; it is kept apart from qrcodeImg, and setting one does
	 * not update the other.
	 */
	public String getQrcodeContent() {
		return qrcodeContent;
	}



	public void setQrcodeContent(String qrcodeContent) {
		this.qrcodeContent = qrcodeContent;
	}

    
}
