/*
 * Builds the encrypted request for a withdrawal's timeline. The withdrawal id is always included
 * and the token is optional. After signing by the inherited doSign, fastjson serializes the object
 * and DesUtil encrypts it under a fixed key string.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.ViewWidthdrawTimeLineResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class ViewWidthdrawTimeLineRequest extends BaseRequest implements ClientRequest<ViewWidthdrawTimeLineResponse> {
	
	private String token;
	
	private String withdrawId;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jo = new JSONObject();
		// The check is inverted from the red package request: here the token is the optional key.
		if(StringUtils.isNotEmpty(token)){
			jo.put("token", this.token);
		}
		// withdrawId is put with no check, so an unset id still yields a withdrawId entry holding
		// null.
		jo.put("withdrawId", this.withdrawId);
		String content = JSON.toJSONString(doSign(jo));
		return DesUtil.encrypt(content, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewWidthdrawTimeLineResponse> getResponseClass() {
		return ViewWidthdrawTimeLineResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "account/view/findWidthdrawTimeLine";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getWithdrawId() {
		return withdrawId;
	}

	public void setWithdrawId(String withdrawId) {
		this.withdrawId = withdrawId;
	}

}
