package com.jalsalix.letmedo.client.request;

import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 *
 * 通用请求接口
 * 
 * @param <T>
 *            返回体的泛型类
 */
public interface ClientRequest<T extends ClientResponse> {

    /**
     * 根据对象属性拼装得到请求内容
     * 
     * @return
     */
    public String getRequestContent() throws Exception;

    /**
     * 返回反序列化类
     * 
     * @return
     */
    public Class<T> getResponseClass();

    /**
     * 获取apiUrl
     * 
     * @return
     */
    public String getApiUrl();
}
