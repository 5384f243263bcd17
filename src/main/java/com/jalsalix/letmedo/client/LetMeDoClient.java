/*
 * Sends API requests to one backend over HTTP and turns the JSON reply into a typed ClientResponse
 * subclass. Plain requests go through a single shared Commons HttpClient, set up in the static
 * block, as a UTF-8 body posted under /los-web/. Upload requests build a multipart/form-data body
 * by hand over a fresh HttpURLConnection. Both paths pass the parsed JSON to convert, which fills
 * the response object by reflection, matching JSON keys to field names and calling their setters.
 * Transport failures are mostly turned into a synthetic response with ret -9998 for timeouts or
 * -9999 otherwise, built through the same convert step.
 */
package com.jalsalix.letmedo.client;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.request.ClientRequest;
import com.jalsalix.letmedo.client.request.ClientUploadRequest;
import com.jalsalix.letmedo.client.response.ClientResponse;
import com.jalsalix.letmedo.client.util.ApiException;
import com.jalsalix.letmedo.client.util.Constant;
import com.jalsalix.letmedo.client.util.DesUtil;
import com.jalsalix.letmedo.client.util.FileItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;

public class LetMeDoClient {

	/**
	 * Shared by every instance and thread; its pooled connection manager lets concurrent doPost
	 * calls reuse up to 200 connections to the one configured host.
	 */
	private static HttpClient _CLIENT;

	static {
		MultiThreadedHttpConnectionManager multiThreadedHttpConnectionManager = new MultiThreadedHttpConnectionManager();
		multiThreadedHttpConnectionManager.setMaxConnectionsPerHost(200);
		multiThreadedHttpConnectionManager.setMaxTotalConnections(200);
		_CLIENT = new HttpClient(multiThreadedHttpConnectionManager);

		// The string returned by Constant.host must have the form host:port, because index 1 is
		// parsed as an int; a value without a colon throws here and fails class initialization.
		if (Constant.online) {
			String[] hostPort = Constant.host("openapi.service.example:58080").split(":");
			_CLIENT.getHostConfiguration().setHost(hostPort[0], Integer.parseInt(hostPort[1]), "http");
		} else {
			String[] hostPort = Constant.host("192.168.2.8:8080").split(":");
			_CLIENT.getHostConfiguration().setHost(hostPort[0], Integer.parseInt(hostPort[1]), "http");
		}

		_CLIENT.getParams().setContentCharset("UTF-8");
		_CLIENT.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
		// Both limits are 60000 ms: one for waiting on a pooled connection, one for waiting on the
		// socket for data.
		_CLIENT.getParams().setConnectionManagerTimeout(Integer.valueOf("60000"));
		_CLIENT.getParams().setSoTimeout(Integer.valueOf("60000"));
		_CLIENT.getParams().setParameter("http.useragent", "letmedo-client");
	}

