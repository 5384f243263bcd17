package com.jalsalix.letmedo.bkcim.nio.constant;

/**
 * 聊天长连接常量 (keys, codes, and the wire format of ClientMessageCodecFactory)
 */
public interface CIMConstant {

	/** Charset of every frame */
	public static final String UTF8 = "UTF-8";

	/** Byte that ends each XML frame on the socket */
	public static final byte MESSAGE_SEPARATE = '\b';

	/** Root tags of the three body kinds */
	public static final String ROOT_SENT = "sent";
	public static final String ROOT_REPLY = "reply";
	public static final String ROOT_MESSAGE = "message";

	public static interface RequestKey {

		public static final String CLIENT_BIND = "client_bind";

		public static final String CLIENT_HEARTBEAT = "client_heartbeat";
	}

	public static interface ReturnCode {

		public static final String CODE_200 = "200";
	}

	public static interface MessageType {

		/** forced logout */
		public static final String TYPE_999 = "999";
	}
}
