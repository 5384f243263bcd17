/*
 * Names of local storage entries. DBUtil appends the current user's id to ORDER_MSG_LOG,
 * SYSTEM_MSG_LOG, MARK_SYS and MARK_ORDER so each user gets separate entries. It uses ACCOUNT and
 * FRIENDS_SEARCH as they stand.
 */
package com.jalsalix.letmedo.db;

/**
 * 数据库相关数据
 * 
 * 
 */
public class DBName {

	public final static String ACCOUNT = "account";// 存储账户信息
	public final static String MARK_SYS = "db_mark_sys";// 存储系统消息的标记信息
	public final static String MARK_ORDER = "db_mark_order";// 存储订单消息的标记信息
	public final static String FRIENDS = "friends";// 好友
	public final static String SHOP_INFO = "shop_info";
	public final static String CARTS_INFO = "carts_info";// 购物车
	public final static String SYSTEM_MSG_LOG = "sys_msg_log";// 系统消息
	public final static String ORDER_MSG_LOG = "order_msg_log";// 订单消息
	public final static String FRIENDS_SEARCH = "friends_search";// 好友搜索
	public final static String LOCATION_INFO = "location_info";// 位置信息-自定义
	public final static String RECOMMENDED_GOODS = "recommended_goods";// 推荐商品
	public final static String ADDRESS = "address";// 收货地址
	public final static String COMMON_ADDR = "common_address";// 常用地址
	public final static String BIAOKE_ID = "biaoke_id";
	public final static String BUBBLE_TIP = "bubble_tip";// 跑跑头像对话框的数据
	public final static String ACT_IDS = "act_ids";// 本地存储用户参加过的活动id。
	public final static String LABEL = "label";
}
