/*
 * Carries a batch of GoodsResourceBean items plus a count held as a string; the two fields are set
 * independently of each other.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 【查询】商城首页列表数据
 */
public class ViewGoodsHomeListResponse extends ClientResponse {

    /**
     * Null until set, so callers must check before iterating.
     */
    @ApiField(needDecrypt = true)
    private List<GoodsResourceBean> goodsList;
    /**
     * Typed as String, so any numeric use needs parsing by the caller; nothing here checks it
     * against the list size.
     */
    @ApiField(needDecrypt = true)
    private String count;

    public List<GoodsResourceBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsResourceBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
