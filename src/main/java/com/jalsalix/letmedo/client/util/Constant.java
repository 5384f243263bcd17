/*
 * Holds client configuration: protocol, deploy path, timeouts, and two nested groups of server
 * addresses, a test group and a production group, with the online flag meant to choose between
 * them. host lets the system property letmedo.server replace the host:port part of a default
 * address. OnLine's ROOT, IMAGE, MINA and OPEN_IN pass through host once, when OnLine is
 * initialised, while OffLine's values are fixed literals. So the property must be set before
 * OnLine is first loaded.
 */
package com.jalsalix.letmedo.client.util;

/**
 * 公共常量
 *
 */
public class Constant {

	
	public static boolean online = true;  // 切换线上与测试环境

	/** The default "host:port" or "http://host:port/..." with host:port replaced by system property letmedo.server when set. */
	public static String host(String defaultHostPort) {
		String server = System.getProperty("letmedo.server");
		if (server == null) {
			return defaultHostPort;
		}
		int start = defaultHostPort.startsWith(SERVER_HTTP) ? SERVER_HTTP.length() : 0;
		int end = defaultHostPort.indexOf('/', start);
		return defaultHostPort.substring(0, start) + server + (end < 0 ? "" : defaultHostPort.substring(end));
	}
	
	public static final String SERVER_HTTP = "http://"; // http协议名
	
	
	public static final String SERVER_CONTEXT_PATH = "/los-web/";  // web程序部署路径
	public static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
	public static final String CLIENT_STATIC_PAGE_KEY = "client_";

	public static final String DES_SECRET_KEY = "DES_SECRET_KEY_PLACEHOLDER";
	
	public static final String HTTP_CONNECTION_TIMEOUT = "60000";
	public static final String HTTP_SOCKET_TIMEOUT = "60000";
	
	public static final String MSG_HTTP_CONNECTION_TIMEOUT = "60000";  // 消息发送超时
	public static final String MSG_HTTP_SOCKET_TIMEOUT = "60000";
	
	/**
	 * 测试环境
	 */
	public static class OffLine{
		public static final String SERVER_HOST = "192.168.2.8";  // ip
		public static final int SERVER_PORT = 8080;  // 端口号
		public static final String PUSH_SERVICE_HOST = "192.168.2.8";  // IM
		public static final int PUSH_SERVICE_PORT = 23456;
		public static final String ROOT = "http://192.168.2.8:8004/";  // 静态资源 
		public static final String IMAGE = "http://192.168.2.8:8081/imageserver/";  // 图片根目录
		public static final String MINA = "http://192.168.2.8:8002";  // IM
		
		public static final String OPEN_IN = "http://192.168.2.8:8080/los-web/";//内部 openapi
		
	}
	
	/**
	 * 生产环境
	 */
	public static class OnLine{
		public static final String SERVER_HOST = "openapi.shop-service.example";  // 主机
		public static final int SERVER_PORT = 58080;  // 端口号
		public static final String PUSH_SERVICE_HOST = "203.0.113.10";  // IM
		public static final int PUSH_SERVICE_PORT = 18004;
		/**
		 * Computed once when OnLine loads, so later changes to letmedo.server have no effect on
		 * these fields.
		 */
		public static final String ROOT = host("http://res.shop-service.example:58081/");  // 静态资源 
		public static final String IMAGE = host("http://res.shop-service.example:58081/data/");  // 图片根目录
		public static final String MINA = host("http://203.0.113.10:18001");  // IM
		
		public static final String OPEN_IN = host("http://openapi.shop-service.example:58080/los-web/");//内部 openapi
	}
}
