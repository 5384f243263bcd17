/*
 * Builds the encrypted body for the quick register-or-login call. The mobile and vcode values are
 * always put into the JSON, and recommended only when it is set. The signed JSON is then
 * serialized by fastjson and encrypted with DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.FastRegLoginResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 *<pre>
 * 快速登录注册
 */
public class FastRegLoginRequest extends BaseRequest implements
                ClientRequest<FastRegLoginResponse> {

    /**
     * 手机号
     */
    private String mobile;
    /**
     * 验证码
     */
    private String vcode;
    /**
     * 推荐人
     */
    private String recommended;

	/**
	 * The fields are read at call time, so the setters must run before this.
	 */
	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("mobile",mobile);
        json.put("vcode",vcode);
        // StringUtils.isNotEmpty is false for both null and "", so with recommended = "" the key
        // is left out of the JSON entirely rather than sent empty.
        if(StringUtils.isNotEmpty(recommended)){
        	json.put("recommended",recommended);
        }
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<FastRegLoginResponse> getResponseClass() {
		return FastRegLoginResponse.class;
	}
	public String getApiUrl() {
		return "user/info/fastRegisterLogin";
	}
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getVcode() {
		return vcode;
	}
	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
	public String getRecommended() {
		return recommended;
	}
	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}
  	
}
