/*
 * MD5Util.getMD5Str returns the digest as 32 lowercase hex digits, checked against the known MD5
 * digests of abc and 123456.
 */
package com.velvivio.core.util.io;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {

	@Test
	public void givesLowerCaseHexMd5() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5Str("abc"));
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.getMD5Str("123456"));
	}
}
