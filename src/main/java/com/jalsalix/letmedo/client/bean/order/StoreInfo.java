/*
 * Describes one store: a Long id, shortName and merchantName, address and coordinates as strings,
 * logo and smallLogo images, storeTags text, an Integer storeType code, a deposit amount and a
 * summary.
 */
package com.jalsalix.letmedo.client.bean.order;

import java.io.Serializable;

/** Bean read from the server's JSON. */
public class StoreInfo implements Serializable {

	private String address;
	/**
	 * Integer amount, null when absent; it has no decimals, unlike the Float prices of the goods
	 * beans.
	 */
	private Integer deposit;
	/**
	 * Long here, while StoreResource's id and GoodsResourceBean's storeId are Integer, so matching
	 * them needs conversion.
	 */
	private Long id;
	/**
	 * Strings, so a map position needs Double.parseDouble on both, which throws on null or
	 * non-numeric text.
	 */
	private String latitude;
	private String logo;
	private String longitude;
	private String merchantName;
	private String shortName;
	/**
	 * logo and smallLogo are separate strings; the small one is not derived from the other here.
	 */
	private String smallLogo;
	private String storeTags;
	private Integer storeType;
	private String summary;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getDeposit() {
		return deposit;
	}

	public void setDeposit(Integer deposit) {
		this.deposit = deposit;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getSmallLogo() {
		return smallLogo;
	}

	public void setSmallLogo(String smallLogo) {
		this.smallLogo = smallLogo;
	}

	public String getStoreTags() {
		return storeTags;
	}

	public void setStoreTags(String storeTags) {
		this.storeTags = storeTags;
	}

	public Integer getStoreType() {
		return storeType;
	}

	public void setStoreType(Integer storeType) {
		this.storeType = storeType;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
