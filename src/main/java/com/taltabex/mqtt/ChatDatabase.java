/*
 * Keeps chat messages in one SQLite file, im.db, under a caller-given directory, with one table
 * per conversation named CHAT_ or GROUP_ plus the peer id. Most public methods take dbLock and
 * obtain the shared handle through getDatabase, which opens or switches the file and creates or
 * widens the conversation table before use. Reads go through cursorToMessages, which maps columns
 * onto ChatMessage fields and keeps only rows with a sender and a positive time. A per-table cache
 * holds the array last read by loadMessages, and most writes reset that table's entry to null so
 * that the next load reads from disk again. getConversations builds a summary for each
 * conversation table, and getVisibleConversations filters those summaries.
 */
package com.taltabex.mqtt;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.taltabex.chat.model.ChatMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the open handle, its directory and the cache are shared by every
 * caller in the process.
 */
public class ChatDatabase {
	static final String TAG = "x";
	/**
	 * Directory of the currently open handle; openDatabase compares it with the requested
	 * directory to decide whether the handle can be reused.
	 */
	private static String dbDir;
	/**
	 * The only handle held; opening a different directory closes it first.
	 */
	private static SQLiteDatabase database;

	/**
	 * Searched linearly by table name. Entries are never removed; invalidation only sets their
	 * array to null.
	 */
	public static ArrayList<CacheEntry> cache = new ArrayList<CacheEntry>();
	private static final Object cacheLock = new Object();
	/**
	 * loadMessages takes dbLock and then cacheLock, and writers call cacheMessages while holding
	 * dbLock, so whenever both locks are held they were taken in that order.
	 */
	private static final Object dbLock = new Object();

	/**
	 * For example, peer "42" with "group" gives GROUP_42, and any other chat type, null included,
	 * gives CHAT_42. A null peer id is concatenated as the text "null".
	 */
	public static String getTableName(String peerId, String chatType) {
		String tbl = "CHAT_" + peerId;
		if ("group".equals(chatType)) {
			tbl = "GROUP_" + peerId;
		}
		return tbl;
	}

