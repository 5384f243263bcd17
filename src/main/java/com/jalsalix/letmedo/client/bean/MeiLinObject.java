/*
 * Empty serializable base class; subclasses such as LoginUserBean inherit Serializable from it.
 */
package com.jalsalix.letmedo.client.bean;

import java.io.Serializable;

/**
 * <p>
 * 所有POJO的最顶层对象<br>
 * </p>
 */
public class MeiLinObject implements Serializable {

    private static final long serialVersionUID = 7017816886946141273L;
    
}
