/*
 * A plain holder for version info: the version text, a numeric code, a path and a forced flag.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class LetmedoVersion implements Serializable {

	/**
	 * Both number fields are boxed and stay null when absent, so check them before unboxing.
	 */
	private Integer isForced;
	private String path;
	private String version;
	private Long versionCode;

	public Integer getIsForced() {
		return isForced;
	}

	public void setIsForced(Integer isForced) {
		this.isForced = isForced;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Long getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Long versionCode) {
		this.versionCode = versionCode;
	}
}
