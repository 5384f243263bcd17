/*
 * Holds what a login returns: the session token, the user record and account details such as
 * permissions, deposit, membership name and several Integer flags. Callers read the token and pass
 * it to later requests, as LetMeDoMain does after a fast login.
 */
package com.jalsalix.letmedo.client.bean;

/**
 * 用户登录返回<br>
 */
public class LoginUserBean extends MeiLinObject {

    /**
     * A version id of its own, separate from MeiLinObject's; Serializable is inherited from that
     * parent.
     */
    private static final long serialVersionUID = 8404642013580143700L;
    
    /**
     * Read through getToken after login and supplied as the first argument to later client calls.
     */
    private String token;
    private User user;
    private String viewPermissions;        //可见权限
    private String locationPermissions;    //位置权限
    /**
     * Kept as text, unlike the numeric deposit fields in FriendInformation and NearbyUserBean.
     */
    private String deposit;                //保证金
    private String memberShipName;         //会员等级名称
    /**
     * These boxed Integer flags stay null when a response leaves them out, so check for null
     * before unboxing or compare with equals.
     */
    private Integer isSetPassword;         //是否设置支付密码
    private Integer isEmployer;            //是否雇主
    private Integer isMerchant;            //是否商家
    private Integer hasPassword;           //成员是否有密码
    
    
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public User getUser() {
        return user;
    }
    public void setUser(User user) {
        this.user = user;
    }
    public String getViewPermissions() {
        return viewPermissions;
    }
    public void setViewPermissions(String viewPermissions) {
        this.viewPermissions = viewPermissions;
    }
    public String getLocationPermissions() {
        return locationPermissions;
    }
    public void setLocationPermissions(String locationPermissions) {
        this.locationPermissions = locationPermissions;
    }
    public String getDeposit() {
        return deposit;
    }
    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }
    public String getMemberShipName() {
        return memberShipName;
    }
    public void setMemberShipName(String memberShipName) {
        this.memberShipName = memberShipName;
    }
    public Integer getIsSetPassword() {
        return isSetPassword;
    }
    public void setIsSetPassword(Integer isSetPassword) {
        this.isSetPassword = isSetPassword;
    }
    public Integer getIsEmployer() {
        return isEmployer;
    }
    public void setIsEmployer(Integer isEmployer) {
        this.isEmployer = isEmployer;
    }
    public Integer getIsMerchant() {
        return isMerchant;
    }
    public void setIsMerchant(Integer isMerchant) {
        this.isMerchant = isMerchant;
    }
    public Integer getHasPassword() {
		return hasPassword;
	}
	public void setHasPassword(Integer hasPassword) {
		this.hasPassword = hasPassword;
	}

}
