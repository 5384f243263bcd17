package com.velvivio.core.util;

import java.util.regex.Pattern;

/** Money amounts: digits with at most two decimals. */
public class MoneyMatch {

	private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

	/** True when the text is a money amount. */
	public static boolean isLeagal(String s) {
		return s != null && MONEY.matcher(s).matches();
	}
}
