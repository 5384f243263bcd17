/*
 * Builds an encrypted body from an online flag, a type and a list of package ids, for the
 * handleSendRedPackage path under letmedo/version. The values go into JSON and through the
 * inherited doSign, and the serialized result is encrypted with DesUtil. There is no token field.
 */
package com.jalsalix.letmedo.client.request.version;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.version.HandleSendRedPackageResponse;
import com.jalsalix.letmedo.client.util.DesUtil;
import java.util.List;

public class HandleSendRedPackageRequest extends BaseRequest implements ClientRequest<HandleSendRedPackageResponse> {

	private String online;
	private String type;
	private List<Integer> packageIds;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("online", online);
		json.put("type", type);
		// The id list is nested as a JSON string and left out when null. For example, ids 3 and 7
		// become the string "[3,7]", and an empty list becomes "[]".
		if (packageIds != null)
			json.put("packageIds", JSON.toJSONString(packageIds));
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<HandleSendRedPackageResponse> getResponseClass() {
		return HandleSendRedPackageResponse.class;
	}

	public String getApiUrl() {
		return "letmedo/version/handleSendRedPackage";
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPackageIds(List<Integer> packageIds) {
		this.packageIds = packageIds;
	}
}
