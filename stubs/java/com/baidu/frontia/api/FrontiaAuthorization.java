// Stand-in for Baidu Frontia's FrontiaAuthorization (only its media type names are used).
package com.baidu.frontia.api;

public class FrontiaAuthorization {

	public enum MediaType {
		SINAWEIBO, QZONE, QQFRIEND, WEIXIN
	}
}
