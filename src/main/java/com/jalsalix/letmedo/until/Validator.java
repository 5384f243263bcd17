/*
 * Input checks, each of which rejects null or empty text through TextUtils.isEmpty before any
 * pattern is applied.
 */
package com.jalsalix.letmedo.until;

import android.text.TextUtils;

public class Validator {
	// 密码必须在6到15个字符以内
	public static final boolean isValidPassword(final String ip) {
		return !TextUtils.isEmpty(ip) && ip.matches(".{6,15}");
	}
	
	// 用户号码不能为空
	public static final boolean isValidUserNumber(final String ip) {
		return !TextUtils.isEmpty(ip);
	}
	
	// 用户名不能为空
	public static final boolean isValidUserName(final String ip) {
		return !TextUtils.isEmpty(ip);
	}
	
	// 不能为空
	public static final boolean isValid(final String ip) {
		return !TextUtils.isEmpty(ip);
	}

	// 充值金额必须为不以0开头的正整数
	public static final boolean isValidDeposit(final String ip) {
		// The pattern reduces to a leading digit 1-9 followed by any digits, so "100" passes while
		// "0", "05" and "1.5" fail.
		return !TextUtils.isEmpty(ip) && ip.matches("^[1-9]*[1-9][0-9]*$");
	}
}
