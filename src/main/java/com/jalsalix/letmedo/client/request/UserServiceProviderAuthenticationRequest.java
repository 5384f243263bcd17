/*
 * Describes an upload to "user/info/serviceProviderAuthentication" made of two parts.
 * getRequestContent yields the signed, encrypted JSON of idCardNo, realName and token, while
 * getRequestFile separately exposes the image list under the name "images". The images are never
 * put into the JSON object, so this class neither signs nor encrypts them.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserServiceProviderAuthenticationResponse;
import com.jalsalix.letmedo.client.util.DesUtil;
import com.jalsalix.letmedo.client.util.FileItem;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserServiceProviderAuthenticationRequest extends BaseRequest implements ClientUploadRequest<UserServiceProviderAuthenticationResponse> {

	private String idCardNo;
	private String realName;
	private String token;
	private List<FileItem> images;

	public String getRequestContent() throws Exception {
		JSONObject json = new JSONObject();
		json.put("idCardNo", idCardNo);
		json.put("realName", realName);
		json.put("token", token);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	public Class<UserServiceProviderAuthenticationResponse> getResponseClass() {
		return UserServiceProviderAuthenticationResponse.class;
	}

	public String getApiUrl() {
		return "user/info/serviceProviderAuthentication";
	}

	/**
	 * A new map is built on each call and holds the same list reference that was passed to
	 * setImages, so later edits to that list show up. If setImages was never called, the entry is
	 * still present, with a null value.
	 */
	public Map<String, List<FileItem>> getRequestFile() throws Exception {
		Map<String, List<FileItem>> fileItemMap = new HashMap<String, List<FileItem>>();
		fileItemMap.put("images", images);
		return fileItemMap;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setImages(List<FileItem> images) {
		this.images = images;
	}
}
