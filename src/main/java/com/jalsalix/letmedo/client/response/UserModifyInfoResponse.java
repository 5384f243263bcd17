/*
 * User-info change reply; no fields, with a serialVersionUID that sibling classes reuse.
 */
package com.jalsalix.letmedo.client.response;

/**
 * @Description:    修改用户信息返回参数
 */
public class UserModifyInfoResponse extends ClientResponse {

    private static final long serialVersionUID = -1574741687280709637L;
}
