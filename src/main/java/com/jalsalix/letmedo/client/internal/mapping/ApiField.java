/*
 * Marks fields with an annotation kept at runtime, so reflection can read it; needDecrypt defaults
 * to false.
 */
package com.jalsalix.letmedo.client.internal.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * api字段注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiField {

    boolean needDecrypt() default false;
}
