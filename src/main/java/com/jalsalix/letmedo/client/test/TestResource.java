/*
 * Sends resource queries by hand through one static client: one looks up a resource by its ID, the
 * other looks up goods by store, goods ID and coordinates, and each prints the fastjson-converted
 * response.
 */
package com.jalsalix.letmedo.client.test;

import com.alibaba.fastjson.JSON;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.order.ViewGoodsInfoTwoWeoRequest;
import com.jalsalix.letmedo.client.request.resource.ViewResourceInfoRequest;

public class TestResource {

	private static LetMeDoClient client = new LetMeDoClient();
	/**
	 * 查询资源信息
	 * @param token
	 * @param resourceId
	 */
	public static void testViewResource(String token,String resourceId)
	{
		ViewResourceInfoRequest request = new ViewResourceInfoRequest();
		request.setToken(token);
		request.setResourceId(resourceId);
		System.out.println("response = "+ JSON.toJSON( client.doPost(request)));
	}
	
	/**
	 * 通过二维码查询商品
	 * @param token
	 * @param storeId
	 * @param goodsId
	 * @param longitude
	 * @param latitude
	 */
	public static void testViewTwoWeiGoods(String token,String storeId,String goodsId,String longitude,String latitude)
	{
		ViewGoodsInfoTwoWeoRequest request = new ViewGoodsInfoTwoWeoRequest();
		request.setToken(token);
		// The storeId argument fills the request's resource ID.
		request.setResourceId(storeId);
		request.setGoodsId(goodsId);
		// Longitude and latitude stay Strings, each going to its own setter with no range or
		// format check.
		request.setLongitude(longitude);
		request.setLatitude(latitude);
		System.out.println("response = "+ JSON.toJSON( client.doPost(request)));
	}
	
}
