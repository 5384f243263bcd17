/*
 * Gender-change reply; shares its serialVersionUID value with two sibling replies.
 */
package com.jalsalix.letmedo.client.response;

/**
 * @Description:    修改性别返回
 */
public class UserModifyGenderResponse extends ClientResponse{
    
    private static final long serialVersionUID = -1574741687280709637L;

}