	/**
	 * Wraps the name in double quotes and doubles any quote inside it, so ab"c becomes "ab""c". A
	 * table name built from a peer id then stays a single SQL identifier.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Returns null when the directory is empty, cannot be created, or the file fails to open. A
	 * failed open leaves dbDir unchanged and database null.
	 */
	private static SQLiteDatabase openDatabase(String dir) {
		if (TextUtils.isEmpty(dir))
			return null;
		File file = new File(dir);
		if (!file.exists()) {
			if (!file.mkdirs())
				return null;
		}

		// The handle is reused only when it is for the same directory and still open. After
		// another method has closed it, this check fails and the file is reopened.
		if (dbDir != null && dbDir.equals(dir) && database != null
				&& database.isOpen()) {
			return database;
		}
		// The previous handle is closed before the new one is opened, because only one handle is
		// held at a time.
		if (database != null && database.isOpen()) {
			database.close();
		}
		database = null;

		try {
			database = SQLiteDatabase.openOrCreateDatabase(dir + "/im.db", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (database != null) {
			dbDir = dir;
		}
		return database;
	}

	/**
	 * Returns null both when the table has no entry and when its entry has been invalidated.
	 */
	private static ChatMessage[] getCachedMessages(String tableName) {
		synchronized (cacheLock) {
			for (CacheEntry entry : cache) {
				if (entry.key.equals(tableName))
					return entry.messages;
			}
			return null;
		}
	}

	/**
	 * Returns null if the file cannot be opened or if ensureTable fails while creating or altering
	 * the table, so callers never touch a table that is missing columns.
	 */
	private static SQLiteDatabase getDatabase(String dir, String tableName) {
		SQLiteDatabase db = openDatabase(dir);
		if (db != null && ensureTable(db, tableName)) {
			database = db;
			dbDir = dir;
			return db;
		}
		return null;
	}

	/**
	 * Sets read_status to 1 on every loaded message that has a msg_id and a sender. The rows come
	 * from loadMessages, so they are the cached array or at most the 1000 rows that queryMessages
	 * returns.
	 */
	public static boolean markAsRead(String dir, String peerId,
			String groipOrclient) {

		synchronized (dbLock) {
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(peerId)) {
				return false;
			}
			File file = new File(dir);
			if (!file.exists()) {
				if (!file.mkdirs())
					return false;
			}
			// Resolves the same table name that getTableName would give.
			String tableName = "CHAT_" + peerId;
			if ("group".equals(groipOrclient)) {
				tableName = "GROUP_" + peerId;
			}
			SQLiteDatabase db = getDatabase(dir, tableName);
			if (db != null) {
				// loadMessages re-enters dbLock, which Java allows because the current thread
				// already holds it.
				ChatMessage[] msgs = loadMessages(dir, peerId, groipOrclient);
				if (msgs == null || msgs.length == 0) {
					// The shared static handle is closed here; the next openDatabase call sees
					// that it is not open and reopens it.
					if (db.isOpen()) {
						db.close();
					}
					return false;
				}
				// If either lock check reports a lock, the method returns false without writing
				// anything.
				if (db.isDbLockedByOtherThreads()
						|| db.isDbLockedByCurrentThread()) {
					Log.v(TAG, "isDbLockedByOtherThreads: "
							+ db.isDbLockedByOtherThreads()
							+ "  isDbLockedByOtherThreads: "
							+ db.isDbLockedByCurrentThread());
					return false;
				}
				db.beginTransaction();
				for (int i = 0; i < msgs.length; i++) {
					ChatMessage msg = msgs[i];
					if (msg != null && !TextUtils.isEmpty(msg.name)
							&& !TextUtils.isEmpty(msg.quote)) {

						// Each failing row is logged and skipped, and the rest of the batch still
						// runs.
						String sql = "update " + quoteIdentifier(tableName)
								+ " set read_status='1' where _id="
								+ msg.historyTime;
						try {
							db.execSQL(sql);
						} catch (SQLiteException e) {
							Log.v(TAG, e.getMessage());
						}
					}
				}
				// endTransaction commits only after setTransactionSuccessful; without that call
				// the updates would roll back.
				db.setTransactionSuccessful();
				db.endTransaction();
				// Drops the cached array so the changed read status is read again from disk.
				cacheMessages(tableName, null);
				return true;
			}
			return false;
		}
	}

	/**
	 * Walks every row and copies each column it recognises into a ChatMessage field, ignoring
	 * unknown columns. For an empty cursor, moveToFirst leaves it after the last row, so the
	 * method returns an empty list.
	 */
	private static ArrayList<ChatMessage> cursorToMessages(Cursor cur) {
		ArrayList<ChatMessage> found = new ArrayList<ChatMessage>();
		cur.moveToFirst();

		int count = cur.getColumnCount();
		while (!cur.isAfterLast()) {
			ChatMessage message = new ChatMessage();
			for (int i = 0; i < count; i++) {
				String name = cur.getColumnName(i);
				// The row key _id goes into historyTime. The other methods use historyTime as the
				// id for update, delete and lookup.
				if (name.equals("_id")) {
					int value = cur.getInt(i);
					message.historyTime = value;
				}

				if (name.equals("msg_id")) {
					String value = cur.getString(i);
					message.name = value;
				}

				if (name.equals("from_")) {
					String value = cur.getString(i);
					message.mimeType = value;
				}

				// peer goes into owner; getConversations uses it as the group peer id.
				if (name.equals("peer")) {
					String value = cur.getString(i);
					message.owner = value;
				}

				if (name.equals("sender")) {
					String value = cur.getString(i);
					message.quote = value;
				}

				if (name.equals("time")) {
					long value = cur.getLong(i);
					message.timestamp = value;
				}

				// to_ goes into state, which decides between CHAT_ and GROUP_ tables and whether a
				// conversation counts as a group.
				if (name.equals("to_")) {
					String value = cur.getString(i);
					message.state = value;
				}

				// type goes into text, which updateMessage and saveMessage compare with "text",
				// "image", "sound" and similar values to choose which media columns to write.
				if (name.equals("type")) {
					String value = cur.getString(i);
					message.text = value;
				}
				if (name.equals("extra")) {
					String value = cur.getString(i);
					message.content = value;
				}

				if (name.equals("text_content")) {
					String value = cur.getString(i);
					message.extraData = value;
				}

				if (name.equals("tips_content")) {
					String value = cur.getString(i);
					message.payload = value;
				}
				if (name.equals("img_url")) {
					String value = cur.getString(i);
					message.zipSign = value;
				}

				if (name.equals("img_thumb")) {
					String value = cur.getString(i);
					message.sessionId = value;
				}
				if (name.equals("img_thumb_path")) {
					String value = cur.getString(i);
					message.receiverId = value;
				}
				if (name.equals("img_path")) {
					String value = cur.getString(i);
					message.senderName = value;
				}

				if (name.equals("sound_url")) {
					String value = cur.getString(i);
					message.deviceId = value;
				}
				if (name.equals("sound_path")) {
					String value = cur.getString(i);
					message.extInfo = value;
				}
				if (name.equals("sound_length")) {
					int value = cur.getInt(i);
					message.messageFlags = value;
				}

				if (name.equals("video_url")) {
					String value = cur.getString(i);
					message.groupId = value;
				}
				if (name.equals("video_path")) {
					String value = cur.getString(i);
					message.headUrl = value;
				}

				if (name.equals("sys_content")) {
					String value = cur.getString(i);
					message.wording = value;
				}

				// msg_own_type goes into ackCode; getConversations counts unread messages where it
				// equals 2.
				if (name.equals("msg_own_type")) {
					int value = cur.getInt(i);
					message.ackCode = value;
				}
				if (name.equals("user_id")) {
					String value = cur.getString(i);
					message.guid = value;
				}

				if (name.equals("send_status")) {
					int value = cur.getInt(i);
					message.version = value;
				}

				// read_status goes into retryCount, so 0 means unread in the unread count and
				// markAsRead sets it to 1.
				if (name.equals("read_status")) {
					int value = cur.getInt(i);
					message.retryCount = value;
				}

				if (name.equals("sound_read_status")) {
					int value = cur.getInt(i);
					message.fileSize = value;
				}

			}
			// A row is dropped unless it has a non-empty sender and a time above 0. For example, a
			// row with time 0 never reaches the caller.
			if (!TextUtils.isEmpty(message.quote) && message.timestamp > 0) {
				found.add(message);
			}
			cur.moveToNext();
		}
		return found;
	}

	/**
	 * Creates the table with the full schema if it is missing, then adds any column an existing
	 * table lacks, so tables created with fewer columns gain the rest. The check is a substring
	 * test on the comma-joined column names.
	 */
	private static boolean ensureTable(SQLiteDatabase db, String tableName) {
		// From here on the quoted name is used in every statement.
		tableName = quoteIdentifier(tableName);
		try {
			String sql = "CREATE TABLE IF NOT EXISTS "
					+ tableName
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT , "
					+ "msg_id varchar , from_ varchar, peer varchar, sender varchar, time integer, to_ varchar, "
					+ "type integer, extra varchar,msg_own_type varchar, user_id varchar, send_status integer, read_status integer, sound_read_status integer, "
					+ "text_content varchar, tips_content varchar, "
					+ "img_url varchar, img_thumb varchar, img_path varchar, img_thumb_path varchar, "
					+ "sound_url varchar, sound_path varchar, sound_length integer, "
					+ "video_url varchar, video_path varchar," + " sys_content varchar )";
			db.execSQL(sql);

			// A query with no filter still reports every column even on an empty table. Only the
			// names are needed, so the cursor is closed at once.
			Cursor cur = db.query(tableName, null, null, null, null, null, null);
			String columns = "";
			String[] names = cur.getColumnNames();
			cur.close();
			if (names != null) {
				for (int i = 0; i < names.length; i++) {
					columns += names[i] + ",";
				}
			}

			if (!columns.contains("_id")) {
				sql = "ALTER TABLE " + tableName + " ADD _id integer";
				db.execSQL(sql);
			}
			if (!columns.contains("msg_id")) {
				sql = "ALTER TABLE " + tableName + " ADD msg_id varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("from_")) {
				sql = "ALTER TABLE " + tableName + " ADD from_ varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("peer")) {
				sql = "ALTER TABLE " + tableName + " ADD peer varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("sender")) {
				sql = "ALTER TABLE " + tableName + " ADD sender varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("time")) {
				sql = "ALTER TABLE " + tableName + " ADD time integer";
				db.execSQL(sql);
			}

			if (!columns.contains("to_")) {
				sql = "ALTER TABLE " + tableName + " ADD to_ varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("type")) {
				sql = "ALTER TABLE " + tableName + " ADD type integer";
				db.execSQL(sql);
			}

			if (!columns.contains("extra")) {
				sql = "ALTER TABLE " + tableName + " ADD extra varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("msg_own_type")) {
				sql = "ALTER TABLE " + tableName + " ADD msg_own_type varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("user_id")) {
				sql = "ALTER TABLE " + tableName + " ADD user_id varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("send_status")) {
				sql = "ALTER TABLE " + tableName + " ADD send_status integer";
				db.execSQL(sql);
			}

			if (!columns.contains("read_status")) {
				sql = "ALTER TABLE " + tableName + " ADD read_status integer";
				db.execSQL(sql);
			}

			if (!columns.contains("sound_read_status")) {
				sql = "ALTER TABLE " + tableName
						+ " ADD sound_read_status integer";
				db.execSQL(sql);
			}

			if (!columns.contains("text_content")) {
				sql = "ALTER TABLE " + tableName + " ADD text_content varchar";
				db.execSQL(sql);
			}

			// img
			if (!columns.contains("img_url")) {
				sql = "ALTER TABLE " + tableName + " ADD img_url varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("img_thumb")) {
				sql = "ALTER TABLE " + tableName + " ADD img_thumb varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("img_path")) {
				sql = "ALTER TABLE " + tableName + " ADD img_path varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("img_thumb_path")) {
				sql = "ALTER TABLE " + tableName
						+ " ADD img_thumb_path varchar";
				db.execSQL(sql);
			}

			// sound
			if (!columns.contains("sound_url")) {
				sql = "ALTER TABLE " + tableName + " ADD sound_url varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("sound_path")) {
				sql = "ALTER TABLE " + tableName + " ADD sound_path varchar";
				db.execSQL(sql);
			}

			if (!columns.contains("sound_length")) {
				sql = "ALTER TABLE " + tableName
						+ " ADD sound_length integer";
				db.execSQL(sql);
			}

			// video
			if (!columns.contains("video_url")) {
				sql = "ALTER TABLE " + tableName + " ADD video_url varchar";
				db.execSQL(sql);
			}
			if (!columns.contains("video_path")) {
				sql = "ALTER TABLE " + tableName + " ADD video_path varchar";
				db.execSQL(sql);
			}
			if (!columns.contains("sys_content")) {
				sql = "ALTER TABLE " + tableName + " ADD sys_content varchar";
				db.execSQL(sql);
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Lists every table in the file in name order, including tables that are not conversations,
	 * such as the one SQLite creates for AUTOINCREMENT. This method does not take dbLock, and it
	 * returns null if the file cannot be opened.
	 */
	public static ArrayList<String> getTableNames(String dir) {
		ArrayList<String> result = new ArrayList<String>();
		SQLiteDatabase db = openDatabase(dir);
		if (db == null)
			return null;
		Cursor c = db.rawQuery(
				"select name from sqlite_master where type='table' order by name",
				null);
		while (c.moveToNext()) {
			result.add(c.getString(0));
		}
		c.close();
		return result;
	}

	/**
	 * Holds a per-conversation result built by getConversations; chatType keeps its default
	 * "client" unless the last message marks the chat as a group.
	 */
	public static class ConversationSummary {
		public ChatMessage lastMessage;
		public ArrayList<ChatMessage> recentMessages;
		public String peerId;
		public String chatType = "client";
		public int unreadCount = 0;
	}

	/**
	 * Unlike the writers, this method does not create a missing directory; it returns null
	 * instead. Tables whose names start with neither CHAT_ nor GROUP_ are skipped.
	 */
	public static ConversationSummary[] getConversations(String dir) {
		synchronized (dbLock) {
			if (TextUtils.isEmpty(dir))
				return null;

			File file = new File(dir);
			if (!file.exists())
				return null;

			SQLiteDatabase db = openDatabase(dir);
			if (db == null)
				return null;
			ArrayList<ConversationSummary> convList = new ArrayList<ConversationSummary>();
			ArrayList<String> tableNames = new ArrayList<String>();
			Cursor c = db
					.rawQuery(
							"select name from sqlite_master where type='table' order by name",
							null);
			try {
				while (c.moveToNext()) {
					tableNames.add(c.getString(0));
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			c.close();
			for (String tableName : tableNames) {
                if(tableName.startsWith("CHAT_") || tableName.startsWith("GROUP_")){
                    try {
                        // With start 0 and max 500, queryMessages returns at most 500 rows from
                        // the end of the LIMIT window.
                        ChatMessage[] messages = queryMessages(dir, tableName, 0, 500);
                        if (messages != null) {
                            ConversationSummary conv = new ConversationSummary();
                            // Arrays.asList is a view backed by the array, so sorting it also
                            // reorders messages, and the loop below walks messages in sorted
                            // order.
                            List<ChatMessage> messageList = Arrays
                                    .asList(messages);
                            Collections.sort(messageList,
                                    new MessageTimeComparator());
                            // The last element after sorting with MessageTimeComparator becomes
                            // the last message. A draft found below can replace it.
                            conv.lastMessage = messageList
                                    .get(messageList.size() - 1);
                            conv.recentMessages = new ArrayList<ChatMessage>();
                            // at most the last five messages
                            int start = messageList.size()
                                    - (messageList.size() < 5 ? messageList.size() : 5);

                            // Copies at most five messages from the end of the list. For example,
                            // 8 messages give start 3 and copy indices 3 to 7, while 3 messages
                            // give start 0 and copy all of them.
                            for (int i = start; i < messageList.size(); i++) {
                                conv.recentMessages.add(messageList.get(i));
                            }
                            for (int i = 0; i < messages.length; i++) {
                                // A message counts as unread when read_status is 0 and
                                // msg_own_type is 2.
                                if (messages[i].retryCount == 0) {
                                    if (messages[i].ackCode == 2) {
                                        conv.unreadCount++;
                                    }
                                }
                                // Because messages is now in sorted order, the last draft in that
                                // order wins as the last message.
                                if (messages[i].text.equals("draft")) {
                                    conv.lastMessage = messages[i];
                                }
                            }

                            // For a group, the peer id comes from the peer column; otherwise it
                            // comes from user_id.
                            if ("group".equals(conv.lastMessage.state)) {
                                conv.chatType = "group";
                                conv.peerId = conv.lastMessage.owner;
                            } else {
                                conv.peerId = conv.lastMessage.guid;
                            }

                            convList.add(conv);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
			}
			ConversationSummary[] result = convList
					.toArray(new ConversationSummary[convList.size()]);

			return result;
		}
	}

	/**
	 * Hides conversations whose last message has ackCode 1 and an extra field that is JSON with
	 * type "sayHello". It also drops summaries without a last message. It returns null only when
	 * getConversations does.
	 */
	public static ConversationSummary[] getVisibleConversations(String dir) {
		ConversationSummary[] convs = getConversations(dir);
		ArrayList<ConversationSummary> makeup = new ArrayList<ConversationSummary>();
		if (convs == null || convs.length < 0) {
			return null;
		}

		for (ConversationSummary conversationSummary : convs) {
			boolean canAdd = true;
			if (conversationSummary.lastMessage != null
					&& (!TextUtils.isEmpty(conversationSummary.lastMessage.content))) {
				try {
					JSONObject extra = new JSONObject(
							conversationSummary.lastMessage.content);
					if ( 1 == conversationSummary.lastMessage.ackCode && extra.has("type")
							&& "sayHello".equals(extra.getString("type"))) {
						canAdd = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (conversationSummary.lastMessage != null && canAdd) {
				makeup.add(conversationSummary);
			}

		}

		ConversationSummary[] result = makeup
				.toArray(new ConversationSummary[makeup.size()]);
		return result;
	}

	/**
	 * Counts back from the end of the table: the offset is the row count minus max minus start.
	 * For example, 1200 rows with start 0 and max 1000 give LIMIT "200,1000", while 120 rows with
	 * max 500 give start -380 and are clipped to "0,120". Returns null for an empty table, a
	 * clipped max of 0, no rows left after filtering, or any failure.
	 */
	@Deprecated
	public static ChatMessage[] queryMessages(String dir, String tableName,
			int start, int max) {
		synchronized (dbLock) {
			if (dir == null)
				return null;

			File file = new File(dir);
			if (!file.exists()) {
				if (!file.mkdirs())
					return null;
			}

			SQLiteDatabase db = getDatabase(dir, tableName);
			if (db == null)
				return null;

			try {
				String sql = "select count(*) from " + quoteIdentifier(tableName);

				Cursor cur = db.rawQuery(sql, null);
				int count = 0;
				if (cur != null) {
					cur.moveToFirst();
					count = cur.getInt(0);
					cur.close();
				}

				if (count == 0)
					return null;

				String limit = "1000";
				// A start of -1 or a max of 0 or less keeps the fixed LIMIT of 1000 from offset 0.
				if (start != -1 && max > 0 && count > 0) {
					start = count - max - start;
					if (start < 0) {
						max = max + start;
						// For example, 10 rows with start 20 and max 5 give start -15 and max -10.
						// max is clamped to 0, and the method returns null just below.
						if (max < 0)
							max = 0;
						start = 0;
					}
					limit = "" + start + "," + max;
				}

				if (max == 0)
					return null;

				// The query has no ORDER BY. The limit string is either "offset,count" or a single
				// count.
				cur = db.query(quoteIdentifier(tableName), null, null, null, null, null, null,
						limit);
				if (cur == null)
					return null;

				ArrayList<ChatMessage> messages = cursorToMessages(cur);
				cur.close();
				if (messages.size() <= 0)
					return null;

				ChatMessage[] result = messages
						.toArray(new ChatMessage[messages.size()]);

				return result;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Returns up to count messages with time at or before beforTime, in ascending time order. A
	 * non-positive beforTime removes the time filter. A count of 0 or less yields an empty list.
	 */
	public static ArrayList<ChatMessage> getRecentMessages(String dir,
			String peerId, String chatType, long beforTime, int count) {

		synchronized (dbLock) {
			if (dir == null)
				return null;

			File file = new File(dir);
			if (!file.exists()) {
				if (!file.mkdirs())
					return null;
			}

			String tableName = getTableName(peerId, chatType);

			SQLiteDatabase db = getDatabase(dir, tableName);
			if (db == null)
				return null;

			try {
				String where = null;
				String[] whereArgs = null;
				if (beforTime > 0) {
					where = "time<=?";
					// The time bound is passed as a bound argument, not concatenated into the SQL.
					whereArgs = new String[] { beforTime + "" } ;
				}

				Cursor cur = db.query(quoteIdentifier(tableName), null, where, whereArgs, null,
						null, "time", null);

				if (cur == null)
					return null;

				ArrayList<ChatMessage> messages = cursorToMessages(cur);
				cur.close();
				if (messages.size() <= 0)
					return null;

				// For example, 30 rows with count 20 keep indices 10 to 29. When count exceeds the
				// number of rows, startPos becomes 0 and all rows are kept.
				int startPos = messages.size() - count;
				int endPos = messages.size();
				if (startPos < 0) {
					startPos = 0;
				}
				ArrayList<ChatMessage> result = new ArrayList<ChatMessage>();
				for (int i = startPos; i < endPos; i++) {
					result.add(messages.get(i));
				}

				return result;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Returns the cached array if there is one; otherwise it reads up to 1000 rows through
	 * queryMessages and caches them. Holding cacheLock during the query stops a second loader from
	 * querying the same table at the same time.
	 */
	public static ChatMessage[] loadMessages(String dir, String peerId,
			String groipOrclient) {
		synchronized (dbLock) {
			if (dir == null)
				return null;

			File file = new File(dir);
			if (!file.exists()) {
				if (!file.mkdirs())
					return null;
			}
			synchronized (cacheLock) {
				// The caller receives the cached array itself, so changes to its elements are seen
				// by later cache hits.
				if (getCachedMessages(getTableName(peerId, groipOrclient)) != null) {
					return getCachedMessages(getTableName(peerId, groipOrclient));
				}

				String tableName = getTableName(peerId, groipOrclient);
				ChatMessage[] messages = queryMessages(dir, tableName, 0, 1000);
				// A null result is not cached, so an empty table is queried again on every call.
				if (messages != null) {
					cacheMessages(tableName, messages);
					return messages;
				}
				return null;
			}
		}
	}

	/**
	 * Resolves the table the same way getTableName does and clears it with clearTable.
	 */
	public static boolean clearConversation(String dir, String peerId,
			String groipOrclient) {
		String tableName = getTableName(peerId, groipOrclient);
		return (clearTable(dir, tableName));

	}

	/**
	 * Deletes every row but keeps the table, then invalidates its cache entry. The directory must
	 * already exist and be a directory. Any failure returns false.
	 */
	public static boolean clearTable(String dir, String tableName) {
		synchronized (dbLock) {
			if (dir == null)
				return false;

			File file = new File(dir);
			if (!file.exists())
				return false;

			if (!file.isDirectory())
				return false;

			SQLiteDatabase db = getDatabase(dir, tableName);
			if (db == null)
				return false;

			try {
				db.delete(quoteIdentifier(tableName), null, null);
				cacheMessages(tableName, null);
				return true;
			} catch (Exception e) {
			} finally {

				// Runs on both success and failure. It registers the directory for deletion when
				// the VM exits normally, and java.io.File deletes a directory only if it is empty.
				file.deleteOnExit();
			}
			return false;
		}
	}

    /**
     * The table comes from the message's user_id and to_ fields, and the row is matched by _id
     * equal to historyTime.
     */
    public static boolean deleteMessage(ChatMessage message, String dir) {
		synchronized (dbLock) {
			if (dir == null)
				return false;

			File file = new File(dir);

			if (message == null || !file.exists()) {
				return false;
			}

			if (!file.isDirectory()) {
				return false;
			}

			String tableName = getTableName(message.guid, message.state);
			SQLiteDatabase db = getDatabase(dir, tableName);

			if (db == null)
				return false;

			try {
				db.delete(quoteIdentifier(tableName), "_id=?",
						new String[] { String.valueOf(message.historyTime) });
				cacheMessages(tableName, null);
				return true;
			} catch (Exception e) {
			}
			return false;
		}
	}

	/**
	 * Scans the cached array, or loads one if none is cached, for a message whose msg_id equals
	 * msgId. This method does not take dbLock itself, though loadMessages does. Only the loaded
	 * rows, at most 1000, are searched.
	 */
	public static boolean containsMsgId(String dir, String peerId,
			String groipOrclient, String msgId) {

        if (TextUtils.isEmpty(msgId)) {
			return false;
		}

		ChatMessage[] messages = getCachedMessages(getTableName(peerId,
				groipOrclient));
		if (messages == null) {
			messages = loadMessages(dir, peerId, groipOrclient);
		}
		if (messages != null) {
			for (int i = 0; i < messages.length; i++) {
				if (!TextUtils.isEmpty(messages[i].name)
						&& messages[i].name.equals(msgId)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same lookup as containsMsgId but by _id; an id of 0 or less always gives false.
	 */
	public static boolean containsMessageId(String dir, String peerId,
			String groipOrclient, long messageId) {
		if (messageId <= 0)
			return false;
		ChatMessage[] messages = getCachedMessages(getTableName(peerId,
				groipOrclient));
		if (messages == null) {
			messages = loadMessages(dir, peerId, groipOrclient);
		}
		if (messages != null) {
			for (int i = 0; i < messages.length; i++) {
				if (messages[i].historyTime != 0
						&& messages[i].historyTime == messageId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Rewrites the row whose _id equals historyTime, using the common columns plus the media
	 * columns chosen by type. The method returns true even if no row matched, because the update
	 * count is not checked.
	 */
	public static boolean updateMessage(ChatMessage message,
			String dir, String peerId) {

		synchronized (dbLock) {
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(peerId)) {
				return false;
			}
			// A message without a sender is rejected. cursorToMessages would also drop such a row
			// on read.
			if (TextUtils.isEmpty(message.quote)) {
				return false;
			}

			File file = new File(dir);
			if (!file.exists()) {
				if (!file.mkdirs())
					return false;
			}

			String tableName = getTableName(peerId, message.state);
			SQLiteDatabase db = getDatabase(dir, tableName);

			if (db == null) {
				return false;
			}

			try {
				ContentValues values = new ContentValues();
				values.put("msg_id", message.name);
				values.put("from_", message.mimeType);
				values.put("peer", message.owner);
				values.put("sender", message.quote);
				values.put("time", message.timestamp);
				values.put("to_", message.state);
				values.put("type", message.text);
				values.put("msg_own_type", message.ackCode);
				values.put("user_id", message.guid);
				values.put("send_status", message.version);
				values.put("read_status", message.retryCount);
				values.put("sound_read_status", message.fileSize);
				values.put("extra", message.content);
				// If text is null, equals throws here; the catch below turns that into false.
				if (message.text.equals("text")) {
					values.put("text_content", message.extraData);
				}
				if (message.text.equals("tips")) {
					values.put("tips_content", message.payload);
				}
				if (message.text.equals("image")) {
					values.put("img_thumb", message.sessionId);
					values.put("img_url", message.zipSign);
					values.put("img_thumb_path", message.receiverId);
					values.put("img_path", message.senderName);
				}
				if (message.text.equals("sound")) {
					values.put("sound_url", message.deviceId);
					values.put("sound_path", message.extInfo);
					values.put("sound_length", message.messageFlags);
				}

				if (message.text.equals("video")) {
					values.put("video_url", message.groupId);
					values.put("video_path", message.headUrl);
				}

				db.update(quoteIdentifier(tableName), values, "_id=?",
						new String[] { message.historyTime + "" });
				cacheMessages(tableName, null);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Updates the row when historyTime is already a known _id. It returns -1 when msg_id is
	 * already present, and inserts otherwise. The result is written back into historyTime. For
	 * example, a new message with historyTime 0 that the insert stores as row 57 comes back with
	 * historyTime 57.
	 */
	public static long saveMessage(ChatMessage message, String dir,
			String peerId) {

		// -1 is returned for bad arguments, an unopened database, a duplicate msg_id or any
		// exception.
		long result = -1;
		synchronized (dbLock) {
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(peerId)) {
				return result;
			}
			File file = new File(dir);
			if (!file.exists()) {
				if (!file.mkdirs())
					return result;
			}

			String tableName = "CHAT_" + peerId;
			if ("group".equals(message.state)) {
				tableName = "GROUP_" + peerId;
			}
			SQLiteDatabase db = getDatabase(dir, tableName);

			if (db == null) {
				return result;
			}
			try {

				ContentValues values = new ContentValues();
				values.put("msg_id", message.name);
				values.put("from_", message.mimeType);
				values.put("peer", message.owner);
				values.put("sender", message.quote);
				values.put("time", message.timestamp);
				values.put("to_", message.state);
				values.put("type", message.text);
				values.put("msg_own_type", message.ackCode);
				values.put("user_id", message.guid);
				values.put("send_status", message.version);
				values.put("read_status", message.retryCount);
				values.put("sound_read_status", message.fileSize);
				values.put("extra", message.content);

				if (message.text.equals("text")) {
					values.put("text_content", message.extraData);
				}
				// A draft keeps its body in text_content, just like a text message.
				if (message.text.equals("draft")) {
					values.put("text_content", message.extraData);
				}
				if (message.text.equals("tips")) {
					values.put("tips_content", message.payload);
				}
				if (message.text.equals("image")) {
					values.put("img_thumb", message.sessionId);
					values.put("img_url", message.zipSign);
					values.put("img_thumb_path", message.receiverId);
					values.put("img_path", message.senderName);
				}
				if (message.text.equals("sound")) {
					values.put("sound_url", message.deviceId);
					values.put("sound_path", message.extInfo);
					values.put("sound_length", message.messageFlags);
				}
				if (message.text.equals("video")) {
					values.put("video_url", message.groupId);
					values.put("video_path", message.headUrl);
				}

				// Both lookups search the loaded array, at most 1000 rows, not the whole table.
				if (containsMessageId(dir, peerId, message.state,
						message.historyTime)) {
					db.update(quoteIdentifier(tableName), values, "_id=?",
							new String[] { message.historyTime + "" });
					result = message.historyTime;
				} else {
					if (containsMsgId(dir, peerId, message.state, message.name)) {
                        Log.v("mqtt", "msg_id exsit");
						result = -1;
					} else {
						// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
						result = db.insert(quoteIdentifier(tableName), null, values);
					}
				}
				cacheMessages(tableName, null);
				// A duplicate msg_id also sets the caller's historyTime to -1.
				message.historyTime = result;
				return result;
			} catch (Exception e) {
				// The exception path skips the cache reset and the write-back into historyTime.
				return result;
			}
		}
	}

	/**
	 * Replaces the array for an existing key or adds a new entry. Passing null is how writers
	 * invalidate a table.
	 */
	public static void cacheMessages(String tableName, ChatMessage[] messages) {
		synchronized (cacheLock) {
			boolean found = false;
			for (CacheEntry entry : cache) {
				if (entry.key.equals(tableName)) {
					entry.messages = messages;
					found = true;
					break;
				}
			}
			if (!found)
				cache.add(new CacheEntry(tableName, messages));
		}
	}

	/**
	 * Sets sound_read_status to 1, matching by _id when historyTime is non-zero and by msg_id
	 * otherwise. It takes a table name directly, not a peer id, and does not create a missing
	 * directory. The cache entry is left as it is, so a cached array keeps the old fileSize.
	 */
	public static boolean updateSoundReadStatus(ChatMessage msg, String dir,
			String tableName) {

		synchronized (dbLock) {
			if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(tableName)
					|| TextUtils.isEmpty(msg.quote)) {
				return false;
			}

			File file = new File(dir);
			if (!file.exists()) {
				return false;
			}
			SQLiteDatabase db = getDatabase(dir, tableName);
			if (db == null) {
				return false;
			}
			try {
				ContentValues values = new ContentValues();
				values.put("sound_read_status", 1);
				if (msg.historyTime != 0) {
					db.update(quoteIdentifier(tableName), values, "_id=?",
							new String[] { msg.historyTime + "" });
					return true;
				}
				if (!TextUtils.isEmpty(msg.name)) {
					db.update(quoteIdentifier(tableName), values, "msg_id=?",
							new String[] { msg.name + "" });
					return true;
				}
				return false;
			} catch (Exception e) {
				return false;
			}
		}
	}

	/**
	 * Rewrites many rows of one conversation in a single transaction. The result is true whenever
	 * the database opened, even if some rows failed. Null messages and messages with historyTime
	 * of 0 or less or no sender are skipped.
	 */
	public static boolean updateMessages(ChatMessage[] messages, String dir,
			String peerId, String groipOrclient) {
		// This logging runs before dbLock is taken.
		Log.v("chatdb", "dir--->" + dir);
		synchronized (dbLock) {
			if (TextUtils.isEmpty(dir) || messages == null
					|| messages.length == 0) {
				return false;
			}

			File file = new File(dir);
			if (!file.exists()) {
				if (!file.mkdirs())
					return false;
			}

			String tableName = getTableName(peerId, groipOrclient);
			SQLiteDatabase db = getDatabase(dir, tableName);

			if (db == null) {
				return false;
			}
			db.beginTransaction();
			for (int i = 0; i < messages.length; i++) {
				ChatMessage message = messages[i];
				if (message != null) {
					if (message.historyTime <= 0) {
						continue;
					}

					if (TextUtils.isEmpty(message.quote)) {
						continue;
					}

					// An empty extraData is stored as an empty string in text_content rather than
					// left as null.
					String content = "";
					if (!TextUtils.isEmpty(message.extraData))
						content = message.extraData;
					// Sets 24 columns by _id; video_path is not among them, so it keeps its stored
					// value. Fields passed through String.valueOf become the text "null" when they
					// are null, while the fields guarded by isEmpty become "".
					String sql = "update "
							+ quoteIdentifier(tableName)
							+ " set "
							+ "msg_id" + "=?,"
							+ "from_" + "=?,"
							+ "peer" + "=?,"
							+ "sender" + "=?,"
							+ "time" + "=?,"
							+ "to_" + "=?,"
							+ "type" + "=?,"
							+ "extra" + "=?,"
							+ "msg_own_type" + "=?,"
							+ "user_id" + "=?,"
							+ "send_status" + "=?,"
							+ "read_status" + "=?,"
							+ "sound_read_status" + "=?,"
							+ "text_content" + "=?,"
							+ "tips_content" + "=?,"
							+ "img_url" + "=?,"
							+ "img_thumb" + "=?,"
							+ "img_path" + "=?,"
							+ "img_thumb_path" + "=?,"
							+ "sound_url" + "=?,"
							+ "sound_path" + "=?,"
							+ "sound_length" + "=?,"
							+ "video_url" + "=?,"
							+ "sys_content" + "=?"
							+ " where " + "_id" + "=" + message.historyTime;
					// values are bound in the same order as the columns above
					Object[] args = new Object[] {
							(TextUtils.isEmpty(message.name) ? "" : message.name),
							String.valueOf(message.mimeType),
							String.valueOf(message.owner),
							String.valueOf(message.quote),
							String.valueOf(message.timestamp),
							String.valueOf(message.state),
							String.valueOf(message.text),
							message.content,
							String.valueOf(message.ackCode),
							(TextUtils.isEmpty(message.guid) ? "" : message.guid),
							String.valueOf(message.version),
							String.valueOf(message.retryCount),
							String.valueOf(message.fileSize),
							content,
							String.valueOf(message.payload),
							(TextUtils.isEmpty(message.zipSign) ? "" : message.zipSign),
							(TextUtils.isEmpty(message.sessionId) ? "" : message.sessionId),
							(TextUtils.isEmpty(message.senderName) ? "" : message.senderName),
							(TextUtils.isEmpty(message.receiverId) ? "" : message.receiverId),
							(TextUtils.isEmpty(message.deviceId) ? "" : message.deviceId),
							(TextUtils.isEmpty(message.extInfo) ? "" : message.extInfo),
							String.valueOf(message.messageFlags),
							(TextUtils.isEmpty(message.groupId) ? "" : message.groupId),
							(TextUtils.isEmpty(message.wording) ? "" : message.wording) };
					// A failing row is logged and the batch continues, so that row keeps its old
					// values.
					try {
						db.execSQL(sql, args);
					} catch (SQLiteException e) {
						e.printStackTrace();
					}
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			cacheMessages(tableName, null);
			return true;
		}
	}

	/**
	 * Pairs a table name with its cached messages; the array is null while the entry is
	 * invalidated.
	 */
	private static class CacheEntry {
		public String key;
		public ChatMessage[] messages;

		public CacheEntry(String key, ChatMessage[] messages) {
			this.key = key;
			this.messages = messages;
		}
	}
}
