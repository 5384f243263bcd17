/*
 * Holds fixed server endpoints and the string codes for message types and statuses. Codes are
 * compared as strings with equals, for example ChatCIMEvent accepts only type "0".
 */
package com.jalsalix.letmedo.cim.app;

/**
 * @ClassName Constant
 * @Description  聊天服务常量类
 */
public interface Constant {
	
	/**
	 * Host and port are kept separate, unlike the full HTTP URL below.
	 */
	public static final String CIM_SERVER_HOST = "192.168.1.112";
	
	public static final int CIM_SERVER_PORT = 8001;

	public static final String SERVER_URL = "http://203.0.113.10:8002/msg_receive";

	/**
	 * 消息类型
	 */
	public static interface MessageType {
		
		/*** 聊天消息 */
		public static final String TYPE_CHAT = "0";
		
		/*** 好友通知消息 */
		public static final String TYPE_FRIEND = "1";
		
		/*** 系统通知消息 */
		public static final String TYPE_SYSTEM = "2";
		
		/*** 下单通知消息 */
		public static final String TYPE_ORDER = "5";
		
		public static final String TYPE_999 = "999";
		
		public static final String TYPE_800 = "800";
	}
	
	/**
	 * 消息状态
	 */
	public static interface MessageStatus {

		public static final String STATUS_0 = "0";

		public static final String STATUS_1 = "1";
	}
}
