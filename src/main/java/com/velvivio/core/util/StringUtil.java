package com.velvivio.core.util;

public class StringUtil {

	/** The value's text, or null for null. */
	public static String toString(Object o) {
		return o == null ? null : o.toString();
	}
}
