package com.jalsalix.letmedo.cim.network;

import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * 聊天相关的HTTP请求
 */
public class HttpAPIRequester {

	/** Posts the params as a UTF-8 form to url; a non-2xx status is an error. */
	public static void httpPost(String url, Map<String, Object> params) throws Exception {
		PostMethod post = new PostMethod(url);
		post.getParams().setContentCharset("UTF-8");
		for (Map.Entry<String, Object> e : params.entrySet()) {
			post.addParameter(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
		}
		try {
			int status = new HttpClient().executeMethod(post);
			if (status / 100 != 2) {
				throw new Exception("http status " + status);
			}
		} finally {
			post.releaseConnection();
		}
	}
}
