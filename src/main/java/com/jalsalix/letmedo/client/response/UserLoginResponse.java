/*
 * Reply of the login call, with the user bean and the mina value, both marked needDecrypt=true. It
 * has the same two fields as UserRegisterResponse and lacks the isReg flag that
 * FastRegLoginResponse has.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.bean.LoginUserBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;

/**
 * 登录返回
 *
 */
public class UserLoginResponse extends ClientResponse{
	
	private static final long serialVersionUID = 319628463332400934L;
	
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
}
