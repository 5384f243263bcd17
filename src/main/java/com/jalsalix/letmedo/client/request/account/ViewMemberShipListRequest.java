/*
 * Builds the encrypted request for the membership list. The only content is an optional token,
 * which goes through the same sequence as the other requests: put into a JSONObject, signed by the
 * inherited doSign, serialized with fastjson, then encrypted with DesUtil under a fixed key
 * string.
 */
package com.jalsalix.letmedo.client.request.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.account.ViewMemberShipListResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

import org.apache.commons.lang3.StringUtils;

public class ViewMemberShipListRequest extends BaseRequest implements ClientRequest<ViewMemberShipListResponse> {
	
	private String token;
	
	@Override
	public String getRequestContent() throws Exception {
		JSONObject jo = new JSONObject();
		// isNotEmpty is false for both null and "", so a missing or blank token leaves no token
		// key and doSign receives an empty object.
		if(StringUtils.isNotEmpty(token)){
			jo.put("token", this.token);
		}
		String content = JSON.toJSONString(doSign(jo));
		return DesUtil.encrypt(content, "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<ViewMemberShipListResponse> getResponseClass() {
		return ViewMemberShipListResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "account/view/findMemberShipList";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
