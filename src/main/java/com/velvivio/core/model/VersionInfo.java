/*
 * Holds a published version's name, note, APK path and forced flag through plain getters and
 * setters with no checks. A new instance has null strings and forced false until a setter or a
 * JSON mapper fills them.
 */
package com.velvivio.core.model;

/** A published app version; apkFileUrl is relative to the update base URL. */
public class VersionInfo {

	private String versionName;
	private String versionNote;
	private String apkFileUrl;
	private boolean forced;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionNote() {
		return versionNote;
	}

	public void setVersionNote(String versionNote) {
		this.versionNote = versionNote;
	}

	public String getApkFileUrl() {
		return apkFileUrl;
	}

	public void setApkFileUrl(String apkFileUrl) {
		this.apkFileUrl = apkFileUrl;
	}

	public boolean isForced() {
		return forced;
	}

	public void setForced(boolean forced) {
		this.forced = forced;
	}
}
