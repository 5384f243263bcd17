/*
 * Builds the encrypted body that deletes one album image. The token and imageId values go into a
 * JSONObject, run through doSign, are serialized with fastjson and are encrypted by DesUtil under
 * a fixed key string. The result is posted to user/album/deleteAlbumImage.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserAlbumDeleteImageResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 *<pre>
 * 删除用户相册图片
 */
public class UserAlbumDeleteImageRequest extends BaseRequest implements
                ClientRequest<UserAlbumDeleteImageResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 删除图片id
     */
    private String imageId;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        json.put("token",token);
        // Only one imageId is sent per request, so removing several images takes one request each.
        json.put("imageId",imageId);
        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<UserAlbumDeleteImageResponse> getResponseClass() {
		return UserAlbumDeleteImageResponse.class;
	}
	public String getApiUrl() {
		return "user/album/deleteAlbumImage";
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
  	
}
