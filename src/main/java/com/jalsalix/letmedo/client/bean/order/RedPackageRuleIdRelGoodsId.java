/*
 * Two-field bean linking a ruleId to a goodsId; both are boxed Longs that stay null until set.
 */
package com.jalsalix.letmedo.client.bean.order;

/**
 * 红包规则和商品的对应的实体
 */
public class RedPackageRuleIdRelGoodsId {

    private Long ruleId;
    private Long goodsId;

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

}
