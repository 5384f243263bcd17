/*
 * Plain bean for a tag record: batch and click counts, a creation date kept as a string, the
 * createPl, id and stId numbers and the tag name. Each field is read and written through a getter
 * and setter with no checks.
 */
package com.jalsalix.letmedo.model;

public class Label {
	private int batch;
	private int clicks;
	private String createDt;
	private long createPl;
	private long id;
	private long stId;
	private String tagName;

	public int getBatch() {
		return batch;
	}

	public void setBatch(int batch) {
		this.batch = batch;
	}

	public int getClicks() {
		return clicks;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public String getCreateDt() {
		return createDt;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

	public long getCreatePl() {
		return createPl;
	}

	public void setCreatePl(long createPl) {
		this.createPl = createPl;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getStId() {
		return stId;
	}

	public void setStId(long stId) {
		this.stId = stId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
