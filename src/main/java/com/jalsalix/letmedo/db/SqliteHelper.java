/*
 * Stores chat history, per-conversation summaries, contact portraits and friend rows in one SQLite
 * database, and reads them back for the chat screen and the conversation list. Each chat row is
 * keyed by the local user in from_user_id and the peer in to_user_id, whichever way the message
 * went, so history, image and delete queries all pass the local id first. Each summary row is
 * scoped by my_id, the cached current user, so several logins can share the file. add_chat writes
 * the message row and updateChatWindow keeps the matching summary's preview and unread count
 * current.
 */
package com.jalsalix.letmedo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.client.bean.User;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.FriendInfo;
import com.jalsalix.letmedo.model.UnReadMessage;
import com.jalsalix.letmedo.model.ViewChatMsg;
import com.jalsalix.letmedo.until.CTime;
import com.jalsalix.letmedo.until.chat.ChatDecoder;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.bitmap.ImageCache;
import com.velvivio.core.util.io.FileManager;

import java.util.ArrayList;
import java.util.List;

public class SqliteHelper extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper as the schema version; raising it makes the framework call
	 * onUpgrade with the old and new numbers.
	 */
	public static int DATABASE_VERSION = 38;

	public static String DB_NAME = "letmedo_Db";

	/**
	 * Shared helper created lazily by getInstance and reused by later calls.
	 */
	private static SqliteHelper instance;

	private final String TAG = "SQLITEHELPER";

	public SqliteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * The first call builds the helper from the application-wide context, so it does not depend on
	 * any short-lived Activity context.
	 */
	public static SqliteHelper getInstance() {
		if (instance == null) {
			instance = new SqliteHelper(CoreApplication.getGlobalContext(),
					DB_NAME, DATABASE_VERSION);
		}

		return instance;
	}

	/**
	 * SqliteHelper上下文对象
	 * 
	 * @param context
	 *            上下文对象
	 * @param name
	 *            数据库名称
	 * @param version
	 *            数据库版本{必须大于之前版本}
	 */
	public SqliteHelper(Context context, String name, int version) {
		// A null factory tells SQLiteOpenHelper to use its default cursor factory.
		this(context, name, null, version);
	}

	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "create table");
		init(db);
	}

	/**
	 * Work runs only for these exact versions: moving to 37 rebuilds the chat, summary and
	 * portrait tables, and leaving 37 calls DBUtil.deleteAll. For any other pair, such as 36 to
	 * 38, no statement runs here.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// 升级到版本37时删除聊天表和头像表并重新建表
		if (newVersion == 37) {
			db.execSQL("DROP TABLE IF EXISTS letmedo_chat");
			db.execSQL("DROP TABLE IF EXISTS letmedo_chat_user");
			db.execSQL("DROP TABLE IF EXISTS portrait");
			init(db);
		}
		// 从版本37升级时删除老数据
		if (oldVersion == 37) {
			DBUtil.deleteAll();
		}

	}

	/**
	 * Tables use IF NOT EXISTS so a second call leaves existing tables in place; the duration
	 * column is added with ALTER TABLE after letmedo_chat is created.
	 */
	private void init(SQLiteDatabase db) {

		db.execSQL("create table IF NOT EXISTS letmedo_chat_user("
				+ "    user_id integer,"
				+ "    user_name integer,"
				+ "    user_face integer,"
				+ "    date varchar(20),"
				+ "\t   state integer,"
				+ "\t   my_id varchar(20),"
				+ "    lastmsg varchar(100), "
				+ "    unreadnum integer DEFAULT 0)");

		db.execSQL("create table IF NOT EXISTS letmedo_chat("
				+ "    from_user_id integer,"
				+ "    from_user_name varchar(20),"
				+ "    from_user_face varchar(100),"
				+ "    to_user_id integer,"
				+ "    to_user_name varchar(20),"
				+ "    to_user_face varchar(100),"
				+ "    msg_id varchar(50),"
				+ "    msg_text varchar(300),"
				+ "    public_time varchar(14),"
				+ "    time_stamp varchar(50),"
				+ "    type integer," // 0 消息发送，1接收
				+ "    file_type integer,"
				+ "\t   state integer,"
				+ "\t   thumb_image varchar(100)," + "\t   big_image varchar(100)," + "    voice varchar(100),"
				+ "\t   width integer(10)," + "    height integer(10)," + "    native_image varchar(100),"
				+ "    native_voice varchar(100))" );

		// 聊天表添加语音时长字段
		db.execSQL("ALTER TABLE letmedo_chat  ADD COLUMN duration integer");


		// 头像表
		db.execSQL("create table IF NOT EXISTS portrait(" + "    user_id varchar(20)," + "    nickname varchar(50),"
				+ "    portrait_path varchar(100))");

		// 好友表
		db.execSQL("create table IF NOT EXISTS friend(" + "    user_id varchar(20)," + "    signature varchar(100),"
				+ "    faceImge varchar(100)," + "    faceImge32 varchar(100)," + "    faceImge48 varchar(100),"
				+ "    firstChar varchar(100)," + "    friendName varchar(100),"
				+ "    locationPermissions varchar(10)," + "    name varchar(100),"
				+ "    viewPermissions varchar(10)," + "    firstChar_mark varchar(10))");
	}

	/**
	 * @Description: 保存好友列表（未实现）
	 */
	public void saveFriends(List<FriendInfo> friendInfos) {
	}

	/**
	 * @Description: 消息是否已被接收
	 */

	public boolean isChatMsgReceived(Message cm) {
		// Looks up by message id only; the caller uses a true result to know a message is already
		// stored.
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = null;
		// An empty id skips the query and reports false, so messages without an id always count as
		// new.
		if (!"".equals(cm.getMid())) {
			cur = db.rawQuery("select 1 from letmedo_chat where msg_id=? ", new String[] { cm.getMid() });
			if (cur.moveToNext()) {
				cur.close();
				return true;
			} else {
				cur.close();
				return false;
			}
		}
		return false;
	}

	/**
	 * @Description: 查询头像地址
	 */
	public String[] queryPortraitPath(String uid) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select portrait_path,nickname from portrait where user_id=?", new String[] { uid });
		// Both entries stay null when no row matches; if several rows share the id, the last row
		// read wins.
		String[] portrait = new String[2];
		while (cursor.moveToNext()) {
			portrait[0] = cursor.getString(cursor.getColumnIndex("portrait_path"));
			portrait[1] = cursor.getString(cursor.getColumnIndex("nickname"));
		}
		cursor.close();
		return portrait;

	}

	/**
	 * @Description: 更新头像ID
	 */
	public String updatePortraitPath(String uidStr, String portraitPath, String nickName) {
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv;
		cv = new ContentValues();
		cv.put("user_id", uidStr);
		cv.put("portrait_path", portraitPath);
		cv.put("nickname", nickName);
		// Without a unique key on portrait, replace works as a plain insert, so each call adds a
		// row and queryPortraitPath reads the last one.
		db.replace("portrait", null, cv);

		return portraitPath;
	}

	/**
	 * @Description: 添加聊天记录
	 */

	public void add_chat(User user, Message message) {
		// A null message writes nothing.
		if (message != null) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues();

			cv.put("from_user_id", user.getId());
			cv.put("from_user_name", user.getName());
			cv.put("from_user_face", user.getFaceImge());
			// file_type must be numeric text, since parseInt throws NumberFormatException on
			// anything else; "0" is text, "1" image and "2" voice in the branches below.
			cv.put("file_type", Integer.parseInt(message.getFileType()));
			cv.put("msg_id", message.getMid());
			cv.put("msg_text", message.getText());
			// public_time holds the formatted text used for sorting history, while time_stamp
			// keeps the raw value used by updateChat and deleteSingleChat to find the row.
			cv.put("public_time", CTime.getFormDateFromTs("yyyy-MM-dd  HH:mm:ss", Long.valueOf(message.getTimestamp())));
			cv.put("time_stamp", Long.valueOf(message.getTimestamp()));
			cv.put("duration", Long.valueOf(message.getDurational()));

			// The message counts as sent when its sender equals the local user's id; only then is
			// it stored as type 0 with state 0, and received messages get type 1 with state 2.
			if (String.valueOf(user.getId()).equals(message.getSender())) {

				cv.put("to_user_id", message.getReceiver());
				cv.put("to_user_name", message.getSenderNickName());
				cv.put("to_user_face", message.getSenderFaceImage());
				cv.put("type", 0);// 0 消息发送

				cv.put("state", 0);
				if ("1".equals(message.getFileType())) {
					cv.put("native_image", message.getFile());
					cv.put("thumb_image", message.getThumbImage());
					cv.put("big_image", message.getBigImage());
					cv.put("width", Integer.valueOf(message.getWidth()));
					cv.put("height", Integer.valueOf(message.getHeight()));
				} else if ("2".equals(message.getFileType())) {
					cv.put("native_voice", message.getFile());
					cv.put("voice", message.getVoiceNet());
				} else {
					// For text the message content replaces the getText value written earlier.
					cv.put("msg_text", message.getContent());
				}
				Log.i(TAG, "保存发送消息");
			} else {

				cv.put("to_user_id", message.getSender());
				cv.put("to_user_name", message.getSenderNickName());
				cv.put("to_user_face", message.getSenderFaceImage());
				cv.put("type", 1);// 收
				cv.put("state", 2);
				cv.put("voice", message.getVoiceNet());
				if ("1".equals(message.getFileType())) {
					// Received image content is split into four parts: index 0 big image, 1
					// thumbnail, 2 width, 3 height.
					String[] images = ChatDecoder.decodeImageContent(message.getContent());
					cv.put("big_image", images[0]);
					cv.put("thumb_image", images[1]);
					cv.put("width", images[2]);
					cv.put("height", images[3]);

				} else if ("2".equals(message.getFileType())) {
					// Overwrites the voice value set from getVoiceNet a few lines above with the
					// decoded voice content.
					cv.put("voice", ChatDecoder.decodeVoiceContent(message.getContent()));
				} else {
					cv.put("msg_text", message.getContent());
				}
				Log.i(TAG, "保存接收消息");
			}

			// Insert does not check msg_id, so calling isChatMsgReceived first is what prevents
			// duplicate rows.
			db.insert("letmedo_chat", null, cv);

		}

	}

	/**
	 * @param fromId
	 * @param toId
	 * @param number
	 * @return
	 * @Description: 返回用于显示的聊天对话框列表
	 */

	public List<ViewChatMsg> get_chat_history(String fromId, String toId, int number) {
		List<ViewChatMsg> cms = new ArrayList<ViewChatMsg>();
		SQLiteDatabase db = getReadableDatabase();
		// The LIMIT clause skips number rows and then returns up to number + 20 rows, newest
		// first; for example number 0 returns rows 1 to 20, and number 20 returns rows 21 to 60.
		Cursor cur = db.rawQuery("select * from letmedo_chat where from_user_id=? and to_user_id=?  order by "
				+ "public_time desc limit " + number + " , " + (number + 20), new String[] { fromId, toId });
		int n = 0;
		while (cur.moveToNext()) {
			ViewChatMsg vcm = new ViewChatMsg();
			String data = cur.getString(cur.getColumnIndex("public_time"));
			vcm.setDate(CTime.getDate(data));
			vcm.setName(cur.getString(cur.getColumnIndex("from_user_name")));
			int type = cur.getInt(cur.getColumnIndex("type"));
			vcm.setType(type);
			// A chat type of 0 shows the from_user_face column; any other value shows the peer's
			// to_user_face.
			if (vcm.getChatType() == 0) {
				vcm.setFace(cur.getString(cur.getColumnIndex("from_user_face")));
			} else {
				vcm.setFace(cur.getString(cur.getColumnIndex("to_user_face")));
			}
			vcm.setText(cur.getString(cur.getColumnIndex("msg_text")));
			vcm.setFileType("" + cur.getInt(cur.getColumnIndex("file_type")));
			vcm.setBigImage(cur.getString(cur.getColumnIndex("big_image")));
			vcm.setThumbImage(cur.getString(cur.getColumnIndex("thumb_image")));
			vcm.setState(cur.getInt(cur.getColumnIndex("state")));
			vcm.setNativeImage(cur.getString(cur.getColumnIndex("native_image")));
			vcm.setNativeVoice(cur.getString(cur.getColumnIndex("native_voice")));
			// time_stamp is stored as text and parsed back here, so a row with a null or
			// non-numeric stamp makes parseLong throw.
			vcm.setTimeStamp(Long.parseLong(cur.getString(cur.getColumnIndex("time_stamp"))));
			vcm.setDurational(cur.getInt(cur.getColumnIndex("duration")));
			vcm.setVoiceNet(cur.getString(cur.getColumnIndex("voice")));
			vcm.setWidth(cur.getInt(cur.getColumnIndex("width")));
			vcm.setHeight(cur.getInt(cur.getColumnIndex("height")));
			cms.add(n, vcm);
			n++;
		}
		cur.close();
		return cms;
	}

	/**
	 * @param id
	 * @Description: 更新聊天界面
	 */

	public void updateChatWindow(String id) {
		// Marks a conversation as read: a null message sends the update down the branch that only
		// clears unreadnum.
		updateChatWindow(null, 2, id);
	}

	/**
	 * @param msg
	 * @Description: 收到消息后，自动更新chat_user
	 */
	public void updateChatWindow(Message msg) {
		// Called for each incoming message with state 2 to refresh or create that conversation's
		// summary.
		updateChatWindow(msg, 2, "");
	}

	/**
	 * Both paths scope every read and write to the cached current user through my_id.
	 */
	public void updateChatWindow(Message msg, int state, String id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		int reNum = 0;
		String myId = "" + CacheManager.getInstance().getUser().getId();
		LogManager.e(this, "updateChatWindow id:" + myId);

		// The clear only runs when the row exists with a positive count; a missing row returns -1
		// and is left alone.
		if (msg == null) {
			if (unReadMsg(id) > 0) {
				cv.put("unreadnum", 0);
				String localTies = " user_id = ? and my_id = ?";
				String[] args = { id, myId };

				db.update("letmedo_chat_user", cv, localTies, args);
			}
		} else {
			String uId = null;
			// The peer is whichever side of the message is not the local user, so sent and
			// received messages land on the same summary row.
			if (myId.equals(msg.getSender())) {
				uId = msg.getReceiver();
			} else {
				uId = msg.getSender();
			}
			int unReadNum = unReadMsg(uId);
			LogManager.e(this, "unReadNum:" + unReadNum);
			// When the peer's chat window is open, reNum stays 0 so the count resets. Otherwise it
			// becomes the old count plus one, with a missing row taken as 0: a row at 3 becomes 4,
			// a new conversation starts at 1.
			if (!uId.equals("" + CacheManager.getInstance().getWindowState())) {
				reNum = (unReadNum == -1 ? 0 : unReadNum) + 1;
			}

			String content;
			// Only text keeps its content as the preview; "1" shows an image label and every other
			// type falls to the voice label.
			if ("0".equals(msg.getFileType())) {
				content = msg.getContent();
			} else {
				if ("1".equals(msg.getFileType())) {
					content = "[图片]";
				} else {
					content = "[语音]";
				}
			}

			// An empty or null nickname leaves the stored name and face unchanged on update.
			if (!"".equals(msg.getSenderNickName()) && msg.getSenderNickName() != null) {
				cv.put("user_name", msg.getSenderNickName());
				cv.put("user_face", msg.getSenderFaceImage());
			}

			cv.put("date", CTime.getFormDateFromTs("yyyy-MM-dd  HH:mm:ss", Long.valueOf(msg.getTimestamp())));
			cv.put("lastmsg", content);
			cv.put("state", state);

			// A count of 0 or more means the row exists and is updated; -1 means it is missing, so
			// an insert adds it with user_id and my_id.
			if (unReadNum >= 0) {
				cv.put("unreadnum", reNum);
				db.update("letmedo_chat_user", cv, " user_id = ? and my_id=?", new String[] { uId, myId });
			} else {
				cv.put("user_id", uId);
				cv.put("unreadnum", reNum);
				cv.put("my_id", myId);
				db.insert("letmedo_chat_user", null, cv);
			}

		}
	}
	
	/**
	 * @param id
	 * @return
	 * @Description: 返回会话的未读数，会话不存在返回-1；
	 */
	private int unReadMsg(String id) {
		SQLiteDatabase db = getWritableDatabase();
		String myID = "" + CacheManager.getInstance().getUser().getId();

		Cursor cur = db.rawQuery("SELECT unreadnum FROM letmedo_chat_user WHERE user_id=? and my_id=?", new String[] {
				 id, myID });
		// -1 marks "no summary row", which callers treat differently from a stored 0.
		int reNum = -1;
		if (cur.moveToNext()) {
			reNum = cur.getInt(0);
		}
		cur.close();
		return reNum;
	}

	/**
	 * @Description: 发送消息状态更新
	 */
	public void updateChat(ViewChatMsg entity) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("state", entity.getState());
		cv.put("thumb_image", entity.getThumbImage());
		cv.put("big_image", entity.getBigImage());
		cv.put("voice", entity.getVoiceNet());
		// Rows are matched by time_stamp alone, so every chat row sharing that value is updated;
		// the returned row count is only logged.
		int number = db.update("letmedo_chat", cv, " time_stamp = ?", new String[] { entity.getTimeStamp() + "" });
		LogManager.d(this, "update db rows:" + number);
	}

	/**
	 * @Description: 删除单条聊天ITEM
	 */
	public void deleteSingleChat(ViewChatMsg entity) {
		SQLiteDatabase db = getWritableDatabase();
		// Deletes by time_stamp alone, removing every row with that value whatever the
		// conversation.
		int number = db.delete("letmedo_chat", " time_stamp = ?", new String[] { entity.getTimeStamp() + "" });
		LogManager.d(this, "update db rows:" + number);
	}

	/**
	 * @param targetID
	 *            某一会话的id
	 * @return
	 * @Description: 返回跟某人所有的聊天图片
	 */
	public ArrayList<String> getTalkImages(String targetID) {
		SQLiteDatabase db = getWritableDatabase();
		String myID = "" + CacheManager.getInstance().getUser().getId();

		// Rows with an empty big_image are excluded, and rows whose big_image is null also fail
		// the != test, so only stored image paths are returned.
		Cursor cursor = db.rawQuery("SELECT big_image FROM letmedo_chat WHERE from_user_id=? and to_user_id=? and big_image!=''",
				new String[] { myID, targetID });
		ArrayList<String> bigImages = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				bigImages.add(cursor.getString(0));
			}
			cursor.close();
		}
		return bigImages;
	}

	/**
	 * @param uid
	 *            会话的id
	 * @Description: 删除会话item所有内容
	 */
	public void deleteTalkItem(String uid) {
		SQLiteDatabase db = getWritableDatabase();
		// The summary is deleted using the cached user's id, while the history below uses the
		// logged-in account bean's user id.
		db.execSQL("delete from letmedo_chat_user where user_id = ? and my_id = ?",
				new Object[] { uid, CacheManager.getInstance().getUser().getId() });
		User user = CacheManager.getInstance().getAccountData().getLoginUserBean().getUser();
		db.execSQL("delete from letmedo_chat where from_user_id = ? and to_user_id = ?",
				new Object[] { user.getId(), uid });
	}

	/**
	 * @Description: 删除所有会话List
	 */
	public void deleteAllTalk() {
		SQLiteDatabase db = getWritableDatabase();
		// Clears the summaries and history of every my_id, then deletes the cached voice
		// directory.
		db.execSQL("delete from letmedo_chat_user");
		db.execSQL("delete from letmedo_chat");
		// 删除语音缓存
		FileManager.deleteDir(ImageCache.getDiskCacheDir(CoreApplication.getGlobalContext(),
				"/voice/"));

	}

	/**
	 * @return
	 * @Description: 返回用于显示的聊天面板列表
	 */

	public List<UnReadMessage> chatWindowList() {
		List<UnReadMessage> msglist = new ArrayList<UnReadMessage>();
		SQLiteDatabase db = getWritableDatabase();

		String mobile = "" + CacheManager.getInstance().getUser().getId();
		LogManager.e(this, "chatWindowList  id:" + mobile);
		// Dates are written with a year-first pattern, so this text sort lists the most recent
		// conversation first; my_id is selected but never read.
		Cursor cur = db
				.rawQuery(
						"select user_id,user_name,user_face,date,lastmsg,unreadnum,state,my_id from letmedo_chat_user where my_id = ? order by date desc",
						new String[] {mobile});

		while (cur.moveToNext()) {

			UnReadMessage msg = new UnReadMessage();
			msg.setUser_id(cur.getString(0));
			msg.setUser_name(cur.getString(1));
			msg.setUser_face(cur.getString(2));
			msg.setLast_time(cur.getString(3));
			msg.setLast_msg(cur.getString(4));
			msg.setUnread_num(cur.getInt(5));
			msg.setState(cur.getInt(6));
			msglist.add(msg);
		}
		cur.close();
		return msglist;
	}

	/**
	 * @return
	 * @Description: 获取有未读消息的会话数
	 */

	public int getUnreadMessageCount() {
		SQLiteDatabase db = getWritableDatabase();
		String my_id = CacheManager.getInstance().getUser().getId() + "";
		Cursor cur = db.rawQuery("select * from letmedo_chat_user where unreadnum > 0  and my_id = ?",
				new String[] { my_id });
		// Counts conversations with a positive unreadnum, not the total number of unread messages.
		int count = cur.getCount();
		cur.close();
		return count;
	}

}
