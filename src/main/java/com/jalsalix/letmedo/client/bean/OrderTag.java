/*
 * Tag attached to orders, holding a name, batch number, creation time, createPl, click count and
 * service-type id, with its identity inherited from IdEntity. It has only plain accessors and no
 * logic.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/**
 * <p>订单标签实体类</p>
 */
public class OrderTag extends IdEntity implements Serializable {

	private String tagName;
	private Integer batch;
	/**
	 * The creation time is held as a String, so no date parsing or validation happens here.
	 */
	private String createDt;
    private Long createPl;
    private Long clicks;
    private Integer stId;//服务类型
    
	/**
	 * A fixed version id; keeping it unchanged preserves compatibility with tags that were
	 * serialized earlier.
	 */
	private static final long serialVersionUID = -6010706298696494159L;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public Integer getBatch() {
		return batch;
	}

	public void setBatch(Integer batch) {
		this.batch = batch;
	}

	public String getCreateDt() {
		return createDt;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

	public Long getCreatePl() {
		return createPl;
	}

	public void setCreatePl(Long createPl) {
		this.createPl = createPl;
	}

	public Long getClicks() {
		return clicks;
	}

	public void setClicks(Long clicks) {
		this.clicks = clicks;
	}

	public Integer getStId() {
		return stId;
	}

	public void setStId(Integer stId) {
		this.stId = stId;
	}

}
