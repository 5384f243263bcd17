/*
 * Wraps a single ServerFeeAndFullcutBean in a ClientResponse, so the fee and full-cut result
 * travels as one object.
 */
package com.jalsalix.letmedo.client.response.order;

import com.jalsalix.letmedo.client.bean.order.ServerFeeAndFullcutBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 计算服务费和满减金额
 */
public class CalcFeeAndFullcutResponse extends ClientResponse {
    /**
     * Null until setBean runs, so callers must check before reading amounts from it.
     */
    @ApiField(needDecrypt = true)
    private ServerFeeAndFullcutBean bean;

    public ServerFeeAndFullcutBean getBean() {
        return bean;
    }

    public void setBean(ServerFeeAndFullcutBean bean) {
        this.bean = bean;
    }
}
