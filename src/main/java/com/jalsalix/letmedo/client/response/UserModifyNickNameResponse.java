/*
 * Nickname change reply; no own fields; its serialVersionUID matches the gender reply.
 */
package com.jalsalix.letmedo.client.response;

/**
 * @Description:    修改昵称返回
 */
public class UserModifyNickNameResponse extends ClientResponse{
    
    private static final long serialVersionUID = -1574741687280709637L;
}
