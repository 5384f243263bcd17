package com.velvivio.core.net;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Base of API callers; addCommonParams gives the parameters sent with every call. */
public abstract class HttpCaller {

	protected abstract ArrayList<BasicNameValuePair> addCommonParams();
}
