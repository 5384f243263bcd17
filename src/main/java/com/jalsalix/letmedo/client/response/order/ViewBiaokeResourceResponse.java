/*
 * Returns StoreResource entries as a single list field; the setter keeps the caller's list and the
 * getter hands back that same instance.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.StoreResource;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * 【查看】标客模块--资源日历
 */
public class ViewBiaokeResourceResponse extends ClientResponse {

    /**
     * Null until set, since there is no empty default.
     */
    @ApiField(needDecrypt = true)
    private List<StoreResource> storeResources;

    public List<StoreResource> getStoreResources() {
        return storeResources;
    }

    public void setStoreResources(List<StoreResource> storeResources) {
        this.storeResources = storeResources;
    }

}
