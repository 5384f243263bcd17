/*
 * Prepares an upload for the "order/operate/uploadGoodsResource" endpoint. The token goes into the
 * encrypted content built through doSign, fastjson and DesUtil, while the image files are handed
 * over separately through getRequestFile rather than inside that content.
 */
package com.jalsalix.letmedo.client.request.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.request.BaseRequest;
import com.jalsalix.letmedo.client.request.ClientUploadRequest;
import com.jalsalix.letmedo.client.response.resource.UploadGoodsResourceResponse;
import com.jalsalix.letmedo.client.util.DesUtil;
import com.jalsalix.letmedo.client.util.FileItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadGoodsResourceRequest extends BaseRequest implements
		ClientUploadRequest<UploadGoodsResourceResponse> {

	private String token;
	private List<FileItem> images;

	@Override
	public String getRequestContent() throws Exception {
		
		JSONObject params = new JSONObject();
		
		// Unlike most sibling requests, the token is put with no emptiness check.
		params.put("token", token);
		
		return DesUtil.encrypt(JSON.toJSONString(doSign(params)),"DES_KEY_PLACEHOLDER");
	}

	@Override
	public Class<UploadGoodsResourceResponse> getResponseClass() {
		return UploadGoodsResourceResponse.class;
	}

	@Override
	public String getApiUrl() {
		return "order/operate/uploadGoodsResource";
	}

	@Override
	public Map<String,List<FileItem>> getRequestFile() throws Exception {
		// A new map is built on each call, holding the stored list itself under the key "images",
		// and if no images were set, that key maps to null.
		Map<String,List<FileItem>> fileItemMap = new HashMap<String,List<FileItem>>();
		fileItemMap.put("images", images);
		return fileItemMap;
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

}
