/*
 * Builds the encrypted body that switches the caller's work status on or off and reports a
 * position. The token, startwork, longtitude and latitude values are put as strings into a
 * JSONObject and run through doSign. The result is serialized with fastjson and encrypted by
 * DesUtil under a fixed key string.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UseStartworkOpenOrCloseResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 开启或关闭工作状态
 */
public class UseStartworkOpenOrCloseRequest extends BaseRequest implements
                ClientRequest<UseStartworkOpenOrCloseResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 开关标志
     */
    private String startwork;
    /**
     * 经度
     */
    private String longtitude;
    /**
     * 纬度
     */
    private String latitude;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        // startwork is sent as whatever string was set; no allowed values are checked here.
        json.put("startwork",startwork);
        // The coordinates are Strings, so they are sent exactly as set, with no numeric parsing or
        // range check. The key longtitude is its own literal, spelled like the field, so renaming
        // the field does not rename what is sent.
        json.put("longtitude",longtitude);
        json.put("latitude",latitude);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<UseStartworkOpenOrCloseResponse> getResponseClass() {
		return UseStartworkOpenOrCloseResponse.class;
	}
	public String getApiUrl() {
		return "user/info/startworkOpenOrClose";
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getStartwork() {
		return startwork;
	}
	public void setStartwork(String startwork) {
		this.startwork = startwork;
	}
	public String getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
  	
}
