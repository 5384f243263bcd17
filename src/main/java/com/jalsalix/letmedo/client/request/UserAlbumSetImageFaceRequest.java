/*
 * Sends a login token and an image ID to the "user/album/setFaceImage" path. Setters fill the two
 * fields, and getRequestContent later reads them. It wraps them in a fastjson object, runs that
 * through the inherited doSign, serializes the result and encrypts the text with DesUtil under a
 * fixed key.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UserAlbumSetImageFaceResponse;
import com.jalsalix.letmedo.client.util.DesUtil;

/**
 * 将照片设为头像
 * 
 *
 */
public class UserAlbumSetImageFaceRequest extends BaseRequest implements ClientRequest<UserAlbumSetImageFaceResponse>{

	/** 用户登录token **/
	private String token;
	/** 用户相册ID **/
	private String imageId;
	
	@Override
	public String getRequestContent() throws Exception { 
		
		// The fields are read when this method runs, so both setters must be called before it.
		JSONObject json = new JSONObject();
		json.put("token", token);
		json.put("imageId", imageId);
		return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class <UserAlbumSetImageFaceResponse > getResponseClass() { 
		
		return UserAlbumSetImageFaceResponse.class;
	}

	@Override
	public String getApiUrl(){
		return "user/album/setFaceImage";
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
