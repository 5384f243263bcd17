/*
 * Serializable record of one price increase on an order: the order it belongs to, two Integer cash
 * amounts, a creation time string and an Integer status. The accessors only read or replace
 * fields, so nothing ties the amounts to each other or to the order's own values.
 */
package com.jalsalix.letmedo.client.bean.order;

import com.jalsalix.letmedo.client.bean.IdEntity;

import java.io.Serializable;

/**
 * 该类纪录了订单加价的信息。
 * 
 */
public class OrderPremium extends IdEntity implements Serializable {

    /** 订单对应的一条加价记录*/
    private OrderInfo orderInfo;
    
    /** 给用户的加价 */
    private Integer premiumOrderCash;
    
    /** 被返现的用户加价*/
    private Integer premiumChargesCash;
    
    /** 该条记录的生成时间*/
    private String createTime;
    
    /** 该加价记录的状态*/
    private Integer status;
    

    /**
     * OrderInfo keeps a premiumList of these records, so the order and its premiums can reference
     * each other; setting this field does not add the record to that list.
     */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public Integer getPremiumOrderCash() {
        return premiumOrderCash;
    }

    public void setPremiumOrderCash(Integer premiumOrderCash) {
        this.premiumOrderCash = premiumOrderCash;
    }

    public Integer getPremiumChargesCash() {
        return premiumChargesCash;
    }

    public void setPremiumChargesCash(Integer premiumChargesCash) {
        this.premiumChargesCash = premiumChargesCash;
    }

    /**
     * Stored as a raw string; no format is enforced or parsed here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status){
        this.status = status;
    }
}
