/*
 * Pairs a GoodsResourceBean list with a long updateTime; both are plain fields written through
 * setters and read back through getters.
 */
package com.jalsalix.letmedo.client.response.goods;

import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/**
 * @Description: 商城、优品首页的热门推荐
 */
public class ViewHomeRecommendResponse extends ClientResponse {
    /**
     * Only the list carries the ApiField needDecrypt marker; updateTime has none.
     */
    @ApiField(needDecrypt = true)
    private List<GoodsResourceBean> resultList;
    /**
     * Primitive long, so it reads 0 when never set rather than null.
     */
    private long updateTime;

    public List<GoodsResourceBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<GoodsResourceBean> resultList) {
        this.resultList = resultList;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
