/*
 * Plain carrier for a service fee, a distance, a full-reduction amount with its activity name, and
 * a basic payment reduction. No value is computed here: each field holds whatever the caller sets,
 * and the Integer fields are null until then.
 */
package com.jalsalix.letmedo.client.bean.order;

public class ServerFeeAndFullcutBean {

	private Integer serviceFee; // 服务费
	private Integer distance; // 距离
	private Integer fullcut; // 满减金额
	private String dcdName; // 活动名称
	/**
	 * Stored beside fullcut rather than combined with it; any total of the two reductions is left
	 * to callers.
	 */
	private Integer basicPayCut; //基础支付减免金额

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public Integer getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(Integer serviceFee) {
		this.serviceFee = serviceFee;
	}

	public Integer getFullcut() {
		return fullcut;
	}

	public void setFullcut(Integer fullcut) {
		this.fullcut = fullcut;
	}

	public String getDcdName() {
		return dcdName;
	}

	public void setDcdName(String dcdName) {
		this.dcdName = dcdName;
	}

	public Integer getBasicPayCut() {
		return basicPayCut;
	}

	public void setBasicPayCut(Integer basicPayCut) {
		this.basicPayCut = basicPayCut;
	}

}
