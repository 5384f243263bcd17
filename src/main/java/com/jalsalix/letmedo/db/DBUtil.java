/*
 * Writes data cached in CacheManager to local storage and removes it again. Each update method
 * wraps the current cache contents in a Dao with state 3 and the key for that data. It then hands
 * the Dao to MsgService.sendMsg with an empty Msg, and the storing itself happens there. Keys for
 * messages and marks come from getKey, so a user must be cached before those calls and before
 * deleteAll.
 */
package com.jalsalix.letmedo.db;

import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.MsgOrderList;
import com.jalsalix.letmedo.model.MsgSystemList;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;

public class DBUtil {

	/**
	 * 保存或更新用户登陆信息
	 */
	public static void updateAccountData() {
		Msg msg = new Msg();

		DaoAccount dao = new DaoAccount(3,
				CacheManager.getInstance().getAccountData(), DBName.ACCOUNT);
		MsgService.sendMsg(msg, dao);
	}

	/**
	 * 更新订单消息日志
	 */
	public static void updateOrderLogMsgData() {
		Msg msg = new Msg();

		// addAll copies the cached messages into a new list object, so later additions to the
		// cache list do not change what is handed to the Dao.
		MsgOrderList msgNotification = new MsgOrderList();
		msgNotification.getList().addAll(
				CacheManager.getInstance().getOrderMsgs());

		DaoMsgOrderList dao = new DaoMsgOrderList(3, msgNotification,
				DBName.ORDER_MSG_LOG + getKey());
		MsgService.sendMsg(msg, dao);
	}

	/**
	 * 保存或更新系统通知消息列表
	 */
	public static void updateSysLogMsgData() {
		Msg msg = new Msg();

		MsgSystemList systemMsgList = new MsgSystemList();
		systemMsgList.getList().addAll(
				CacheManager.getInstance().getMsgSystems());

		DaoMsgSystemList dao = new DaoMsgSystemList(3,
				systemMsgList, DBName.SYSTEM_MSG_LOG + getKey());
		MsgService.sendMsg(msg, dao);
	}

	/**
	 * 更新系统消息标记信息
	 */
	public static void updateSysMark() {
		Msg msg = new Msg();
		DaoMark dao = new DaoMark(3, CacheManager.getInstance()
				.getSysMark(), DBName.MARK_SYS + getKey());
		MsgService.sendMsg(msg, dao);
	}

	/**
	 * 更新订单消息标记信息
	 */
	public static void updateOrderMark() {
		Msg msg = new Msg();
		DaoMark dao = new DaoMark(3, CacheManager.getInstance()
				.getOrderMark(), DBName.MARK_ORDER + getKey());
		MsgService.sendMsg(msg, dao);
	}

	/**
	 * 更新本地搜索好友列表
	 */
	public static void updateSearchFriend() {
		Msg msg = new Msg();

		DaoSearchFriend dao = new DaoSearchFriend(3,
				CacheManager.getInstance().getSearchFriends(),
				DBName.FRIENDS_SEARCH);
		MsgService.sendMsg(msg, dao);
	}

	/**
	 * The deletions run before clear because each per-user key is built from the user still held
	 * in the cache.
	 */
	public static void deleteAll() {
		DBManager.getInstance().delete(DBName.ORDER_MSG_LOG + getKey());
		DBManager.getInstance().delete(DBName.SYSTEM_MSG_LOG + getKey());
		DBManager.getInstance().delete(DBName.MARK_SYS + getKey());
		DBManager.getInstance().delete(DBName.MARK_ORDER + getKey());
		DBManager.getInstance().delete(DBName.FRIENDS_SEARCH);
		CacheManager.getInstance().clear();
	}

	private static String getKey() {
		// Appending "" turns the id into text; user id 42 gives keys such as "order_msg_log42".
		return CacheManager.getInstance().getUser().getId() + "";
	}
}
