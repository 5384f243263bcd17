/*
 * Posts one goods format list request for a given goods ID and resource ID through a shared static
 * client and prints the response as fastjson JSON; nothing is returned or checked.
 */
package com.jalsalix.letmedo.client.test;

import com.alibaba.fastjson.JSON;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.goods.ViewGoodsFormatListRequest;

/**
 * 
 * @Title: TestGoods.java
 * @Package com.jalsalix.letmedo.client.test
 * @Description: Just For Test
 */
public class TestGoods {

	private static LetMeDoClient _client = new LetMeDoClient(); 
	
	public static void test(String goodsId,String resourceId,String token)
	{
		ViewGoodsFormatListRequest request = new ViewGoodsFormatListRequest();
		request.setGoodsId(goodsId);
		request.setResourceId(resourceId);
		request.setToken(token);
		System.out.println("response = " + JSON.toJSON(_client.doPost(request)));
	}
}
