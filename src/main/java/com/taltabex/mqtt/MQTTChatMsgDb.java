/*
 * Stores chat messages in one SQLite file, im.db, per directory, with one table per conversation
 * named CHAT_ or GROUP_ plus a login id, picked by whether a message's to field is "group". Every
 * operation goes through openDatabase, which keeps one static connection for the last directory
 * and closes it when another directory is requested. Most calls also pass through checkChatTable,
 * which creates the table and adds missing columns. Most public methods serialize on opraSyncObj.
 * Reads through getMsgs(dir, loginID, type) are cached per table name in sCacheMsgs, and writers
 * such as add and the batch update reset that entry to null so the next read reloads.
 */
package com.taltabex.mqtt;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.taltabex.core.UserInfoDB;
import com.taltabex.mqtt.entity.MQTTChatMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MQTTChatMsgDb {

	static final String LOG_TAG = MQTTChatMsgDb.class.getSimpleName();
	
	/**
	 * Column names shared by every table checkChatTable creates; cursorToMsgs maps each one back
	 * to an MQTTChatMsg field by exact name, and _id is the AUTOINCREMENT primary key that update
	 * and delete calls match on.
	 */
	public static final String FIELD_ID = "_id";
	public static final String FIELD_USERID = "user_id";
	public static final String FIELD_MSG_ID = "msg_id";
	public static final String FIELD_FROM = "from_";
	public static final String FIELD_PEER = "peer";
	public static final String FIELD_SENDER = "sender";
	public static final String FIELD_TIME = "time";
	public static final String FIELD_TO = "to_";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_EXTRA = "extra";
	public static final String FIELD_MSG_OWN_TYPE = "msg_own_type";
	public static final String FIELD_MSG_TEXT_CONTENT = "text_content";
	public static final String FIELD_READ_STATUS = "read_status";
	public static final String FIELD_SEND_STATUS = "send_status";
	public static final String FIELD_SOUND_READ_STATUS= "sound_read_status";
	
	public static final String FIELD_MSG_IMG_URL = "img_url";// 图片消息：原图的URL
	public static final String FIELD_MSG_IMG_THUMB = "img_thumb";// 图片消息：缩略图的URL
	public static final String FIELD_MSG_IMG_PATH = "img_path";
	public static final String FIELD_MSG_IMG_THUMB_PATH = "img_thumb_path";
	public static final String FIELD_MSG_SOUND_PATH = "sound_path";
	
	public static final String FIELD_MSG_SOUND_URL = "sound_url";
	public static final String FIELD_MSG_SOUND_LENGTH = "sound_length";
	public static final String FIELD_MSG_VIDEO_URL = "video_url";
	public static final String FIELD_MSG_VIDEO_PATH = "video_path";
	public static final String FIELD_MSG_TIPS_CONTENT = "tips_content";
	/**
	 * sys_content is written only by the batch update(MQTTChatMsg[], ...) and read back by
	 * cursorToMsgs; add, addToTable and the single-message update never put it.
	 */
	public static final String FIELD_MSG_SYS_CONTENT = "sys_content";
	
	public static final String TABLE_NAME_CHAT = "CHAT_";//对应MQTTChatMsg 的to字段为client
	public static final String TABLE_NAME_GROUP = "GROUP_";//对应MQTTChatMsg 的to字段为group
	/**
	 * Table read by getHelloList and cleared row by row by deleteHello; its name has neither chat
	 * prefix, so getChatListFromMultiTable skips it.
	 */
	public static final String TABLE_NAME_HELLO = "tb_hello";


	/**
	 * Appended to the directory path in openDatabase, so each directory holds exactly one database
	 * file containing many tables.
	 */
	public static final String DBNAME = "im.db";
	/**
	 * Directory and handle of the single shared connection; a call for a different directory
	 * closes this handle, so a SQLiteDatabase obtained earlier must not be reused after another
	 * directory has been opened.
	 */
	private static String sCurrentDir;
	private static SQLiteDatabase sDatabase;

	/**
	 * Linear list of table-name to message-array pairs used as the read cache; pairs are never
	 * removed, only set to a null array, which getMapMsgs reports the same as a missing key.
	 */
	public static ArrayList<CachePair> sCacheMsgs = new ArrayList<CachePair>();
	/**
	 * Guards sCacheMsgs. Code that holds both locks takes opraSyncObj first, as getMsgs(dir,
	 * loginID, type) does, and re-entering opraSyncObj from inside is allowed because Java
	 * monitors are reentrant.
	 */
	private final static Object sCacheSyncObj = new Object();
	private final static Object opraSyncObj = new Object();

	/**
	 * One cache entry: key is a full table name such as CHAT_42, msgs is the last loaded array or
	 * null once a writer has invalidated it.
	 */
	private static class CachePair {
		public String key;
		public MQTTChatMsg[] msgs;
		public CachePair(String key, MQTTChatMsg[] msgs) {
			this.key = key;
			this.msgs = msgs;
		}
	}

	/**
	 * Like add, but the caller names the table directly. On a matching _id it returns the number
	 * of rows updated, not the id. On a matching msg_id it only logs and returns -1, and otherwise
	 * it returns the new row id. It does not touch the cache entry for the table.
	 */
	public static long addToTable(MQTTChatMsg msg, String dir, String eachTableName) {
		synchronized (opraSyncObj) {
			long ret = -1;
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(eachTableName))
				return ret;
			// A missing directory is created here; if mkdirs fails the method returns -1 without
			// opening anything.
			File file = new File(dir);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, eachTableName);
			if (db == null)
				return ret;
			try {
				ContentValues values = new ContentValues();
				values.put(FIELD_MSG_ID, msg.msg_id);
				values.put(FIELD_FROM, msg.from);
				values.put(FIELD_PEER, msg.peer);
				values.put(FIELD_SENDER, msg.sender);
				values.put(FIELD_TIME, msg.time);
				values.put(FIELD_TO, msg.to);
				values.put(FIELD_TYPE, msg.type);
				values.put(FIELD_MSG_OWN_TYPE, msg.owntype);
				values.put(FIELD_USERID, msg.userId);
				values.put(FIELD_SEND_STATUS, msg.sendStatus);
				values.put(FIELD_READ_STATUS, msg.readStatus);
				values.put(FIELD_SOUND_READ_STATUS, msg.soundStatus);
				values.put(FIELD_EXTRA, msg.extra);

				// Only the columns for the message's type are put, so an update keeps the stored
				// values of the other type columns and an insert leaves them NULL. A null msg.type
				// throws here, is caught below, and yields -1.
				if (msg.type.equals("text")) {
					values.put(FIELD_MSG_TEXT_CONTENT, msg.txt_content);
				}
				if (msg.type.equals("draft")) {
					values.put(FIELD_MSG_TEXT_CONTENT, msg.txt_content);
				}
				if (msg.type.equals("tips")) {
					values.put(FIELD_MSG_TIPS_CONTENT, msg.tips_content);
				}
				if (msg.type.equals("image")) {
					values.put(FIELD_MSG_IMG_THUMB, msg.img_thumb);
					values.put(FIELD_MSG_IMG_URL, msg.img_url);
					values.put(FIELD_MSG_IMG_THUMB_PATH, msg.img_thumb_path);
					values.put(FIELD_MSG_IMG_PATH, msg.img_path);
				}
				if (msg.type.equals("sound")) {
					values.put(FIELD_MSG_SOUND_URL, msg.sound_url);
					values.put(FIELD_MSG_SOUND_PATH, msg.sound_path);
					values.put(FIELD_MSG_SOUND_LENGTH, msg.soundLength);
				}
				if (msg.type.equals("video")) {
					values.put(FIELD_MSG_VIDEO_URL, msg.video_url);
					values.put(FIELD_MSG_VIDEO_PATH, msg.video_path);
				}

				// Both checks look through the cached array or, failing that, through getMsgs(dir,
				// tableName, 0, 1000), so a row is only found among at most the last 1000 rows
				// that also have a sender and a positive time.
				if (existByTableName(dir, eachTableName, msg.id))
					ret = db.update(eachTableName, values, FIELD_ID + "=?", new String[] { msg.id + "" });
				else if (existByTableName(dir, eachTableName, msg.msg_id))
				{
					Log.v("mqtt", "msg_id exsit");
				}
				else
				{
					ret = db.insert(eachTableName, null, values);
				}
			}
			catch (Exception e) {
				ret = -1;
			}
			return ret;
		}
	}
	/**
	 * Writes one message into CHAT_<loginId> or GROUP_<loginId>. The result is msg.id after a
	 * successful update, -1 when the msg_id is already stored, and otherwise the row id from
	 * insert, or -1 on failure. The result is also written back into msg.id.
	 */
	public static long add(MQTTChatMsg msg, String dir, String loginId) {
		synchronized (opraSyncObj) {
			long ret = -1;
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(loginId))
				return ret;
			File file = new File(dir);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			// For example loginId "42" with to "group" gives GROUP_42; any other to, including
			// null, gives CHAT_42.
			String complateTableName = TABLE_NAME_CHAT + loginId;
			if("group".equals(msg.to))
				complateTableName = TABLE_NAME_GROUP + loginId;
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, complateTableName);
			if (db == null)
				return ret;
			try {
				ContentValues values = new ContentValues();
				values.put(FIELD_MSG_ID, msg.msg_id);
				values.put(FIELD_FROM, msg.from);
				values.put(FIELD_PEER, msg.peer);
				values.put(FIELD_SENDER, msg.sender);
				values.put(FIELD_TIME, msg.time);
				values.put(FIELD_TO, msg.to);
				values.put(FIELD_TYPE, msg.type);
				values.put(FIELD_MSG_OWN_TYPE, msg.owntype);
				values.put(FIELD_USERID, msg.userId);
				values.put(FIELD_SEND_STATUS, msg.sendStatus);
				values.put(FIELD_READ_STATUS, msg.readStatus);
				values.put(FIELD_SOUND_READ_STATUS, msg.soundStatus);
				values.put(FIELD_EXTRA, msg.extra);

				if (msg.type.equals("text")) {
					values.put(FIELD_MSG_TEXT_CONTENT, msg.txt_content);
				}
				if (msg.type.equals("draft")) {
					values.put(FIELD_MSG_TEXT_CONTENT, msg.txt_content);
				}
				if (msg.type.equals("tips")) {
					values.put(FIELD_MSG_TIPS_CONTENT, msg.tips_content);
				}
				if (msg.type.equals("image")) {
					values.put(FIELD_MSG_IMG_THUMB, msg.img_thumb);
					values.put(FIELD_MSG_IMG_URL, msg.img_url);
					values.put(FIELD_MSG_IMG_THUMB_PATH, msg.img_thumb_path);
					values.put(FIELD_MSG_IMG_PATH, msg.img_path);
				}
				if (msg.type.equals("sound")) {
					values.put(FIELD_MSG_SOUND_URL, msg.sound_url);
					values.put(FIELD_MSG_SOUND_PATH, msg.sound_path);
					values.put(FIELD_MSG_SOUND_LENGTH, msg.soundLength);
				}
				if (msg.type.equals("video")) {
					values.put(FIELD_MSG_VIDEO_URL, msg.video_url);
					values.put(FIELD_MSG_VIDEO_PATH, msg.video_path);
				}

				// The first exist call loads and caches the table through getMsgs when no array is
				// cached, so the msg_id check below reuses that same snapshot.
				if (exist(dir, loginId, msg.to, msg.id)) {
					ret = db.update(complateTableName, values, FIELD_ID + "=?", new String[] { msg.id + "" });
					// update returns a row count; replacing a positive count with msg.id gives
					// callers an id on both the update and the insert path.
					if (ret > 0)
						ret = msg.id;
				}
				else if (exist(dir, loginId, msg.to, msg.msg_id))
				{
					Log.v("mqtt", "msg_id exsit");
				}
				else
				{
					ret = db.insert(complateTableName, null, values);
				}
				// Resets the cache entry so the next getMsgs(dir, loginId, type) reloads and sees
				// the row just written.
				setMapMsgs(complateTableName, null);
				// Runs on every branch, so a duplicate msg_id leaves msg.id at -1.
				msg.id = ret;
			}
			catch (Exception e) {
				ret = -1;
			}
			return ret;
		}
	}
	/**
	 * Marks the messages of one conversation table as read by setting read_status to 1 by _id
	 * inside one transaction. It returns false when the table yields no messages or the handle
	 * reports a lock. The message list comes from the cached getMsgs, so only those rows, at most
	 * the last 1000 loaded, are touched.
	 */
	public static boolean updateMsgToReaded(String dir, String loginId, String msg_to){
		synchronized (opraSyncObj) {
			boolean ret = false;
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(loginId))
				return ret;
			File file = new File(dir);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			String complateTableName = TABLE_NAME_CHAT + loginId;
			if("group".equals(msg_to))
				complateTableName = TABLE_NAME_GROUP + loginId;
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, complateTableName);
			if (db == null)
				return ret;
			MQTTChatMsg[] msgs = getMsgs(dir, loginId, msg_to);
			if(msgs == null || msgs.length == 0){
				// Closing the shared handle here does not break later calls, because openDatabase
				// checks isOpen and reopens the file on the next request.
				if(db.isOpen())
					db.close();
				return false;
			}
			else if(db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()){
				Log.v(LOG_TAG, "isDbLockedByOtherThreads: " + db.isDbLockedByOtherThreads() + "  isDbLockedByOtherThreads: " + db.isDbLockedByCurrentThread());
				return ret;
			}
			// A failing statement is only logged and the loop continues; the transaction is still
			// marked successful, so every update that did run is committed.
			db.beginTransaction();
			for (int i = 0; i < msgs.length; i++) {
				MQTTChatMsg msg = msgs[i];
				// Rows without msg_id or sender are skipped; the SQL matches on the numeric _id,
				// so no quoting is needed.
				if (msg == null || TextUtils.isEmpty(msg.msg_id) || TextUtils.isEmpty(msg.sender))
					continue;
				String sql = "update " + complateTableName + " set " + FIELD_READ_STATUS + "='1'" + " where " + FIELD_ID + "=" + msg.id;
				try{
					db.execSQL(sql);
				}
				catch (SQLiteException e){
					Log.v(LOG_TAG, e.getMessage());
				}

			}
			db.setTransactionSuccessful();
			db.endTransaction();
			setMapMsgs(complateTableName, null);
			ret = true;
			return ret;
		}
	}

	/**
	 * Same procedure as the loginId overload, but on a table the caller names and with messages
	 * read directly through getMsgs(dir, tableName, 0, 1000). It leaves the cache entry for
	 * tableName untouched.
	 */
	public static boolean updateMsgToReaded(String dir, String tableName) {
		synchronized (opraSyncObj) {
			boolean ret = false;
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(tableName))
				return ret;
			File file = new File(dir);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, tableName);
			if (db == null)
				return ret;
			MQTTChatMsg[] msgs = getMsgs(dir, tableName, 0, 1000);
			if (msgs == null || msgs.length == 0) {
				if (db.isOpen())
					db.close();
				return false;
			} else if (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
				Log.v(LOG_TAG, "isDbLockedByOtherThreads: " + db.isDbLockedByOtherThreads()
						        + "  isDbLockedByOtherThreads: " + db.isDbLockedByCurrentThread());
				return ret;
			}
			db.beginTransaction();
			for (int i = 0; i < msgs.length; i++) {
				MQTTChatMsg msg = msgs[i];
				if (msg == null || TextUtils.isEmpty(msg.msg_id) || TextUtils.isEmpty(msg.sender))
					continue;
				String sql = "update " + tableName + " set " + FIELD_READ_STATUS + "='1'" + " where " + FIELD_ID + "="
						+ msg.id;
				try {
					db.execSQL(sql);
				} catch (SQLiteException e) {
					Log.v(LOG_TAG, e.getMessage());
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			ret = true;
			return ret;
		}
	}

	/**
	 * Pure name mapping shared by the loginId-based methods; string concatenation makes a null
	 * loginId produce CHAT_null or GROUP_null.
	 */
	public static String getTableNameChat(String loginId, String msg_to){
		String complateTableName = TABLE_NAME_CHAT + loginId;
		if("group".equals(msg_to))
			complateTableName = TABLE_NAME_GROUP + loginId;
		return complateTableName;
	}
	
	/**
	 * The database path here is dir and the table is the CHAT_ or GROUP_ table of loginId, chosen
	 * by msg.to. A missing directory returns false instead of being created.
	 */
	public static boolean updateSoundMsgToReaded(MQTTChatMsg msg, String dir, String loginId) {
		synchronized (opraSyncObj) {
			boolean ret = false;
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(loginId)
					|| TextUtils.isEmpty(msg.sender))
				return ret;
			String path = dir;
			String tableName = getTableNameChat(loginId, msg.to);
			File file = new File(path);
			if (file.exists() == false)
				return ret;
			SQLiteDatabase db = openDatabaseAndCreateChatTable(path, tableName);
			if (db == null)
				return ret;

			try {
				ContentValues values = new ContentValues();
				values.put(FIELD_SOUND_READ_STATUS, 1);
				// A non-zero _id is preferred; only when it is 0 is the row matched by msg_id, and
				// with neither the method returns false. The row count from update is ignored, so
				// true is returned even when no row matched.
				if (msg.id != 0) {
					db.update(tableName, values, FIELD_ID + "=?", new String[] { msg.id + "" });
				} else if (!TextUtils.isEmpty(msg.msg_id))
					db.update(tableName, values, FIELD_MSG_ID + "=?", new String[] { msg.msg_id + "" });
				else
					return ret;
			} catch (Exception e) {
				return ret;
			}
			ret = true;
			return ret;
		}
	}
	
	/**
	 * Rewrites one stored message by _id with the same base and per-type columns that add writes.
	 * It requires a non-empty sender, returns true even when no row has that _id, and does not
	 * reset the cache entry.
	 */
	public static boolean update(MQTTChatMsg msg, String dir, String loginId) {
		synchronized (opraSyncObj) {
			boolean ret = false;
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(loginId)
					|| TextUtils.isEmpty(msg.sender))
				return ret;
			File file = new File(dir);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			String complateTableName = TABLE_NAME_CHAT + loginId;
			if("group".equals(msg.to))
				complateTableName = TABLE_NAME_GROUP + loginId;
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, complateTableName);
			if (db == null)
				return ret;

			try {
				ContentValues values = new ContentValues();
				values.put(FIELD_MSG_ID, msg.msg_id);
				values.put(FIELD_FROM, msg.from);
				values.put(FIELD_PEER, msg.peer);
				values.put(FIELD_SENDER, msg.sender);
				values.put(FIELD_TIME, msg.time);
				values.put(FIELD_TO, msg.to);
				values.put(FIELD_TYPE, msg.type);
				values.put(FIELD_MSG_OWN_TYPE, msg.owntype);
				values.put(FIELD_USERID, msg.userId);
				values.put(FIELD_SEND_STATUS, msg.sendStatus);
				values.put(FIELD_READ_STATUS, msg.readStatus);
				values.put(FIELD_SOUND_READ_STATUS, msg.soundStatus);
				values.put(FIELD_EXTRA, msg.extra);

				if (msg.type.equals("text")) {
					values.put(FIELD_MSG_TEXT_CONTENT, msg.txt_content);
				}
				if (msg.type.equals("draft")) {
					values.put(FIELD_MSG_TEXT_CONTENT, msg.txt_content);
				}
				if (msg.type.equals("tips")) {
					values.put(FIELD_MSG_TIPS_CONTENT, msg.tips_content);
				}
				if (msg.type.equals("image")) {
					values.put(FIELD_MSG_IMG_THUMB, msg.img_thumb);
					values.put(FIELD_MSG_IMG_URL, msg.img_url);
					values.put(FIELD_MSG_IMG_THUMB_PATH, msg.img_thumb_path);
					values.put(FIELD_MSG_IMG_PATH, msg.img_path);
				}
				if (msg.type.equals("sound")) {
					values.put(FIELD_MSG_SOUND_URL, msg.sound_url);
					values.put(FIELD_MSG_SOUND_PATH, msg.sound_path);
					values.put(FIELD_MSG_SOUND_LENGTH, msg.soundLength);
				}
				if (msg.type.equals("video")) {
					values.put(FIELD_MSG_VIDEO_URL, msg.video_url);
					values.put(FIELD_MSG_VIDEO_PATH, msg.video_path);
				}
				db.update(complateTableName, values, FIELD_ID + "=?", new String[] { msg.id + "" });
			} catch (Exception e) {
				e.printStackTrace();
				return ret;
			}
			ret = true;
			return ret;
		}
	}

	// 转义SQL字符串中的单引号
	private static String escapeSqlValue(String value) {
		// String.valueOf turns a null field into the text null; doubling quotes turns it's into
		// it''s so the value stays inside one SQL string literal.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Rewrites many messages of one conversation table by _id within a single transaction,
	 * building each UPDATE as text. Messages that are null, have id <= 0 or have no sender are
	 * skipped. Every column except _id and video_path is overwritten, and the cache entry is reset
	 * afterwards.
	 */
	public static boolean update(MQTTChatMsg[] msgs, String dir, String loginId, String msg_to) {
		Log.v("chatdb", "dir--->" + dir);
		synchronized (opraSyncObj) {
			boolean ret = false;
			if (TextUtils.isEmpty(dir) || msgs == null || msgs.length == 0)
				return ret;
			File file = new File(dir);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			// Unlike add, loginId is not checked for emptiness here, so a null loginId targets the
			// table CHAT_null or GROUP_null.
			String complateTableName = TABLE_NAME_CHAT + loginId;
			if("group".equals(msg_to))
				complateTableName = TABLE_NAME_GROUP + loginId;
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, complateTableName);
			if (db == null)
				return ret;
			// Statement failures inside the loop are printed and skipped, and the transaction is
			// committed regardless, so earlier and later messages are still written.
			db.beginTransaction();
			for (int i = 0; i < msgs.length; i++) {
				MQTTChatMsg msg = msgs[i];
				if (msg == null || msg.id <= 0 || TextUtils.isEmpty(msg.sender))
					continue;
				// For id 7 with from a'b the result starts update CHAT_42 set
				// msg_id='',from_='a''b', and continues through sys_content before the WHERE
				// clause is added.
				String sql = "update " + complateTableName + " set ";
				{
					sql += FIELD_MSG_ID;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.msg_id)?"":msg.msg_id);
					sql += "',";
					
					sql += FIELD_FROM;
					sql += "='";
					// from, peer, sender, to and type go through escapeSqlValue without an empty
					// check, so a null in any of them is stored as the text null.
					sql += escapeSqlValue(msg.from);
					sql += "',";
					
					sql += FIELD_PEER;
					sql += "='";
					sql += escapeSqlValue(msg.peer);
					sql += "',";
					
					sql += FIELD_SENDER;
					sql += "='";
					sql += escapeSqlValue(msg.sender);
					sql += "',";
					
					sql += FIELD_TIME;
					sql += "='";
					// Numeric fields are quoted like text; SQLite's INTEGER column affinity turns
					// a quoted integer back into a number for columns declared integer.
					sql += msg.time;
					sql += "',";
					
					sql += FIELD_TO;
					sql += "='";
					sql += escapeSqlValue(msg.to);
					sql += "',";
					
					sql += FIELD_TYPE;
					sql += "='";
					sql += escapeSqlValue(msg.type);
					sql += "',";
					
					sql += FIELD_EXTRA;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.extra)?"":msg.extra);
					sql += "',";


					sql += FIELD_MSG_OWN_TYPE;
					sql += "='";
					sql += msg.owntype;
					sql += "',";

					sql += FIELD_USERID;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.userId)?"":msg.userId);
					sql += "',";

					sql += FIELD_SEND_STATUS;
					sql += "='";
					sql += msg.sendStatus;
					sql += "',";

					sql += FIELD_READ_STATUS;
					sql += "='";
					sql += msg.readStatus;
					sql += "',";
					
					sql += FIELD_SOUND_READ_STATUS;
					sql += "='";
					sql += msg.soundStatus;
					sql += "',";

					sql += FIELD_MSG_TEXT_CONTENT;
					sql += "='";
					String content = "";
					// Same escaping as escapeSqlValue, written inline; an empty or null
					// txt_content becomes ''.
					if(!TextUtils.isEmpty(msg.txt_content))
						content = msg.txt_content.replace("'", "''");
					sql += content;
					sql += "',";
					
					sql += FIELD_MSG_TIPS_CONTENT;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.tips_content)?"":msg.tips_content);
					sql += "',";

					sql += FIELD_MSG_IMG_URL;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.img_url)?"":msg.img_url);
					sql += "',";

					sql += FIELD_MSG_IMG_THUMB;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.img_thumb)?"":msg.img_thumb);
					sql += "',";

					sql += FIELD_MSG_IMG_PATH;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.img_path)?"":msg.img_path);
					sql += "',";

					sql += FIELD_MSG_IMG_THUMB_PATH;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.img_thumb_path)?"":msg.img_thumb_path);
					sql += "',";

					
					sql += FIELD_MSG_SOUND_URL;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.sound_url)?"":msg.sound_url);
					sql += "',";

					sql += FIELD_MSG_SOUND_PATH;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.sound_path)?"":msg.sound_path);
					sql += "',";

					sql += FIELD_MSG_SOUND_LENGTH;
					sql += "='";
					sql += msg.soundLength;
					sql += "',";

					sql += FIELD_MSG_VIDEO_URL;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.video_url)?"":msg.video_url);
					sql += "',";
					
					sql += FIELD_MSG_SYS_CONTENT;
					sql += "='";
					sql += escapeSqlValue(TextUtils.isEmpty(msg.sys_content) ? "" : msg.sys_content);
				}

				// Closes the quote opened for sys_content, then matches the numeric _id, which
				// needs no quoting.
				sql += "' where " + FIELD_ID + "=" + msg.id;
				try{
					db.execSQL(sql);
				}
				catch (SQLiteException e){
					e.printStackTrace();
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			setMapMsgs(complateTableName, null);
			ret = true;
			return ret;
		}
	}

	/**
	 * Removes the directory dir/loginId and returns File.delete's result. It neither takes the
	 * lock nor closes the shared handle.
	 */
	public static boolean deleteDbFile(String dir, String loginId) {
		boolean ret = false;
		if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(loginId))
			return ret;
		String path = dir + "/" + loginId;
		File file = new File(path);
		if (file.exists() && file.isDirectory()) {
			ret = file.delete();
		}
		return ret;
	}

	/**
	 * Uses userid both as the table name and as the user_id value to match. The directory must
	 * already exist, and a missing table is created before the delete. It returns true even when
	 * no row matched.
	 */
	public static boolean deleteByUserId(String userid, String dir) {
		synchronized (opraSyncObj) {
			boolean ret = true;
			if (dir == null || userid == null) {
				ret = false;
				return ret;
			}
			File file = new File(dir);
			if (file.exists() == false || file.isDirectory() == false) {
				ret = false;
				return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, userid);
			if (db == null) {
				ret = false;
				return ret;
			}
			try {
				db.delete(userid, FIELD_USERID + "=?", new String[] { userid });
				setMapMsgs(userid, null);
			} catch (Exception e) {
				ret = false;
			}
			return ret;
		}
	}

	/**
	 * Deletes by msg_id from the table derived from msg.userId and msg.to rather than from a
	 * loginId argument. It therefore reaches the rows add wrote only when msg.userId equals the
	 * loginId that add was given.
	 */
	public static boolean delete(MQTTChatMsg msg, String dir) {
		synchronized (opraSyncObj) {
			boolean ret = false;
			if (dir == null)
				return ret;
			File file = new File(dir);
			if (msg == null || msg.msg_id == null) {
				return ret;
			} else if (file.exists() == false || file.isDirectory() == false) {
				return ret;
			}

			String complateTableName = TABLE_NAME_CHAT + msg.userId;
			if("group".equals(msg.to))
				complateTableName = TABLE_NAME_GROUP + msg.userId;
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, complateTableName);
			if (db == null)
				return ret;
			try {
				db.delete(complateTableName, FIELD_MSG_ID + "=?", new String[] { msg.msg_id });
				setMapMsgs(complateTableName, null);
			} catch (Exception e) {
				return ret;
			}
			ret = true;
			return ret;
		}
	}

	/**
	 * Same table choice as delete but matches _id, so a message whose id is still 0 deletes
	 * nothing and the method still returns true.
	 */
	public static boolean deleteById(MQTTChatMsg msg, String dir) {
		synchronized (opraSyncObj) {
			boolean ret = false;
			if (dir == null)
				return ret;
			File file = new File(dir);
			if (msg == null) {
				return ret;
			} else if (file.exists() == false || file.isDirectory() == false) {
				return ret;
			}
			
			String complateTableName = TABLE_NAME_CHAT + msg.userId;
			if("group".equals(msg.to))
				complateTableName = TABLE_NAME_GROUP + msg.userId;
			
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, complateTableName);
			if (db == null)
				return ret;
			try {
				db.delete(complateTableName, FIELD_ID + "=?", new String[] { String.valueOf(msg.id) });
				setMapMsgs(complateTableName, null);
			} catch (Exception e) {
				return ret;
			}
			ret = true;
			return ret;
		}
	}
	
	/**
	 * Deletes from the fixed hello table by msg_id and resets that table's cache entry.
	 */
	public static boolean deleteHello(MQTTChatMsg msg, String dir) {
		synchronized (opraSyncObj) {
			boolean ret = false;
			if (dir == null)
				return ret;
			File file = new File(dir);
			if (msg == null || msg.msg_id == null) {
				return ret;
			} else if (file.exists() == false || file.isDirectory() == false) {
				return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, TABLE_NAME_HELLO);
			if (db == null)
				return ret;
			try {
				db.delete(TABLE_NAME_HELLO, FIELD_MSG_ID + "=?", new String[] { msg.msg_id });
				setMapMsgs(TABLE_NAME_HELLO, null);
			} catch (Exception e) {
				return ret;
			}
			ret = true;
			return ret;
		}
	}



	/**
	 * Looks for a row with this _id in the cached array for the table or, on a miss, in what
	 * getMsgs(dir, loginId, type) loads and caches. Ids <= 0 return false at once. The method
	 * takes no lock itself; the locking happens inside getMsgs.
	 */
	public static boolean exist(String dir, String loginId, String type, long id) {
		boolean ret = false;
		if (id <= 0)
			return ret;
		MQTTChatMsg[] msgs = getMapMsgs(getTableNameChat(loginId, type));
		if(msgs == null){
			msgs = getMsgs(dir, loginId, type);
		}
		if (msgs == null)
			return ret;
		for (int i = 0; i < msgs.length; i++) {
			if (msgs[i].id != 0 && msgs[i].id == id) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Same lookup as the id overload, comparing msg_id; an empty msgId returns false before any
	 * read.
	 */
	public static boolean exist(String dir, String loginId, String type, String msgId) {
		boolean ret = false;
		if (TextUtils.isEmpty(msgId))
			return ret;
		
		MQTTChatMsg[] msgs = getMapMsgs(getTableNameChat(loginId, type));
		if(msgs == null){
			msgs = getMsgs(dir, loginId, type);
		}
		if (msgs == null)
			return ret;
		for (int i = 0; i < msgs.length; i++) {
			if (!TextUtils.isEmpty(msgs[i].msg_id) && msgs[i].msg_id.equals(msgId)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Checks the cache keyed by the exact table name. On a miss it reads through getMsgs(dir,
	 * tableName, 0, 1000), which does not store its result in the cache, so repeated misses each
	 * query the database.
	 */
	public static boolean existByTableName(String dir, String tableName, String msgId) {
		boolean ret = false;
		if (TextUtils.isEmpty(msgId))
			return ret;

		MQTTChatMsg[] msgs = getMapMsgs(tableName);
		if(msgs == null){
			msgs = getMsgs(dir, tableName, 0, 1000);
		}
		if (msgs == null)
			return ret;
		for (int i = 0; i < msgs.length; i++) {
			if (!TextUtils.isEmpty(msgs[i].msg_id) && msgs[i].msg_id.equals(msgId)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Id variant of existByTableName; ids <= 0 return false without reading.
	 */
	public static boolean existByTableName(String dir, String tableName, long id) {
		boolean ret = false;
		if (id <= 0)
			return ret;
		MQTTChatMsg[] msgs = getMapMsgs(tableName);
		if(msgs == null){
			msgs = getMsgs(dir, tableName, 0, 1000);
		}
		if (msgs == null)
			return ret;
		for (int i = 0; i < msgs.length; i++) {
			if (msgs[i].id != 0 && msgs[i].id == id) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Clears the conversation table chosen by getTableNameChat for this login id and type.
	 */
	public static boolean clear(String dir, String loginId, String type) {
		String complateTableName = getTableNameChat(loginId, type);
		return clearMsgByTable(dir, complateTableName);
	}

	/**
	 * Deletes every row of tableName and resets its cache entry. The directory must already exist.
	 * The finally block registers dir with File.deleteOnExit in every outcome, including failure.
	 */
	public static boolean clearMsgByTable(String dir, String tableName) {
		synchronized (opraSyncObj) {
			boolean ret = false;
			if (dir == null)
				return ret;
			File file = new File(dir);
			if (file.exists() == false || file.isDirectory() == false)
				return ret;
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, tableName);
			if (db == null)
				return ret;
			try {
				db.delete(tableName, null, null);
				setMapMsgs(tableName, null);
				ret = true;
			} catch (Exception e) {

			} finally {
				file.deleteOnExit();
			}
			return ret;
		}
	}

	/**
	 * Passes null as the table name, which checkChatTable and the count query then concatenate as
	 * the text null.
	 */
	public static int getMsgCount(String dir) {
		return getMsgCount(dir, null);
	}

	/**
	 * Counts rows whose user_id equals chatuser in the table of the same name. It returns 0 when
	 * the handle or table cannot be prepared and when any exception is thrown.
	 */
	public static int getMsgCount(String dir, String chatuser) {
		synchronized (opraSyncObj) {
			int ret = 0;
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, chatuser);
			if (db == null)
				return ret;
			try {

				Cursor cursor = null;
				if(null != chatuser)
					cursor = db.rawQuery("select count(*) from " + chatuser + " where " + FIELD_USERID + "=?", new String[] { chatuser });
				else
					cursor = db.rawQuery("select count(*) from " + chatuser, null);
				if (cursor == null)
					return ret;
				cursor.moveToFirst();
				ret = cursor.getInt(0);
				cursor.close();
			} catch (Exception e) {

			}
			return ret;
		}
	}

	/**
	 * Returns rows of table chatuser whose user_id is chatuser and msg_own_type is card, or null
	 * when there are none. It takes no lock, and a null chatuser leaves the selection empty.
	 */
	public static MQTTChatMsg[] getCards(String dir, String chatuser) {
		MQTTChatMsg[] ret = null;
		if (dir == null)
			return ret;
		File file = new File(dir);
		if (file.exists() == false) {
			if (file.mkdirs() == false)
				return ret;
		}
		SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, chatuser);
		if (db == null)
			return ret;
		try {
			String selection = null;
			String[] selectionArgs = null;
			if (chatuser != null) {
				selection = FIELD_USERID + "=?" + " AND " + FIELD_MSG_OWN_TYPE + "=?";
				selectionArgs = new String[] { chatuser, "card" };
			}
			Cursor cursor = db.query(chatuser, null, selection, selectionArgs, null, null, null, null);
			if (cursor != null) {
				ArrayList<MQTTChatMsg> ls = cursorToMsgs(cursor);
				cursor.close();
				if (ls.size() > 0) {
					ret = new MQTTChatMsg[ls.size()];
					ls.toArray(ret);
				}
			}
		} catch (Exception e) {
			return ret;
		}
		return ret;
	}

	/**
	 * Returns every row of table chatuser whose user_id is chatuser; null stands both for no rows
	 * and for an error.
	 */
	public static MQTTChatMsg[] getMsgByUserName(String dir, String chatuser) {
		synchronized (opraSyncObj) {
			MQTTChatMsg[] ret = null;
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(chatuser))
				return ret;
			File file = new File(dir);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, chatuser);
			if (db == null)
				return ret;
			try {
				String selection = FIELD_USERID + "=?";
				String[] selectionArgs = new String[] { chatuser };
				Cursor cursor = db.query(chatuser, null, selection, selectionArgs, null, null, null, null);
				if (cursor != null) {
					ArrayList<MQTTChatMsg> ls = cursorToMsgs(cursor);
					cursor.close();
					if (ls.size() > 0) {
						ret = new MQTTChatMsg[ls.size()];
						ls.toArray(ret);
					}
				}
			} catch (Exception e) {
				return null;
			}
			return ret;
		}
	}

	/**
	 * Opens the database in the subdirectory dir/chatuser rather than in dir, and returns every
	 * row of table chatuser, or null when there are none.
	 */
	public static MQTTChatMsg[] getAllMsg(String dir, String chatuser) {
		synchronized (opraSyncObj) {
			MQTTChatMsg[] ret = null;
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(chatuser))
				return ret;
			String path = dir + "/" + chatuser;
			File file = new File(path);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(path, chatuser);
			if (db == null)
				return ret;
			try {
				Cursor cursor = db.rawQuery("select *  from " + chatuser, null);
				if (cursor != null) {
					ArrayList<MQTTChatMsg> ls = cursorToMsgs(cursor);
					cursor.close();
					if (ls.size() > 0) {
						ret = new MQTTChatMsg[ls.size()];
						ls.toArray(ret);
					}
				}
			} catch (Exception e) {
				return null;
			}
			return ret;
		}
	}

	/**
	 * Like getAllMsg, filtered on msg_own_type: mine selects 1, otherwise 2.
	 */
	public static MQTTChatMsg[] getAllMsg(String dir, String chatuser, boolean mine) {
		synchronized (opraSyncObj) {
			MQTTChatMsg[] ret = null;
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(chatuser))
				return ret;
			String path = dir + "/" + chatuser;
			File file = new File(path);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(path, chatuser);
			if (db == null)
				return ret;
			try {
				Cursor cursor = null;
				if(mine)
					cursor = db.rawQuery("select *  from " + chatuser + " where " + FIELD_MSG_OWN_TYPE + "=1", null);
				else
					cursor = db.rawQuery("select *  from " + chatuser + " where " + FIELD_MSG_OWN_TYPE + "=2", null);
				if (cursor != null) {
					ArrayList<MQTTChatMsg> ls = cursorToMsgs(cursor);
					cursor.close();
					if (ls.size() > 0) {
						ret = new MQTTChatMsg[ls.size()];
						ls.toArray(ret);
					}
				}
			} catch (Exception e) {
				return null;
			}
			return ret;
		}
	}
	
	/**
	 * Builds one summary per distinct user_id found in table userid inside dir/userid, without
	 * taking the lock. Each user's messages are then read from a table named after that user id.
	 * The last row read becomes lastMsg, read_status 0 counts as unread, and send_status 0 sets
	 * isHaveSendFail.
	 */
	@Deprecated
	public static ChatListInfo[] getChatListFromOneTable(String dir, String userid) {
		ChatListInfo[] ret = null;
		if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(userid))
			return ret;
		String path = dir + "/" + userid;
		SQLiteDatabase db = openDatabaseAndCreateChatTable(path, userid);
		if (db == null)
			return ret;
		try {
			ArrayList<ChatListInfo> ls = new ArrayList<ChatListInfo>();
			Cursor cursor = db.rawQuery("select distinct "+FIELD_USERID+" from " + userid, null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ChatListInfo info = new ChatListInfo();
					info.userId = cursor.getString(0);
					ls.add(info);
					cursor.moveToNext();
				}
				cursor.close();
			}
			for (int i = 0; i < ls.size(); i++) {
				ChatListInfo info = ls.get(i);
				 MQTTChatMsg[] msgs = getMsgs(path, info.userId, 0, 100);
				if (msgs != null) {
					for (int j = 0; j < msgs.length; j++) {
						MQTTChatMsg m = msgs[j];
						if (m.readStatus == 0)
							info.unreadMsgCount++;
						if (m.sendStatus == 0)
							info.isHaveSendFail = true;
						if (j == msgs.length - 1)
							info.lastMsg = m;
					}
				} else {
					// Removing shifts later entries left, so decrementing i keeps the loop from
					// skipping the entry that moved into this slot.
					ls.remove(i);
					i--;
				}
			}
			ret = ls.toArray(new ChatListInfo[ls.size()]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns all hello rows sorted with the newest time first. A table with no usable rows gives
	 * an empty list, while null means the directory, handle or query failed.
	 */
	public static ArrayList<MQTTChatMsg> getHelloList(String dir) {
		synchronized (opraSyncObj) {
			ArrayList<MQTTChatMsg> ret = null;
			if (dir == null)
				return ret;
			File file = new File(dir);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, TABLE_NAME_HELLO);
			if (db == null)
				return ret;
			try {
				String selection = null;
				String[] selectionArgs = null;
				Cursor cursor = db.query(TABLE_NAME_HELLO, null, selection, selectionArgs, null, null, null, null);
				if (null != cursor)
				{
					ret = cursorToMsgs(cursor);
					if(ret != null && ret.size() > 0){
						// reverseOrder flips the ascending comparator; comparing the longs
						// directly avoids casting a time difference to int.
						Collections.sort(ret, Collections.reverseOrder(new Comparator<MQTTChatMsg>() {
							@Override
							public int compare(MQTTChatMsg lhs, MQTTChatMsg rhs) {
								return (lhs.time > rhs.time) ? 1 : (lhs.time == rhs.time) ? 0 : -1;
							}
						}));
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return ret;
		}
	}
	
	/**
	 * Keeps conversations whose last message exists and whose extra is not JSON with type
	 * sayHello. Extra that is empty, lacks type or fails to parse keeps the entry, and null is
	 * returned only when getChatListFromMultiTable returns null.
	 */
	public static ChatListInfo[] getChatListWithoutSayhello(String path){
		ChatListInfo[] infos = getChatListFromMultiTable(path);
		ArrayList<ChatListInfo> out=new ArrayList<ChatListInfo>();
		if(infos != null && infos.length >= 0){
			for(ChatListInfo info : infos){
				if(info.lastMsg != null){
					if(!TextUtils.isEmpty(info.lastMsg.extra)){
						try {
							JSONObject json = new JSONObject(info.lastMsg.extra);
							if(json.has("type")){
								String type = json.getString("type");
								if("sayHello".equals(type))
									continue;
							}
						}catch (JSONException e) {
							e.printStackTrace();
						}
					}
					out.add(info);
				}
			}
			return out.toArray(new ChatListInfo[out.size()]);
		}
		return null;
	}
	
	/**
	 * Complement of getChatListWithoutSayhello, except that entries whose extra is empty, lacks
	 * type or fails to parse are left out of both lists.
	 */
	public static ChatListInfo[] getChatListOfSayhello(String path){
		ChatListInfo[] infos = getChatListFromMultiTable(path);
		ArrayList<ChatListInfo> out=new ArrayList<ChatListInfo>();
		if(infos != null && infos.length >= 0){
			for(ChatListInfo info : infos){
				if(info.lastMsg != null){
					if(!TextUtils.isEmpty(info.lastMsg.extra)){
						try {
							JSONObject json = new JSONObject(info.lastMsg.extra);
							if(json.has("type")){
								String type = json.getString("type");
								if("sayHello".equals(type))
									out.add(info);
							}
						}catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return out.toArray(new ChatListInfo[out.size()]);
		}
		return null;
	}

	/**
	 * Lists every table name in the database at path in name order. Besides chat tables, this
	 * includes SQLite's sqlite_sequence once an AUTOINCREMENT table exists. It takes no lock, and
	 * null means the database could not be opened.
	 */
	public static ArrayList<String> getTables(String path){
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = openDatabase(path);
		if (db == null) {
			list = null;
			return list;
		}
		Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
		while (cursor.moveToNext()) {
			//遍历出表名
			String name = cursor.getString(0);
			list.add(name);
		}
		cursor.close();
		return list;

	}
	
	/**
	 * Conversation summary filled by the chat-list builders; nothing in this class assigns isMine.
	 */
	public static class ChatListInfo {
		public String userId;
		/**
		 * Set to group by getChatListFromMultiTable when the last message's to is group; userId
		 * then holds that message's peer instead of its userId.
		 */
		public String chatType = "client"; //chat type: client, group
		public MQTTChatMsg lastMsg;
		public ArrayList<MQTTChatMsg> lastMqttMsgs;
		public int unreadMsgCount = 0;
		public boolean isHaveSendFail;
		// 是否是自己发送出去的
		public boolean isMine;
	}

	/**
	 * Builds the conversation list from the database at path without creating the directory. It
	 * reads every table name from sqlite_master and loads up to the last 500 rows of each CHAT_ or
	 * GROUP_ table. It sorts those rows by time and records the newest message, the last five
	 * messages and an unread count. A table that yields no rows is left out.
	 */
	public static ChatListInfo[] getChatListFromMultiTable(String path) {
		synchronized (opraSyncObj) {
			ChatListInfo[] ret = null;
			if (TextUtils.isEmpty(path))
				return ret;
			File file = new File(path);
			if (file.exists() == false)
				return ret;
			SQLiteDatabase db = openDatabase(path);
			if (db == null)
				return ret;

			ArrayList<String> list = new ArrayList<>();
			Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
			try{
				while (cursor.moveToNext()) {
					//遍历出表名
					String name = cursor.getString(0);
					list.add(name);
				}

			} catch (Exception e){
				e.printStackTrace();
			}
			cursor.close();

			ArrayList<ChatListInfo> ls = new ArrayList<ChatListInfo>();
			for (String s : list) {
				// The prefix test excludes tb_hello, sqlite_sequence and any table named after a
				// bare user id.
				if (s.startsWith(TABLE_NAME_CHAT) || s.startsWith(TABLE_NAME_GROUP)) {
					try{
						MQTTChatMsg[] msgs = getMsgs(path, s, 0, 500);
						if (msgs != null){
							ChatListInfo info = new ChatListInfo();
							// Arrays.asList is backed by msgs, so sorting listMsg also sorts msgs,
							// and the loop below walks the messages in time order.
							List<MQTTChatMsg> listMsg = Arrays.asList(msgs);
							Collections.sort(listMsg, new Comparator<MQTTChatMsg>() {
								@Override
								public int compare(MQTTChatMsg lhs, MQTTChatMsg rhs) {
									return (lhs.time > rhs.time) ? 1 : (lhs.time == rhs.time) ? 0 : -1;
								}
							});

							info.lastMsg = listMsg.get(listMsg.size()-1);
							info.lastMqttMsgs = new ArrayList<>();
							// With 3 messages len is 3 and index 0, so all three are kept; with
							// 12, len is 5 and index 7, so entries 7 to 11 are kept.
							int len = listMsg.size()<5?listMsg.size():5;
							int index = listMsg.size() - len;
							for (int i = index; i<listMsg.size(); i++){
								info.lastMqttMsgs.add(listMsg.get(i));
							}

							for (int j = 0; j < msgs.length; j++) {
								MQTTChatMsg m = msgs[j];
								// Only rows with read_status 0 and msg_own_type 2 count as unread.
								if (m.readStatus == 0 && m.owntype == 2){
									info.unreadMsgCount++;
								}
								// Because msgs is now time-ordered, the draft with the latest time
								// replaces lastMsg. A null type throws here and the catch below
								// drops the whole table from the list.
								if (m.type.equals("draft")){
									info.lastMsg = m;
								}
							}
							if("group".equals(info.lastMsg.to)){
								info.chatType = "group";
								info.userId = info.lastMsg.peer;
							}
							else
								info.userId = info.lastMsg.userId;
							ls.add(info);
						}else {
							TextUtils.isEmpty(s);
						}
					} catch (Exception e){
						e.printStackTrace();
					}


				}

			}
			ret = ls.toArray(new ChatListInfo[ls.size()]);
			return ret;
		}
	}

	/**
	 * Returns a window counted back from the end of table chatuser, with no ORDER BY, after
	 * cursorToMsgs has dropped unusable rows. With start -1 or count <= 0 the limit stays at 1000.
	 * An empty table gives null rather than an empty array.
	 */
	@Deprecated
	public static MQTTChatMsg[] getMsgs(String path, String chatuser, int start, int count) {
		synchronized (opraSyncObj) {
			MQTTChatMsg[] ret = null;
			if (path == null)
				return ret;
			File file = new File(path);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(path, chatuser);
			if (db == null)
				return ret;
			try {
				String selection = null;
				String[] selectionArgs = null;
				int total = 0;
				Cursor cursor = db.rawQuery("select count(*) from " + chatuser, null);
				if (cursor != null) {
					cursor.moveToFirst();
					total = cursor.getInt(0);
					cursor.close();
				}
				if (total == 0)
					return null;
				String limit = "1000";
				// With 50 rows, count 20 and start 10, s is 20 and the limit is 20,20, rows 20 to
				// 39. With start 40, s is -10, so count shrinks to 10 and the limit becomes 0,10.
				if (start != -1 && count > 0 && total > 0) {
					int s = total - count - start;
					if (s < 0) {
						count += s;
						s = 0;
					}
					if (count < 0)
						count = 0;
					limit = s + "," + count;
				}
				// Reached with 0 when the start offset lies beyond the table, for example total
				// 50, count 20, start 60, where s is -30 and count clamps to 0.
				if (count == 0)
					return null;
				cursor = db.query(chatuser, null, selection, selectionArgs, null, null, null, limit);
				if (cursor != null) {
					ArrayList<MQTTChatMsg> ls = cursorToMsgs(cursor);
					cursor.close();
					if (ls.size() > 0) {
						ret = new MQTTChatMsg[ls.size()];
						ls.toArray(ret);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return ret;
		}
	}

	@Deprecated
	public static MQTTChatMsg[] getMsgs(String path, boolean mine, int start, int count) {
		synchronized (opraSyncObj) {
			MQTTChatMsg[] ret = null;
			if (path == null)
				return ret;
			File file = new File(path);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(path, "");
			if (db == null)
				return ret;
			try {
				String selection = null;
				String[] selectionArgs = null;
				selection = FIELD_MSG_OWN_TYPE + "=?";
				// mine matches msg_own_type 1, otherwise 2; the paging arithmetic below follows
				// the chatuser overload.
				selectionArgs = new String[] { mine?"1":"2" };
				int total = 0;
				Cursor cursor = db.rawQuery("select count(*) from " + " where " + selection, selectionArgs);
				if (cursor != null) {
					cursor.moveToFirst();
					total = cursor.getInt(0);
					cursor.close();
				}
				if (total == 0)
					return null;
				String limit = "1000";
				if (start != -1 && count > 0 && total > 0) {
					int s = total - count - start;
					if (s < 0) {
						count += s;
						s = 0;
					}
					if (count < 0)
						count = 0;
					limit = s + "," + count;
				}
				if (count == 0)
					return null;
				cursor = db.query("", null, selection, selectionArgs, null, null, null, limit);
				if (cursor != null) {
					ArrayList<MQTTChatMsg> ls = cursorToMsgs(cursor);
					cursor.close();
					if (ls.size() > 0) {
						ret = new MQTTChatMsg[ls.size()];
						ls.toArray(ret);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return ret;
		}
	}


	/**
	 * Returns the last count rows of table chatuser whose user_id is chatuser, or of the whole
	 * table when chatuser is null. For example 30 matching rows and count 10 give the limit 20,10.
	 * A count of 0 returns null.
	 */
	public static MQTTChatMsg[] getMsgs(String path, String chatuser, int count) {
		synchronized (opraSyncObj) {
			MQTTChatMsg[] ret = null;
			if (path == null)
				return ret;
			File file = new File(path);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			SQLiteDatabase db = openDatabaseAndCreateChatTable(path, chatuser);
			if (db == null)
				return ret;
			try {
				String selection = null;
				String[] selectionArgs = null;
				if (chatuser != null) {
					selection = FIELD_USERID + "=?";
					selectionArgs = new String[] { chatuser };
				}
				int total = 0;
				Cursor cursor ;
				if(selection != null)
					cursor = db.rawQuery("select count(*) from " + chatuser + " where " + selection, selectionArgs);
				else
					cursor = db.rawQuery("select count(*) from " + chatuser, null);
				if (cursor != null) {
					cursor.moveToFirst();
					total = cursor.getInt(0);
					cursor.close();
				}
				if (total == 0)
					return null;
				int start;
				if (count >= total)
					start = 0;
				else
					start = total - count;

				String limit = start + "," + count;
				if (count == 0)
					return null;
				cursor = db.query(chatuser, null, selection, selectionArgs, null, null, null, limit);
				if (cursor != null) {
					ArrayList<MQTTChatMsg> ls = cursorToMsgs(cursor);
					cursor.close();
					if (ls.size() > 0) {
						ret = new MQTTChatMsg[ls.size()];
						ls.toArray(ret);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return ret;
		}
	}


	/**
	 * Cached read of a conversation table: on a hit the very array held in sCacheMsgs is returned,
	 * so callers share it. On a miss the last 1000 rows are loaded through the paging overload and
	 * cached only when non-null, so an empty table is requeried on every call.
	 */
	public static MQTTChatMsg[] getMsgs(String dir, String loginID, String type) {
		synchronized (opraSyncObj) {
			MQTTChatMsg[] ret = null;
			if (dir == null)
				return ret;
			File file = new File(dir);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}
			synchronized (sCacheSyncObj) {
				if(getMapMsgs(getTableNameChat(loginID, type)) != null)
				{
					ret = getMapMsgs(getTableNameChat(loginID, type));
					return ret;
				}
				String tableName = getTableNameChat(loginID, type);
				ret = getMsgs(dir, tableName, 0, 1000);
				if(ret != null){
					setMapMsgs(tableName, ret);
					return ret;
				}
			}
			return ret;
		}
	}


	/**
	 * Reads rows of the conversation table ordered by time, limited to time <= endTime when
	 * endTime is positive, and keeps the last countPerPage of them in ascending order. For example
	 * 45 usable rows with countPerPage 20 give rows 25 to 44. An empty result gives null and
	 * countPerPage 0 gives an empty list.
	 */
	public static ArrayList<MQTTChatMsg> getMsgs(String dir, String loginId, String type, long endTime,
			int countPerPage) {
		synchronized (opraSyncObj) {
			ArrayList<MQTTChatMsg> ret = null;
			if (dir == null)
				return ret;
			File file = new File(dir);
			if (file.exists() == false) {
				if (file.mkdirs() == false)
					return ret;
			}

			String tableName = getTableNameChat(loginId, type);
			SQLiteDatabase db = openDatabaseAndCreateChatTable(dir, tableName);
			if (db == null)
				return ret;
			try {
				String selection = null;
				String[] selectionArgs = null;
				if (endTime > 0) {
					selection = FIELD_TIME + "<=?";
					selectionArgs = new String[] { endTime + "" };
				}
				String orderby = FIELD_TIME;
				Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null, orderby, null);
				if (cursor != null) {
					ArrayList<MQTTChatMsg> list = cursorToMsgs(cursor);
					cursor.close();
					if (list.size() > 0) {
						int s = list.size() - countPerPage;
						int e = list.size() - 1;

						int top = list.size();
						ret = new ArrayList<>();
						if (s < 0)
							s = 0;
						for (int i = s; i < top; i++) {
							MQTTChatMsg msg = list.get(i);
							ret.add(msg);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return ret;
		}
	}
	
	/**
	 * Imports messages from the msgs.db file of each subdirectory of chatdir into dir/loginId.
	 * Each message goes through add with the first message's peer as the login id, so one
	 * subdirectory's messages land in CHAT_ or GROUP_ plus that peer. An exception in one
	 * subdirectory is printed and the next one is processed.
	 */
	public static void moveChatDatas(String chatdir, String loginId, String dir){
		synchronized (opraSyncObj) {
			if (!TextUtils.isEmpty(chatdir)) {
				File file = new File(chatdir);
				if (!file.exists())
					return;
				File[] files = file.listFiles();
				for (File f : files) {
					if (f.isDirectory()) {
						try {
							String path1 = f.getAbsolutePath();
							//兼容老版本消息
							MQTTChatMsg[] msgs = getMsgsOldVersion(path1);
							if (msgs != null) {
								for (MQTTChatMsg msg : msgs) {
									add(msg, dir+"/"+loginId, msgs[0].peer);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Opens path/msgs.db read-only on its own handle, separate from the shared connection, and
	 * reads every row of its msgs table. It returns null when the table is empty or yields no
	 * usable rows. The finally block closes the handle even on the early returns.
	 */
	private static MQTTChatMsg[] getMsgsOldVersion(String path) {
		synchronized (opraSyncObj) {
			MQTTChatMsg[] ret = null;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(path + "/msgs.db", null, SQLiteDatabase.OPEN_READONLY);
			if (db == null) return ret;
			try{
				int total = 0;
				Cursor cursor = db.rawQuery("select count(*) from msgs", null);
				if (cursor != null) {
					cursor.moveToFirst();
					total = cursor.getInt(0);
					cursor.close();
				}
				if (total == 0)
					return null;
				Cursor cursor1 = db.query("msgs", null, null, null, null, null, null, null);
				if (cursor1 == null)
					return null;
				ArrayList<MQTTChatMsg> ls = cursorToMsgs(cursor1);
				cursor1.close();
				if (ls.size() > 0) {
					ret = new MQTTChatMsg[ls.size()];
					ls.toArray(ret);
				}
				else
					return null;
			} catch (Exception e){
				e.printStackTrace();
			} finally {
				db.close();
			}
			return ret;
		}
	}

	/**
	 * Linear search by exact key; returns null both for an unknown key and for an entry
	 * invalidated with a null array.
	 */
	private static MQTTChatMsg[] getMapMsgs(String key){
		synchronized (sCacheSyncObj) {
			MQTTChatMsg[] msgs = null;
			for (CachePair p: sCacheMsgs){
				if (p.key.equals(key))
				{
					msgs = p.msgs;
					break;
				}
			}
			return msgs;
		}
	}

	/**
	 * Replaces the array of an existing key or appends a new pair, so a null array invalidates an
	 * entry while keeping its pair, and the list grows by one pair per distinct table name.
	 */
	public static void setMapMsgs(String key, MQTTChatMsg[]  msgs){
		synchronized (sCacheSyncObj) {
			boolean bExisted = false;
			for (CachePair p: sCacheMsgs){
				if (p.key.equals(key))
				{
					p.msgs = msgs;
					bExisted = true;
					break;
				}
			}
			if (!bExisted)
			{
				sCacheMsgs.add(new CachePair(key, msgs));
			}
		}
	}

	/**
	 * Joins with commas without escaping; for example a and b give a,b, and a null array gives an
	 * empty string.
	 */
	public static String stringArrayToString(String[] stringArray) {
		String str = "";
		if (stringArray != null) {
			for (int i = 0; i < stringArray.length; i++) {
				if (i > 0)
					str += ",";
				str += stringArray[i];
			}
		}
		return str;
	}

	/**
	 * Maps columns by name rather than position, so it reads any table that shares these column
	 * names, including the older msgs table. It positions the cursor on the first row itself, and
	 * an empty cursor yields an empty list.
	 */
	private static ArrayList<MQTTChatMsg> cursorToMsgs(Cursor cursor) {
		ArrayList<MQTTChatMsg> ls = new ArrayList<MQTTChatMsg>();
		cursor.moveToFirst();
		int count = cursor.getColumnCount();
		while (!cursor.isAfterLast()) {
			MQTTChatMsg msg = new MQTTChatMsg();
			for (int i = 0; i < count; i++) {
				String col = cursor.getColumnName(i);
				if (col.equals(FIELD_ID))
					msg.id = cursor.getInt(i);
				if (col.equals(FIELD_MSG_ID))
					msg.msg_id = cursor.getString(i);
				if (col.equals(FIELD_FROM))
					msg.from = cursor.getString(i);
				if (col.equals(FIELD_PEER))
					msg.peer = cursor.getString(i);
				if (col.equals(FIELD_SENDER))
					msg.sender = cursor.getString(i);
				if (col.equals(FIELD_TIME))
					msg.time = cursor.getLong(i);
				if (col.equals(FIELD_TO))
					msg.to = cursor.getString(i);
				if (col.equals(FIELD_TYPE))
					msg.type = cursor.getString(i);
				if (col.equals(FIELD_EXTRA))
					msg.extra = cursor.getString(i);
				if (col.equals(FIELD_MSG_TEXT_CONTENT))
					msg.txt_content = cursor.getString(i);
				if (col.equals(FIELD_MSG_TIPS_CONTENT))
					msg.tips_content = cursor.getString(i);
				if (col.equals(FIELD_MSG_IMG_URL))
					msg.img_url = cursor.getString(i);
				if (col.equals(FIELD_MSG_IMG_THUMB))
					msg.img_thumb = cursor.getString(i);
				if (col.equals(FIELD_MSG_IMG_THUMB_PATH))
					msg.img_thumb_path = cursor.getString(i);
				if (col.equals(FIELD_MSG_IMG_PATH))
					msg.img_path = cursor.getString(i);
				if (col.equals(FIELD_MSG_SOUND_URL))
					msg.sound_url = cursor.getString(i);
				if (col.equals(FIELD_MSG_SOUND_PATH))
					msg.sound_path = cursor.getString(i);
				if (col.equals(FIELD_MSG_SOUND_LENGTH))
					msg.soundLength = cursor.getInt(i);
				if (col.equals(FIELD_MSG_VIDEO_URL))
					msg.video_url = cursor.getString(i);
				if (col.equals(FIELD_MSG_VIDEO_PATH))
					msg.video_path = cursor.getString(i);
				if (col.equals(FIELD_MSG_SYS_CONTENT))
					msg.sys_content = cursor.getString(i);
				if (col.equals(FIELD_MSG_OWN_TYPE))
					msg.owntype = cursor.getInt(i);
				if (col.equals(FIELD_USERID))
					msg.userId = cursor.getString(i);
				if (col.equals(FIELD_SEND_STATUS))
					msg.sendStatus = cursor.getInt(i);
				if (col.equals(FIELD_READ_STATUS))
					msg.readStatus = cursor.getInt(i);
				if (col.equals(FIELD_SOUND_READ_STATUS))
					msg.soundStatus = cursor.getInt(i);
			}
			// Rows with no sender or with time <= 0 are dropped, so every count and window
			// computed from this list excludes them.
			if (!TextUtils.isEmpty(msg.sender) && msg.time > 0)
				ls.add(msg);
			cursor.moveToNext();
		}
		return ls;
	}

	/**
	 * Returns the shared handle only when path equals sCurrentDir exactly and the handle is open;
	 * otherwise it closes the old handle and opens or creates path/im.db. The comparison is on
	 * strings, so a/b and a/b/ count as different directories and cause a reopen. On failure
	 * sDatabase becomes null while sCurrentDir keeps its old value.
	 */
	private static SQLiteDatabase openDatabase(String path) {
		SQLiteDatabase db = null;
		if (TextUtils.isEmpty(path))
			return db;
		File file = new File(path);
		if (file.exists() == false) {
			if (file.mkdirs() == false)
				return db;
		}
		if (sCurrentDir != null && sCurrentDir.equals(path) && sDatabase != null && sDatabase.isOpen()) {
			db = sDatabase;
		} else {
			if (sDatabase != null && sDatabase.isOpen())
				sDatabase.close();
			sDatabase = null;
			db = null;
			try {
				db = SQLiteDatabase.openOrCreateDatabase(path + "/" + DBNAME, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			sDatabase = db;
			if (sDatabase != null)
				sCurrentDir = path;
		}

		return db;
	}

	/**
	 * Returns null unless the table could be created and brought up to the current columns, which
	 * callers treat the same as a database that would not open.
	 */
	private static  SQLiteDatabase openDatabaseAndCreateChatTable(String path, String name) {
		SQLiteDatabase db = openDatabase(path);
		if (db != null && checkChatTable(db, name)) {
			sDatabase = db;
			sCurrentDir = path;
		} else {
			db = null;
		}
		return db;
	}

	/**
	 * Runs on nearly every operation: it creates the table with the full schema when absent, then
	 * adds, one by one, any column an older table lacks. The table name is concatenated unquoted,
	 * so a name that is not a valid bare SQL identifier makes the statement fail and the method
	 * return false.
	 */
	private static boolean checkChatTable(SQLiteDatabase db, String chatname) {
		boolean ret = false;
		try {
			String table = "CREATE TABLE IF NOT EXISTS " + chatname + "(" +
					FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
					+ ", " + FIELD_MSG_ID + " varchar "
					+ ", " + FIELD_FROM + " varchar"
					+ ", " + FIELD_PEER + " varchar"
					+ ", " + FIELD_SENDER + " varchar"
					+ ", " + FIELD_TIME + " integer"
					+ ", " + FIELD_TO + " varchar"
					+ ", " + FIELD_TYPE + " integer"
					+ ", " + FIELD_EXTRA + " varchar"
					+ ", " +FIELD_MSG_OWN_TYPE + " varchar"
					+ ", " +FIELD_USERID + " varchar"
					+ ", " +FIELD_SEND_STATUS + " integer"
					+ ", " +FIELD_READ_STATUS + " integer"
					+ ", " +FIELD_SOUND_READ_STATUS + " integer"
					+ ", " +FIELD_MSG_TEXT_CONTENT + " varchar"
					+ ", " +FIELD_MSG_TIPS_CONTENT + " varchar"
					+ ", " +FIELD_MSG_IMG_URL + " varchar"
					+ ", " + FIELD_MSG_IMG_THUMB + " varchar"
					+ ", " + FIELD_MSG_IMG_PATH + " varchar"
					+ ", " +FIELD_MSG_IMG_THUMB_PATH + " varchar"
					+ ", " +FIELD_MSG_SOUND_URL + " varchar"
					+ ", " +FIELD_MSG_SOUND_PATH + " varchar"
					+ ", " +FIELD_MSG_SOUND_LENGTH + " integer"
					+ ", " +FIELD_MSG_VIDEO_URL + " varchar"
					+ ", " +FIELD_MSG_VIDEO_PATH + " varchar"
					+ ", " +FIELD_MSG_SYS_CONTENT + " varchar"
					+ ")";
			db.execSQL(table);
			// The query is used only for getColumnNames, which a cursor reports without stepping
			// through any row.
			Cursor cursor = db.query(chatname, null, null, null, null, null, null);
			List<String> columns = Arrays.asList(cursor.getColumnNames());
			cursor.close();
			
			// columns is the list of column names, and each check looks for an exact name in
			// that list.
			if (!columns.contains(FIELD_ID))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_ID + " integer");
			
			// ALTER TABLE ADD appends the column with NULL in every existing row, which
			// cursorToMsgs then reads as null strings or zero numbers.
			if (!columns.contains(FIELD_MSG_ID))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_ID + " varchar");
			if (!columns.contains(FIELD_FROM))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_FROM + " varchar");
			if (!columns.contains(FIELD_PEER))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_PEER + " varchar");
			if (!columns.contains(FIELD_SENDER))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_SENDER + " varchar");
			if (!columns.contains(FIELD_TIME))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_TIME + " integer");
			if (!columns.contains(FIELD_TO))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_TO + " varchar");
			if (!columns.contains(FIELD_TYPE))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_TYPE + " integer");
			if (!columns.contains(FIELD_EXTRA))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_EXTRA + " varchar");
			if (!columns.contains(FIELD_MSG_OWN_TYPE))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_OWN_TYPE + " varchar");
			if (!columns.contains(FIELD_USERID))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_USERID + " varchar");
            if (!columns.contains(FIELD_SEND_STATUS))
                db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_SEND_STATUS + " integer");
			if (!columns.contains(FIELD_READ_STATUS))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_READ_STATUS + " integer");
			if (!columns.contains(FIELD_SOUND_READ_STATUS))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_SOUND_READ_STATUS + " integer");
			if (!columns.contains(FIELD_MSG_TIPS_CONTENT))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_TIPS_CONTENT + " varchar");
			if (!columns.contains(FIELD_MSG_TEXT_CONTENT))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_TEXT_CONTENT + " varchar");
			if (!columns.contains(FIELD_MSG_IMG_URL))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_IMG_URL + " varchar");        
			if (!columns.contains(FIELD_MSG_IMG_THUMB))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_IMG_THUMB + " varchar");
			if (!columns.contains(FIELD_MSG_IMG_PATH))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_IMG_PATH + " varchar");
			if (!columns.contains(FIELD_MSG_IMG_THUMB_PATH))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_IMG_THUMB_PATH + " varchar");
			if (!columns.contains(FIELD_MSG_SOUND_URL))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_SOUND_URL + " varchar");
			if (!columns.contains(FIELD_MSG_SOUND_PATH))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_SOUND_PATH + " varchar");
			if (!columns.contains(FIELD_MSG_SOUND_LENGTH))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_SOUND_LENGTH + " integer");
			if (!columns.contains(FIELD_MSG_VIDEO_URL))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_VIDEO_URL + " varchar");			
			if (!columns.contains(FIELD_MSG_VIDEO_PATH))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_VIDEO_PATH + " varchar");
			if (!columns.contains(FIELD_MSG_SYS_CONTENT))
				db.execSQL("ALTER TABLE " + chatname + " ADD " + FIELD_MSG_SYS_CONTENT + " varchar");

			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Same pattern as openDatabaseAndCreateChatTable, but the handle is returned only when
	 * UserInfoDB.checkUserTable accepts this database.
	 */
	private static SQLiteDatabase openDatabaseAndCheckUserTable(String path) {
		SQLiteDatabase db = openDatabase(path);
		if (db != null && UserInfoDB.checkUserTable(db)) {
			sDatabase = db;
			sCurrentDir = path;
		} else {
			db = null;
		}
		return db;
	}

}
