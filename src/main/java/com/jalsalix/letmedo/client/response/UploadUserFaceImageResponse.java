/*
 * Reply of the avatar upload, carrying four string fields that describe the stored image and its
 * ids. Each is marked needDecrypt=true, so it is decrypted when the reply is mapped.
 */
package com.jalsalix.letmedo.client.response;

import com.jalsalix.letmedo.client.internal.mapping.ApiField;

/**
 * 描述：上传用户头像返回
 *
 */
public class UploadUserFaceImageResponse extends ClientResponse{
	
	private static final long serialVersionUID = -7273746830764139997L;
	
	/**
	  * 头像经过base64转换后的二进制字符串
	 */
	@ApiField(needDecrypt=true)
	private String imageStr64;
	
	/**
	  * 头像调用图片预览接口的对应id
	 */
	@ApiField(needDecrypt=true)
	private String initialImageStr;
	
	/**
	  * 头像上传服务器成功返回
	 */
	@ApiField(needDecrypt=true)
	private String imageId;
	
	/**
	  * 头像上传服务器成功返回后，进行64加密的imageId
	 */
	@ApiField(needDecrypt=true)
	private String imageId_64;

	public String getImageStr64() {
		return imageStr64;
	}

	public void setImageStr64(String imageStr64) {
		this.imageStr64 = imageStr64;
	}

	public String getInitialImageStr() {
		return initialImageStr;
	}

	public void setInitialImageStr(String initialImageStr) {
		this.initialImageStr = initialImageStr;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	/**
	 * The accessor names keep the underscore of imageId_64, so any bean-style mapping sees the
	 * property as imageId_64 and not imageId64.
	 */
	public String getImageId_64() {
		return imageId_64;
	}

	public void setImageId_64(String imageId_64) {
		this.imageId_64 = imageId_64;
	}
	
}
