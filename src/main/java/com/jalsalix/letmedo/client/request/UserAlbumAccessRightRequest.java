/*
 * Builds the encrypted body that sets who may view the caller's album. The token and accessFlag
 * values go into a JSONObject and pass through doSign, fastjson serialization and DesUtil
 * encryption under a fixed key string. The result is sent to user/album/accessRight.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserAlbumAccessRightResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 设置用户相册的查看权限
 */
public class UserAlbumAccessRightRequest extends BaseRequest implements
                ClientRequest<UserAlbumAccessRightResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 权限标志
     */
    private String accessFlag;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        // accessFlag is a String sent exactly as set; no allowed values are checked here.
        json.put("accessFlag",accessFlag);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<UserAlbumAccessRightResponse> getResponseClass() {
		return UserAlbumAccessRightResponse.class;
	}
	public String getApiUrl() {
		return "user/album/accessRight";
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getAccessFlag() {
		return accessFlag;
	}
	public void setAccessFlag(String accessFlag) {
		this.accessFlag = accessFlag;
	}
  	
}
