/*
 * Reports the outcome of saving a new version: the new version's ID as a String and its full
 * LetmedoVersion record, each stored and returned exactly as set.
 */
package com.jalsalix.letmedo.client.response.version;

import com.jalsalix.letmedo.client.bean.LetmedoVersion;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 
 * @Title: VersionSaveNewResponse.java
 * @Package com.jalsalix.letmedo.client.response.version
 * @Description: 存储新版本响应对象
 */
public class VersionSaveNewResponse extends ClientResponse {
	
	/**
	 * Pins the version of the serialized form for Java serialization; changing it makes previously
	 * serialized copies unreadable.
	 */
	private static final long serialVersionUID = 5898714603981498400L;

	/**
	 * 版本ID
	 */
	@ApiField(needDecrypt=true)
	private String versionId;
	
	@ApiField(needDecrypt=true)
	private LetmedoVersion versionInfo;

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public LetmedoVersion getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(LetmedoVersion versionInfo) {
		this.versionInfo = versionInfo;
	}
}
