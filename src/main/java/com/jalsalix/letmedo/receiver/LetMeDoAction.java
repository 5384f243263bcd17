/*
 * Holds the custom broadcast action strings that senders and receivers share. AppControlReceiver
 * matches ACTION_CLOSE_APPLICATION, and AddBlackTask sends ACTION_FRIEND_REFRESH.
 */
package com.jalsalix.letmedo.receiver;

/**
 * Each value is the package prefix followed by an action name, and receivers compare them with
 * equals, so the text is case-sensitive. ACTION_MSG_FRIEND ends in the mixed-case "Msg_FRIEND",
 * and ACTION_CHAT_NOTIFY ends in "MSG_CHAT_NOTIFY". Any filter or sender that writes these actions
 * out must use exactly that text to match.
 */
public class LetMeDoAction {
	/**
	 * 订单转发短信通知
	 */
	public final static String ACTION_ORDER_TRANSFERED = "com.jalsalix.letmedo.action.ORDER_TRANSFERED";
	/**
	 * 刷新待抢单
	 */
	public final static String ACTION_REFRESH_LIST_ORDERS = "com.jalsalix.letmedo.action.REFRESH_LIST_ORDERS";
	/**
	 * 刷新确显抢单
	 */
	public final static String ACTION_REFRESH_GRAB_ORDERS = "com.jalsalix.letmedo.action.REFRESH_GRAB_ORDERS";
	/**
	 * 强制退出
	 */
	public final static String ACTION_CLOSE_APPLICATION = "com.jalsalix.letmedo.action.CLOSE_APPLICATION";
	/**
	 * 退后台
	 */
	public final static String ACTION_ZERO_ACTIVITY = "com.jalsalix.letmedo.action.ZERO_ACTIVITY";
	/**************** 服务器推送通知 分割线 ****************/

	// 接受系统消息推送通知
	public final static String ACTION_MSG_SYS = "com.jalsalix.letmedo.action.MSG_SYS";
	// 通知获取系统消息最新列表日志
	public final static String ACTION_MSG_SYS_LOG = "com.jalsalix.letmedo.action.MSG_SYS_LOG";

	// 接受用户聊天消息——通知
	public final static String ACTION_CHAT_NOTIFY = "com.jalsalix.letmedo.action.MSG_CHAT_NOTIFY";
	// 接受订单状态改变等消息推送通知
	public final static String ACTION_MSG_ORDER = "com.jalsalix.letmedo.action.MSG_ORDER";
	// 通知获取订单最新列表日志
	public final static String ACTION_MSG_ORDER_LOG = "com.jalsalix.letmedo.action.MSG_ORDER_LOG";
	// 通知获取订单最新处理列表日志
	public final static String ACTION_MSG_ORDER_PROCESS = "com.jalsalix.letmedo.action.MSG_ORDER_PROCESS";
	// 接受好友申请等消息推送通知
	public final static String ACTION_MSG_FRIEND = "com.jalsalix.letmedo.action.Msg_FRIEND";
	// 刷新好友列表
	public final static String ACTION_FRIEND_REFRESH = "com.jalsalix.letmedo.action.FRIEND_REFRESH";
	// 接受未读消息总数
	public final static String ACTION_MAIN_PAGE_UNREAD = "com.jalsalix.letmedo.action.MAIN_PAGE_UNREAD";
	// 强制退出
	public final static String ACTION_FORCE_CLOSE = "com.jalsalix.letmedo.action.FORCE_CLOSE";

}
