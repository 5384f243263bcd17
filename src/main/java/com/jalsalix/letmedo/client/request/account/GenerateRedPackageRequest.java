/*
 * Builds the request for generating a red packet of a given rule type. The token and ruleType go
 * into a JSON object, which is signed through doSign, serialized with fastjson and DES-encrypted
 * with a fixed key literal. The response type is GenerateRedPackageResponse.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.GenerateRedPackageResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * @描述 生成红包
 */
public class GenerateRedPackageRequest extends BaseRequest implements ClientRequest<GenerateRedPackageResponse> {
	/**
	 * token ：用户身份识别码
	 */
	private String token;

	/**
	 * ruleType ：红包类型
	 */
	private String ruleType;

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
		// ruleType is sent as the string that was set. Its allowed values are not checked here.
		a_requestBody.put("ruleType", this.ruleType);
		return DesUtil.encrypt(JSON.toJSONString(this.doSign(a_requestBody)), "YOUR_DES_KEY");
	}

	/**
	 * 获得当前响应对应的类
	 * 
	 * @return
	 */
	@Override
	public Class<GenerateRedPackageResponse> getResponseClass() {
		return GenerateRedPackageResponse.class;
	}

	/**
	 * 获得接口url
	 * 
	 * @return
	 */
	@Override
	public String getApiUrl() {
		return "account/operate/generateRedPackage";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}
}
