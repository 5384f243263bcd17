/*
 * Returns the latest version as a LetmedoVersion record together with its version code, each kept
 * exactly as set.
 */
package com.jalsalix.letmedo.client.response.version;

import com.jalsalix.letmedo.client.bean.LetmedoVersion;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 
 * @Title: VersionViewNewResponse.java
 * @Package com.jalsalix.letmedo.client.response.version
 * @Description: 查询最新版本信息对象
 */
public class VersionViewNewResponse extends ClientResponse{

	private static final long serialVersionUID = -7830998215149387756L;
	
	/**
	 * Kept as a String, unlike the Integer version code of the by-ID response; numeric comparison
	 * needs parsing first, and Integer.parseInt throws on non-digit text.
	 */
	@ApiField(needDecrypt=true)
	private String versionCode;

	@ApiField(needDecrypt=true)
	private LetmedoVersion versionInfo;
	
	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public LetmedoVersion getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(LetmedoVersion versionInfo) {
		this.versionInfo = versionInfo;
	}
}
