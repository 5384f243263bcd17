/*
 * Builds the request for setting the payment password. The token and password go into a JSON
 * object, which passes through doSign. The result is serialized with fastjson and DES-encrypted
 * with a fixed key literal. The response is read as InstallPayPasswordResponse.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.InstallPayPasswordResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * @描述 设置支付密码
 */
public class InstallPayPasswordRequest extends BaseRequest implements ClientRequest<InstallPayPasswordResponse> {
	/**
	 * token ：用户身份识别码
	 */
	private String token;

	/**
	 * password ：支付密码
	 */
	private String password;

	/**
	 * 获得请求的json内容
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public String getRequestContent() throws Exception {
		JSONObject a_requestBody = new JSONObject();
		a_requestBody.put("token", this.token);
		// The password is put into the body as set, and its length and content are not checked
		// here.
		a_requestBody.put("password", this.password);
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	/**
	 * 获得当前响应对应的类
	 * 
	 * @return
	 */
	@Override
	public Class<InstallPayPasswordResponse> getResponseClass() {
		return InstallPayPasswordResponse.class;
	}

	/**
	 * 获得接口url
	 * 
	 * @return
	 */
	@Override
	public String getApiUrl() {
		return "account/operate/installPayPassword";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
