/*
 * Fetches a static page by posting a user agreement request with the page name as its content and
 * prints the fastjson-converted response.
 */
package com.jalsalix.letmedo.client.test;

import com.alibaba.fastjson.JSON;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.web.ViewUserAgreementRequest;
import com.jalsalix.letmedo.client.response.web.ViewUserAgreementResponse;

/**
 * @Title: TestStaticPage.java
 * @Package com.jalsalix.letmedo.client.test
 * @Description: 静态页面测试
 */
public class TestStaticPage {
	
	public static void testFindStaticPage(String token,String page)
	{
		ViewUserAgreementRequest request = new ViewUserAgreementRequest();
		request.setContent(page);
		request.setToken(token);
		// A new client is built on every call, and doPost's result is assigned straight to
		// ViewUserAgreementResponse with no cast.
		ViewUserAgreementResponse response = new LetMeDoClient().doPost(request);
		System.out.println("测试获取静态页面 ："+ "ViewUserAgreementResponse = "+ JSON.toJSON(response));
	}
}
