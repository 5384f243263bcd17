/*
 * Reply of the fast register-and-login call, carrying the user bean, the mina value and the isReg
 * flag. Every field is marked ApiField(needDecrypt=true), so the response mapping is told to
 * decrypt each one before it is set.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.LoginUserBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

/**
 * 快速注册返回
 *
 */
public class FastRegLoginResponse extends ClientResponse{
	
	/**
	 * This is the same value as in UserRegisterResponse; the two are distinct classes, so
	 * serialization still keeps them apart.
	 */
	private static final long serialVersionUID = -6642683786732024186L;
	
	/**
	  * 用户信息
	 */
	@ApiField(needDecrypt=true)
	private LoginUserBean loginUserBean;
	
	/**
	  * 密盐
	 */
	@ApiField(needDecrypt=true)
	private String mina;
	
	/**	是否注册 0：注册过  1：第一次在本系统注册
	  * isReg 
	 */
	@ApiField(needDecrypt=true)
	private String isReg;

	public LoginUserBean getLoginUserBean() {
		return loginUserBean;
	}

	public void setLoginUserBean(LoginUserBean loginUserBean) {
		this.loginUserBean = loginUserBean;
	}

	public String getMina() {
		return mina;
	}

	public void setMina(String mina) {
		this.mina = mina;
	}

	public String getIsReg() {
		return isReg;
	}

	public void setIsReg(String isReg) {
		this.isReg = isReg;
	}
}
