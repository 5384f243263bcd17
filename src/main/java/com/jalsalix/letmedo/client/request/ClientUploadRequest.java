/*
 * Extends the plain request contract with getRequestFile, which maps form field names to lists of
 * FileItem sent alongside the encrypted content.
 */
package com.jalsalix.letmedo.client.request;

import com.jalsalix.letmedo.client.response.ClientResponse;
import com.jalsalix.letmedo.client.util.FileItem;

import java.util.List;
import java.util.Map;

/**
 *
 * 上传请求接口
 *  
 * @param <T>
 *            返回体的泛型类
 */
public interface ClientUploadRequest<T extends ClientResponse>extends ClientRequest<T> {

	public Map<String,List<FileItem>> getRequestFile() throws Exception;
	

}
