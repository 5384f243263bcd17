/*
 * Eagerly created singleton used for API calls; addCommonParams returns null instead of a list of
 * parameters shared by every request.
 */
package com.jalsalix.letmedo.api;

import com.velvivio.core.net.HttpCaller;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * @Description 接口执行调用类，所有对接口的调用均需通过本类执行
 * 
 * 
 */
public class APICaller extends HttpCaller {

	private static APICaller instance = new APICaller();

	public static APICaller getInstance() {
		return instance;
	}

	@Override
	protected ArrayList<BasicNameValuePair> addCommonParams() {
		return null;
	}

}
