package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/** Base of beans that have a numeric id. */
public class IdEntity implements Serializable {

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
