/*
 * A data object for a push message body, with a getter and setter for each field and no logic of
 * its own. It is Serializable, so Java serialization can write it, but that works only if the
 * nested sendInfo and bean objects are serializable or null.
 */
package com.jalsalix.letmedo.model;

import com.jalsalix.letmedo.bkcim.nio.mutual.SendInfo;
import com.jalsalix.letmedo.client.bean.order.OrderInfo;
import java.io.Serializable;

/**
 * 推送消息的内容 (the JSON in Message.content)
 */
public class MessageContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * type, goodsId and status are primitives and read 0 when never set. id and widthdrawId are
	 * Long and stay null, so callers can tell a missing value apart from zero.
	 */
	private int type;
	private String orderId;
	private String serviceId;
	private String content;
	/**
	 * These are nested objects rather than strings, so serializing an instance fails unless their
	 * classes are serializable or the fields are null.
	 */
	private SendInfo sendInfo;
	private OrderInfo bean;
	private Long id;
	private long goodsId;
	private int status;
	private String roleAudit;
	private Long widthdrawId;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public SendInfo getSendInfo() {
		return sendInfo;
	}

	public void setSendInfo(SendInfo sendInfo) {
		this.sendInfo = sendInfo;
	}

	public OrderInfo getBean() {
		return bean;
	}

	public void setBean(OrderInfo bean) {
		this.bean = bean;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRoleAudit() {
		return roleAudit;
	}

	public void setRoleAudit(String roleAudit) {
		this.roleAudit = roleAudit;
	}

	public Long getWidthdrawId() {
		return widthdrawId;
	}

	public void setWidthdrawId(Long widthdrawId) {
		this.widthdrawId = widthdrawId;
	}
}
