/*
 * Builds the encrypted body that asks for a quick-login verification code. Only mobile goes into
 * the JSON, which is passed through doSign, serialized by fastjson and encrypted with DesUtil
 * under a fixed key string. The result is sent to user/info/getFastRegisterLoginVcode.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.FastRegLoginVcodeResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 快速登录：获取注册验证码
 */
public class FastRegLoginVcodeRequest extends BaseRequest implements
                ClientRequest<FastRegLoginVcodeResponse> {

    /**
     * 手机号
     */
    private String mobile;

	/**
	 * mobile is read at call time, so setMobile must come first.
	 */
	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("mobile",mobile);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<FastRegLoginVcodeResponse> getResponseClass() {
		return FastRegLoginVcodeResponse.class;
	}
	public String getApiUrl() {
		return "user/info/getFastRegisterLoginVcode";
	}
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
  	
}
