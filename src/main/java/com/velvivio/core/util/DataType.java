package com.velvivio.core.util;

/** Conversions of loosely typed values. */
public class DataType {

	/** The value as a Long: numbers are converted, other values parsed from their text; null stays null. */
	public static Long parseLong(Object v) {
		if (v == null)
			return null;
		if (v instanceof Number)
			return ((Number) v).longValue();
		return Long.valueOf(v.toString().trim());
	}
}
