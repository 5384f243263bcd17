/*
 * Packs reason, token and userId into a JSON object and signs it through the inherited doSign. The
 * signed result is serialized and encrypted with DesUtil.encrypt to form the body for
 * "user/info/reportOthers".
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserReportOthersResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class UserReportOthersRequest extends BaseRequest implements ClientRequest<UserReportOthersResponse> {

	private String reason;
	private String token;
	private String userId;

	/**
	 * The fields are read only when this runs, so setters called afterwards have no effect on a
	 * string already returned.
	 */
	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("reason", reason);
		json.put("token", token);
		json.put("userId", userId);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserReportOthersResponse> getResponseClass() {
		return UserReportOthersResponse.class;
	}

	public String getApiUrl() {
		return "user/info/reportOthers";
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
