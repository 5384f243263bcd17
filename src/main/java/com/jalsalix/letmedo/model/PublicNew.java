/*
 * Serializable record of a recently published order: number, reward, theme and date, all kept as
 * strings. The fields are public as well as having getters and setters, so either route reads and
 * writes the same value.
 */
package com.jalsalix.letmedo.model;

import java.io.Serializable;

//最近发布
public class PublicNew implements Serializable {
	private static final long serialVersionUID = 1L;
	public String num;
	public String reward;
	public String theme;
	public String orderdate;
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getReward() {
		return reward;
	}
	public void setReward(String reward) {
		this.reward = reward;
	}
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}	
	public String getOrderdate() {
		return orderdate;
	}
	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}
	
}
