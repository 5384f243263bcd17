/*
 * Holds a store contact record: an Integer id, storeName, an address in addr and a mobile number.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class StoreResource implements Serializable {

	private String addr;
	/**
	 * Integer, unlike StoreInfo's Long id, so comparing the two needs longValue() after a null
	 * check.
	 */
	private Integer id;
	private String mobile;
	private String storeName;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
