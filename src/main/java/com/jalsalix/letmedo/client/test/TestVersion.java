/*
 * Exercises version, message-center, activity and red package endpoints by hand. Each static
 * method fills one request from its String or list arguments, posts it through a single shared
 * client and prints the response converted by fastjson. The methods share only that client and
 * need no call order; nothing is returned or asserted.
 */
package com.jalsalix.letmedo.client.test;

import com.alibaba.fastjson.JSON;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.order.OrderRelGoods;
import com.jalsalix.letmedo.client.request.cim.MessageReceiptRequest;
import com.jalsalix.letmedo.client.request.cim.MessageReceiveRequest;
import com.jalsalix.letmedo.client.request.cim.ViewCIMIpAndPortRequest;
import com.jalsalix.letmedo.client.request.version.HandleSendRedPackageRequest;
import com.jalsalix.letmedo.client.request.version.VersionSaveNewRequest;
import com.jalsalix.letmedo.client.request.version.VersionViewActivityInfoRequest;
import com.jalsalix.letmedo.client.request.version.VersionViewByIdRequest;
import com.jalsalix.letmedo.client.request.version.VersionViewNewRequest;

import java.io.IOException;
import java.util.List;

/**
 * 
 * @Title: TestVersion.java
 * @Package com.jalsalix.letmedo.client.test
 * @Description: 版本测试
 */
public class TestVersion {
	
	/**
	 * Built once at class initialization and reused by every method below.
	 */
	private static LetMeDoClient _client = new LetMeDoClient();
	
	/**
	 * 版本存储新版本
	 * @param token
	 * @param name
	 * @param version
	 * @param path
	 * @param summary
	 * @param versionCode
	 */
	public static void testVersionSaveVersion(String token,String name,String version,String path,String summary,String versionCode)
	{
		VersionSaveNewRequest request = new VersionSaveNewRequest();
		request.setToken(token);
		request.setName(name);
		request.setVersion(version);
		request.setPath(path);
		request.setSummary(summary);
		// versionCode is passed as a String here, matching the String version code in the
		// latest-version response.
		request.setVersionCode(versionCode);
		System.out.println("新增版本信息：VersionSaveNewResponse = "+ JSON.toJSON( _client.doPost(request)));
	}
	
	/**
	 * 查询新版本信息
	 * @param token
	 */
	public static void testFindNewVersion(String token)
	{
		VersionViewNewRequest request = new VersionViewNewRequest();
		request.setToken(token);
		System.out.println("获取最新版本信息：VersionViewNewResponse = "+ JSON.toJSON( _client.doPost(request)));
	}
	
	/**
	 * 根据版本Id查询版本信息
	 * @param token
	 * @param versionId
	 * @param res
	 */
	public static void testVersionFindVersionById(String token,String versionId,List<OrderRelGoods> res)
	{
		VersionViewByIdRequest request = new VersionViewByIdRequest();
		request.setToken(token);
		request.setVersionId(versionId);
		System.out.println("根据Id获取版本信息：VersionViewByIdResponse = "+ JSON.toJSON( _client.doPost(request)));
	}
	
	/**
	 * 查询消息中心IP
	 * @param token
	 */
	public static void testViewServerIp(String token)
	{
		ViewCIMIpAndPortRequest request = new ViewCIMIpAndPortRequest();
		request.setToken(token);
		// Asks for the message center's IP and port using only the token.
		System.out.println("获取消息中心绑定IP ViewCIMIpAndPortResponse = "+ JSON.toJSON( _client.doPost(request)));
	}
	
	/**
	 * 消息发送接口
	 * @param token
	 * @param type
	 * @param sender
	 * @param receiver
	 * @param content
	 * @param fileType
	 * @param durational
	 * @throws IOException 
	 */
	public static void testUserSenderMessage(String token,String type,String sender,String receiver,String content,String fileType,String durational) throws IOException
	{
		// Callers must catch or declare IOException because of this method's throws clause.
		MessageReceiveRequest request = new MessageReceiveRequest();
		request.setToken(token);
		request.setType(type);
		request.setSender(sender);
		request.setReceiver(receiver);
		request.setContent(content);
		request.setFileType(fileType);
		// fileType and durational are copied in as text with no check on their format.
		request.setDurational(durational);
		System.out.println("发送消息 MessageReceiveResponse = "+ JSON.toJSON( _client.doPost(request)));
	}
	

	/**
	 * Sends a receipt for message mid with the given content through the shared client.
	 */
	public static void testUserReceiptMessage(String token, String mid,String content)
	{
		MessageReceiptRequest request = new MessageReceiptRequest();
		request.setToken(token);
		request.setMid(mid);
		request.setContent(content);
		System.out.println("消息回执 MessageReceiptResponse = "+ JSON.toJSON(_client.doPost(request)));
	}
	
	
	/**
	 * 根据客户端经纬度查询客户端信息
	 * @param token
	 * @param longitude
	 * @param latitude
	 * @param pageNum
	 * @param pageSize
	 */
	public static void testVersionFindActivityInfo(String token,String longitude,String latitude,String pageNum,String pageSize)
	{
		VersionViewActivityInfoRequest request = new VersionViewActivityInfoRequest();
		request.setToken(token);
		request.setLatitude(latitude);
		request.setLongitude(longitude);
		request.setPageNum(pageNum);
		// Paging values and coordinates pass through as Strings; latitude is set before longitude,
		// which changes nothing since each goes to its own setter.
		request.setPageSize(pageSize);
		
		System.out.println("获取活动信息 VersionViewActivityInfoResponse = "+ JSON.toJSON(_client.doPost(request)));
	}
	
	
	/**
	 * Unlike every other method here, no token is set on this request; the type, the online value
	 * and the list of Integer package IDs go in as given.
	 */
	public static void testHandleSendRedPackage(String type,String online,List<Integer> packageIds)
	{
		HandleSendRedPackageRequest request = new HandleSendRedPackageRequest();
		request.setType(type);
		request.setOnline(online);
		request.setPackageIds(packageIds);
		
		// Converted with fastjson and printed; HandleSendRedPackageResponse adds no fields beyond
		// ClientResponse.
		System.out.println("获取活动信息 HandleSendRedPackageResponse = "+ JSON.toJSON(_client.doPost(request)));
	}
}
