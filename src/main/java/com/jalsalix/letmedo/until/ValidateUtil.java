package com.jalsalix.letmedo.until;

/**
 * 输入校验
 */
public class ValidateUtil {

	/** 1 followed by 10 digits */
	public static boolean isMobileNO(String mobile) {
		return Util.isMobile(mobile);
	}

	/** 6 to 15 characters */
	public static boolean isPwd(String pwd) {
		return Validator.isValidPassword(pwd);
	}
}
