/*
 * Returns one version looked up by ID, as its LetmedoVersion record plus a version code, both
 * stored and returned unchanged.
 */
package com.jalsalix.letmedo.client.response.version;

import com.jalsalix.letmedo.client.bean.LetmedoVersion;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 
 * @Title: VersionViewByIdResponse.java
 * @Package com.jalsalix.letmedo.client.response.version
 * @Description: 根据ID查询对应版本信息
 */
public class VersionViewByIdResponse extends ClientResponse {

	private static final long serialVersionUID = 3806448643833607104L;

	@ApiField(needDecrypt=true)
	private LetmedoVersion versionInfo;

	/**
	 * The version code is an Integer here, while the latest-version response holds it as a String,
	 * so code comparing the two must convert one of them.
	 */
	@ApiField(needDecrypt = true)
	private Integer versionCode;

	public Integer getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

	public LetmedoVersion getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(LetmedoVersion versionInfo) {
		this.versionInfo = versionInfo;
	}
}
