/*
 * Builds the request body for the letmedo/version/saveNewVersion call: six setters fill string
 * fields, getRequestContent turns them into an encrypted payload, and getResponseClass tells the
 * caller to parse the reply as VersionSaveNewResponse. Any field never set is null when it is put
 * into the map.
 */
package com.jalsalix.letmedo.client.request.version;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.response.version.VersionSaveNewResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

public class VersionSaveNewRequest extends BaseRequest implements ClientRequest<VersionSaveNewResponse> {

	private String name;
	private String path;
	private String summary;
	private String token;
	private String version;
	private String versionCode;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("name", name);
		json.put("path", path);
		json.put("summary", summary);
		json.put("token", token);
		json.put("version", version);
		json.put("versionCode", versionCode);
		// The map first goes through the inherited doSign, then the returned object is written as
		// JSON text and DES-encrypted by DesUtil into Base64 text. The fields are read only here,
		// so every setter must be called before this.
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<VersionSaveNewResponse> getResponseClass() {
		return VersionSaveNewResponse.class;
	}

	public String getApiUrl() {
		return "letmedo/version/saveNewVersion";
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
