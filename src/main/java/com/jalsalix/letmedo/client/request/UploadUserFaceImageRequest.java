/*
 * Prepares an avatar upload in two parts. getRequestContent encrypts a signed JSON that holds only
 * the token, while getRequestFile hands the image list to the sender as a file part keyed images.
 * Both methods read the fields at call time, so setToken and setImages come first.
 */
package com.jalsalix.letmedo.client.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.response.UploadUserFaceImageResponse;
import com.jalsalix.letmedo.client.util.DesUtil;
import com.jalsalix.letmedo.client.util.FileItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *<pre>
 * 上传用户头像
 */
public class UploadUserFaceImageRequest extends BaseRequest implements
                ClientUploadRequest<UploadUserFaceImageResponse> {

    /**
     * token
     */
    private String token;
    /**
     * 图片数据（可多选）
     */
    private List<FileItem> images;

	public String getRequestContent() throws Exception{
        JSONObject json = new JSONObject();
        // images is not put here; the image files travel only through getRequestFile.
        json.put("token",token);

        return DesUtil.encrypt(JSON.toJSONString(doSign(json)), "DES_KEY_PLACEHOLDER");
	}
	public Class<UploadUserFaceImageResponse> getResponseClass() {
		return UploadUserFaceImageResponse.class;
	}
	public String getApiUrl() {
		return "user/album/faceImageUpload";
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public List<FileItem> getImages() {
		return images;
	}
	public void setImages(List<FileItem> images) {
		this.images = images;
	}


	@Override
	public Map<String, List<FileItem>> getRequestFile() throws Exception {
        // A new map is built on each call and holds the field's own list, so later changes to that
        // list show through. If images is null, the map gets an images entry whose value is null.
        Map<String, List<FileItem>> fileItemMap = new HashMap<String, List<FileItem>>();    
        fileItemMap.put("images", this.images);  
        return fileItemMap;   
	}
  	
}