	/**
	 * The relative path is resolved against the host set in the static block. A 200 reply is read
	 * and parsed; any other status yields a synthetic ret -9999 response. If convert fails inside
	 * a catch handler, the method returns null.
	 */
	public <T extends ClientResponse> T doPost(ClientRequest<T> request) {
		PostMethod postMethod = new PostMethod("/los-web/" + request.getApiUrl());
		ClientResponse response = null;

		try {
			String content = request.getRequestContent();
			RequestEntity requestEntity = new ByteArrayRequestEntity(content.getBytes("UTF-8"));
			postMethod.setRequestEntity(requestEntity);

			int status = _CLIENT.executeMethod(postMethod);
			if (status == 200) {
				// 读取内容
				BufferedReader reader = new BufferedReader(new InputStreamReader(postMethod.getResponseBodyAsStream()));
				StringBuffer resp = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null) {
					resp.append(line);
				}

				JSONObject json = JSONObject.parseObject(resp.toString());
				return convert(request.getResponseClass(), json);
			} else {
				System.err.println("response status: " + status);

				JSONObject json = new JSONObject();
				json.put("ret", -9999);
				json.put("msg", "网络状态不佳，请稍后再试!");

				return convert(request.getResponseClass(), json);
			}
		} catch (ConnectTimeoutException cte) {
			cte.printStackTrace();
			try {
				JSONObject json = new JSONObject();
				json.put("ret", -9998);
				json.put("msg", "连接超时，请稍后再试!");

				return convert(request.getResponseClass(), json);
			} catch (ApiException e) {
				e.printStackTrace();
			}
		} catch (SocketTimeoutException ste) {
			ste.printStackTrace();
			try {
				JSONObject json = new JSONObject();
				json.put("ret", -9998);
				json.put("msg", "连接超时，请稍后再试!");

				return convert(request.getResponseClass(), json);
			} catch (ApiException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				JSONObject json = new JSONObject();
				json.put("ret", -9999);
				json.put("msg", "网络状态不佳，请稍后再试!");

				response = convert(request.getResponseClass(), json);
			} catch (ApiException e1) {
				e1.printStackTrace();
			}
		} finally {
			// Runs on every path and returns the connection to the pool, so the 200-connection
			// limit is not used up.
			destroyConnection(postMethod);
		}
		return (T) response;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static <T> T convert(Class<T> clazz, JSONObject json) throws ApiException {
		try {
			T rsp = clazz.newInstance();

			// Only a direct subclass qualifies, so a class two levels below ClientResponse skips
			// this step. A missing key passes null to the setter; a ret that fastjson parsed as
			// anything other than Integer makes invoke throw.
			if (clazz.getSuperclass() == ClientResponse.class) {
				Method m1 = clazz.getSuperclass().getMethod("setRet", Integer.class);
				m1.invoke(rsp, json.get("ret"));

				Method m2 = clazz.getSuperclass().getMethod("setMsg", String.class);
				m2.invoke(rsp, json.get("msg"));
			}

			Field[] getterMethods = clazz.getDeclaredFields();

			for (Field f : getterMethods) {
				String itemName = f.getName();
				Field field = f;
				Method m = null;
				// Fields from getDeclaredFields start out inaccessible, so this normally holds and
				// only serialVersionUID is skipped.
				if (!field.isAccessible() && !"serialVersionUID".equals(itemName)) {
					String setterName = getSetterName(itemName);
					m = clazz.getMethod(setterName, field.getType());
				}

				// A JSON key that is missing or null leaves the field at whatever the constructor
				// set.
				if (m != null && json.get(itemName) != null) {
					// For ret and msg, the ApiField annotation is read from ClientResponse's own
					// field, not from the subclass.
					if ("ret".equals(itemName) || ("msg".equals(itemName) && ClientResponse.class.isAssignableFrom(clazz))) {
						field = ClientResponse.class.getDeclaredField(itemName);
					} else {
						field = clazz.getDeclaredField(itemName);
					}

					ApiField ystField = field.getAnnotation(ApiField.class);

					Class<?> typeClass = field.getType();
					Object obj = json.get(itemName);
					// value is the string form of the JSON value, and the typed branches below
					// parse it again. For example, JSON 42 for a Long field passes the Integer
					// check and becomes Long.valueOf("42").
					String value = obj == null ? "" : obj.toString();

					// Decryption happens before the type checks, so those checks still test the
					// raw JSON type while the setter receives the decrypted text.
					if (ystField != null && ystField.needDecrypt())
						value = DesUtil.decrypt(value, "<des-key>");

					if (String.class.isAssignableFrom(typeClass)) {
						if (!(obj instanceof String)) {
							throw new ApiException(itemName + "is not a String");
						}
						m.invoke(rsp, value);
					} else if (Long.class.isAssignableFrom(typeClass)) {
						if (!(obj instanceof Long) && !(obj instanceof Integer)) {
							throw new ApiException(itemName + "is not a Number(Long)");
						}
						m.invoke(rsp, Long.valueOf(value));
					} else if (Integer.class.isAssignableFrom(typeClass)) {
						if (!(obj instanceof Integer)) {
							throw new ApiException(itemName + "is not a Number(Integer)");
						}
						m.invoke(rsp, Integer.valueOf(value));
					} else if (Boolean.class.isAssignableFrom(typeClass)) {
						if (!(obj instanceof Boolean)) {
							throw new ApiException(itemName + "is not a Boolean");
						}
						m.invoke(rsp, Boolean.valueOf(value));
					} else if (Double.class.isAssignableFrom(typeClass)) {
						// Integer and BigDecimal are accepted because fastjson parses decimals as
						// BigDecimal by default; for example, 3.5 arrives as BigDecimal and
						// becomes Double.valueOf("3.5").
						if (!(obj instanceof Double) && !(obj instanceof Integer) && !(obj instanceof BigDecimal)) {
							throw new ApiException(itemName + "is not a Double");
						}
						m.invoke(rsp, Double.valueOf(value));
					} else if (Float.class.isAssignableFrom(typeClass)) {
						if (!(obj instanceof Float) && !(obj instanceof Integer) && !(obj instanceof BigDecimal)) {
							throw new ApiException(itemName + "is not a Float");
						}
						m.invoke(rsp, Float.valueOf(value));
					} else if (List.class.isAssignableFrom(typeClass)) {
						// Only a List declared with a concrete element class, such as List<Item>,
						// is filled; a raw List or a wildcard type leaves the field unset.
						Type fieldType = field.getGenericType();
						if (fieldType instanceof ParameterizedType) {
							ParameterizedType paramType = (ParameterizedType) fieldType;
							Type[] genericTypes = paramType.getActualTypeArguments();
							// 取出list泛型中的类型参数
							if (genericTypes != null && genericTypes.length > 0) {
								if (genericTypes[0] instanceof Class) {
									Class subType = (Class) genericTypes[0];
									List listObjs = JSONArray.parseArray(value, subType);
									if (listObjs != null) {
										m.invoke(rsp, listObjs);
									}
								}
							}
						}
					} else {
						// Any other type is treated as a nested object and converted recursively
						// by the same rules, so its class also needs a no-arg constructor and a
						// setter for every declared field.
						JSONObject subJson = JSONObject.parseObject(value);
						if (subJson instanceof JSONObject) {
							m.invoke(rsp, convert(typeClass, (JSONObject) subJson));
						}
					}
				}
			}
			return rsp;
		} catch (Exception e) {
			throw new ApiException();
		}
	}

	/**
	 * Capitalises only the first character; for example, userName becomes setUserName.
	 */
	public static String getSetterName(String propertyName) {
		String method = "set" + propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);

		return method;
	}

	/**
	 * Swallows any failure, so releasing in a finally block never replaces doPost's result or
	 * exception.
	 */
	public void destroyConnection(HttpMethod method) {
		try {
			method.releaseConnection();
		} catch (Exception e) {
		}
	}

	/** 以上为文本请求，以下为文件请求 */

	public <T extends ClientResponse> T doPost(ClientUploadRequest<T> request) throws IOException {
		// The current time in milliseconds serves as the boundary; it is written into the
		// Content-Type header and into every part delimiter.
		String boundary = System.currentTimeMillis() + "";
		HttpURLConnection conn = null;
		OutputStream out = null;
		ClientResponse response = null;

		try {
			String ctype = "multipart/form-data;charset=UTF-8;boundary=" + boundary;

			// Unlike the text path, this builds a full URL from Constant.host's result and opens a
			// new HttpURLConnection per call, so the shared pool and its settings do not apply;
			// the timeouts are set separately below.
			if (Constant.online) {
				conn = getConnection(new URL(Constant.host("http://openapi.service.example:58080/los-web/") + request.getApiUrl()), "POST", ctype);
			} else {
				conn = getConnection(new URL(Constant.host("http://192.168.2.8:8080/los-web/") + request.getApiUrl()), "POST", ctype);
			}

			// 设置超时时间
			conn.setConnectTimeout(Integer.valueOf("60000"));
			conn.setReadTimeout(Integer.valueOf("60000"));

			out = conn.getOutputStream();

			// Each delimiter begins with CRLF, which ends the previous part's body; before the
			// first part it only precedes the delimiter.
			byte[] entryBoundaryBytes = ("\r\n--" + boundary + "\r\n").getBytes("UTF-8");

			// 组织正文请求参数
			byte[] textBytes = getTextEntry("params", request.getRequestContent(), "UTF-8");
			// The JSON parameters always go first, as a part named params, before any file parts.
			out.write(entryBoundaryBytes);
			out.write(textBytes);

			// 组织文件上传请求
			Map<String, List<FileItem>> fileItemMap = request.getRequestFile();
			if (fileItemMap != null && fileItemMap.size() > 0) {
				Iterator<String> iterator = fileItemMap.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					List<FileItem> files = fileItemMap.get(key);
					// Every FileItem under a key becomes its own part with that key as the field
					// name, so one key can carry several files; a null or empty list adds nothing.
					if (files != null && files.size() > 0) {
						for (FileItem image : files) {
							byte[] fileBytes = getFileEntry(key, image.getFileName(), image.getMimeType(), "UTF-8");
							out.write(entryBoundaryBytes);
							out.write(fileBytes);
							out.write(image.getContent());
						}
					}
				}
			}

			// The closing delimiter ends with two extra dashes and must come after all file bytes.
			byte[] endBoundaryBytes = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
			out.write(endBoundaryBytes);

			// 组织响应结果
			JSONObject json = JSONObject.parseObject(getResponseAsString(conn));
			return convert(request.getResponseClass(), json);
		} catch (ConnectTimeoutException cte) {
			cte.printStackTrace();
			try {
				JSONObject json = new JSONObject();
				json.put("ret", -9998);
				json.put("msg", "连接超时，请稍后再试~");

				response = convert(request.getResponseClass(), json);
			} catch (ApiException e1) {
				e1.printStackTrace();
			}
		} catch (SocketTimeoutException ste) {
			ste.printStackTrace();
			try {
				JSONObject json = new JSONObject();
				json.put("ret", -9998);
				json.put("msg", "连接超时，请稍后再试~");

				response = convert(request.getResponseClass(), json);
			} catch (ApiException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e) {
			try {
				JSONObject json = new JSONObject();
				json.put("ret", -9999);
				json.put("msg", "网络状态不佳，请稍候再试~");

				response = convert(request.getResponseClass(), json);
			} catch (ApiException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			try {
				JSONObject json = new JSONObject();
				json.put("ret", -9999);
				json.put("msg", "网络状态不佳，请稍候再试~");

				response = convert(request.getResponseClass(), json);
			} catch (ApiException e1) {
				e1.printStackTrace();
			}
		} finally {
			// close can throw; because the method declares IOException, that exception propagates
			// to the caller.
			if (out != null) {
				out.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return (T) response;
	}

	/**
	 * Enables output so the caller can stream the body, and asks for JSON replies.
	 */
	private static HttpURLConnection getConnection(URL url, String method, String ctype) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod(method);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestProperty("Accept", "application/json");
		conn.setRequestProperty("User-Agent", "wsxy-client");
		conn.setRequestProperty("Content-Type", ctype);
		return conn;
	}

	/**
	 * Builds the headers and body of the params part as one byte array; fieldValue is appended in
	 * its string form and encoded in charset.
	 */
	private static byte[] getTextEntry(String fieldName, Object fieldValue, String charset) throws IOException {
		StringBuilder entry = new StringBuilder();
		entry.append("Content-Disposition:form-data;name=\"").append(fieldName).append("\"\r\nContent-Type:application/json\r\n\r\n").append(fieldValue);
		return entry.toString().getBytes(charset);
	}

	/**
	 * Returns only the part headers and the blank line; the caller writes the file bytes right
	 * after.
	 */
	private static byte[] getFileEntry(String fieldName, String fileName, String mimeType, String charset) throws IOException {
		StringBuilder entry = new StringBuilder();
		entry.append("Content-Disposition:form-data;name=\"").append(fieldName).append("\";filename=\"").append(fileName).append("\"\r\n").append("Content-Type:")
				.append(mimeType).append("\r\n\r\n");
		return entry.toString().getBytes(charset);
	}

	/**
	 * Reads in 256-char chunks decoded as UTF-8 until read returns -1 and, unlike the text path,
	 * keeps line breaks.
	 */
	private static String getResponseAsString(HttpURLConnection conn) throws IOException {
		String charset = "UTF-8";
		InputStream es = conn.getInputStream();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(es, charset));
			StringWriter writer = new StringWriter();

			char[] chars = new char[256];
			int count = 0;
			while ((count = reader.read(chars)) > 0) {
				writer.write(chars, 0, count);
			}
			return writer.toString();
		} finally {
			if (es != null) {
				es.close();
			}
		}
	}

}
