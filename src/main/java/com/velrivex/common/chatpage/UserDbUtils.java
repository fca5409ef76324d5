/*
 * Keeps two lists of users, the "yue" and "follow" tables, in an SQLite file under a caller-given
 * directory, and reads or replaces them whole. Every public method goes through openDatabase,
 * which caches one shared connection and creates or extends both tables before handing it out.
 * Writers delete all rows and insert the given list inside a transaction, while readers map each
 * row back into a SortItemInfo by column name. Reads of the follow list are also cached in
 * followUserMap per directory, and that entry is dropped before the follow table is rewritten.
 */
package com.velrivex.common.chatpage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserDbUtils
{
	// sqlite database name
	public final static String DBNAME = "friend_list.db";

	// 数据库中表名
	public final static String TABLE_YUE = "yue";
	public final static String TABLE_FOLLOW = "follow";

	// 数据库结构
	public final static String FIELD_YUE_USERID = "userid";
	public final static String FIELD_YUE_USERNAME = "nickname";
	public final static String FIELD_YUE_MSGINFO = "info";
	public final static String FIELD_YUE_ICONURLS = "iconurls";
	public final static String FIELD_YUE_ROLE = "role";
	public final static String FIELD_FOLLOW_USERID = "userid";
	public final static String FIELD_FOLLOW_USERNAME = "nickname";
	public final static String FIELD_FOLLOW_MSGINFO = "info";
	public final static String FIELD_FOLLOW_ICONURLS = "iconurls";
	public final static String FIELD_FOLLOW_ROLE = "role";

	/**
	 * Only one connection is open at a time, together with the directory it was opened for, and
	 * openDatabase swaps it out when a different directory is asked for.
	 */
	private static SQLiteDatabase sDatabase = null;
	private static String sCurrentDir;
	/**
	 * Maps a database directory to the follow list last read from it, and is locked on itself
	 * whenever it is read or changed here.
	 */
	private static HashMap<String, ArrayList<SortItemInfo>> followUserMap = new HashMap<String, ArrayList<SortItemInfo>>();

	/**
	 * Returns the cached connection when dir matches the last one opened; otherwise closes the old
	 * one, opens dir/friend_list.db, makes sure both tables exist and caches the new connection,
	 * or returns null when dir is null, can't be created or the open throws.
	 */
	private static SQLiteDatabase openDatabase(String dir)
	{
		if(dir == null)
			return null;
		File dirFile = new File(dir);
		if (!dirFile.exists())
		{
			if (!dirFile.mkdirs())
				return null;
		}
		if (sCurrentDir != null && sCurrentDir.equals(dir))
		{
			if (sDatabase != null)
			{
				return sDatabase;
			}
		}
		try
		{
			// The old connection is closed and cleared before the new open, so if opening fails
			// the cache holds no stale handle.
			if (sDatabase != null && sDatabase.isOpen())
			{
				sDatabase.close();
			}
			sDatabase = null;
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dir + "/" + DBNAME, null);
			// Tables are created or extended before the connection is cached, so any caller that
			// receives it can query both tables.
			createTables(db);
			if (db != null)
			{
				sDatabase = db;
				sCurrentDir = dir;
				return sDatabase;
			}
		}
		catch (Exception ex)
		{
			// Any exception from opening or from the schema statements ends here, and the method
			// falls through to return null.
			System.out.println(""+ex.getMessage());
		}
		return null;
	}

	/**
	 * Creates each table if missing, then reads its current columns and adds any of the five
	 * expected columns that are not there yet, so a file made with fewer columns gets upgraded in
	 * place.
	 */
	private static void createTables(SQLiteDatabase db)
	{
		if (db == null)
		{
			return;
		}
		
		db.execSQL(new StringBuilder()
		.append("CREATE TABLE IF NOT EXISTS ")
		.append(TABLE_YUE)
		.append("(")
		.append(FIELD_YUE_USERID)
		.append(" varchar, ")
		.append(FIELD_YUE_USERNAME)
		.append(" varchar, ")
		.append(FIELD_YUE_MSGINFO)
		.append(" varchar, ")
		.append(FIELD_YUE_ROLE)
		.append(" varchar, ")
		.append(FIELD_YUE_ICONURLS)
		.append(" varchar ")
		.append(")")
		.toString()
		);
		
		// 版本控制
		if(db != null)
		{
			// A query on an empty table still reports its column names, which is all this step
			// needs.
			Cursor cursor = db.query(TABLE_YUE, null, null, null, null, null, null);
			String[] names = cursor.getColumnNames();
			cursor.close();
			String fieldNames = "";
			if (names != null)
			{
				for (int i = 0; i < names.length; i++)
				{
					// Builds a comma list such as "userid,nickname,info,role,iconurls," that the
					// checks below search for each expected column name.
					fieldNames += names[i] + ",";
				}
			}
			// 增加表项
			if (!fieldNames.contains(FIELD_YUE_USERID))
			{
				db.execSQL(new StringBuilder().append("ALTER TABLE ").append(TABLE_YUE).append(" ADD ")
				.append(FIELD_YUE_USERID).append(" varchar").toString()
				);
			}
			if (!fieldNames.contains(FIELD_YUE_USERNAME))
			{
				db.execSQL("ALTER TABLE " + TABLE_YUE + " ADD " + FIELD_YUE_USERNAME + " varchar");
			}
			if (!fieldNames.contains(FIELD_YUE_MSGINFO))
			{
				db.execSQL("ALTER TABLE " + TABLE_YUE + " ADD " + FIELD_YUE_MSGINFO + " varchar");
			}
			if (!fieldNames.contains(FIELD_YUE_ICONURLS))
			{
				db.execSQL("ALTER TABLE " + TABLE_YUE + " ADD " + FIELD_YUE_ICONURLS + " varchar");
			}
			if (!fieldNames.contains(FIELD_YUE_ROLE))
			{
				db.execSQL("ALTER TABLE " + TABLE_YUE + " ADD " + FIELD_YUE_ROLE + " varchar");
			}
		}

		
		// The follow table has the same five text columns and goes through the same
		// create-then-add-missing-columns steps.
		db.execSQL(new StringBuilder()
		.append("CREATE TABLE IF NOT EXISTS ")
		.append(TABLE_FOLLOW)
		.append("(")
		.append(FIELD_FOLLOW_USERID)
		.append(" varchar, ")
		.append(FIELD_FOLLOW_USERNAME)
		.append(" varchar, ")
		.append(FIELD_FOLLOW_MSGINFO)
		.append(" varchar, ")
		.append(FIELD_FOLLOW_ROLE)
		.append(" varchar, ")
		.append(FIELD_FOLLOW_ICONURLS)
		.append(" varchar ")
		.append(")")
		.toString()
		);


		// 版本控制
		if(db != null)
		{
			Cursor cursor = db.query(TABLE_FOLLOW, null, null, null, null, null, null);
			String[] names = cursor.getColumnNames();
			cursor.close();
			String fieldNames = "";
			if (names != null)
			{
				for (int i = 0; i < names.length; i++)
				{
					fieldNames += names[i] + ",";
				}
			}
			// 增加表项
			if (!fieldNames.contains(FIELD_FOLLOW_USERID))
			{
				db.execSQL("ALTER TABLE " + TABLE_FOLLOW + " ADD " + FIELD_FOLLOW_USERID + " varchar");
			}
			if (!fieldNames.contains(FIELD_FOLLOW_USERNAME))
			{
				db.execSQL("ALTER TABLE " + TABLE_FOLLOW + " ADD " + FIELD_FOLLOW_USERNAME + " varchar");
			}
			
			if (!fieldNames.contains(FIELD_FOLLOW_MSGINFO))
			{
				db.execSQL("ALTER TABLE " + TABLE_FOLLOW + " ADD " + FIELD_FOLLOW_MSGINFO + " varchar");
			}
			
			if (!fieldNames.contains(FIELD_FOLLOW_ICONURLS))
			{
				db.execSQL("ALTER TABLE " + TABLE_FOLLOW + " ADD " + FIELD_FOLLOW_ICONURLS + " varchar");
			}
			
			if (!fieldNames.contains(FIELD_FOLLOW_ROLE))
			{
				db.execSQL("ALTER TABLE " + TABLE_FOLLOW + " ADD " + FIELD_FOLLOW_ROLE + " varchar");
			}
		}
	}

	/**
	 * Returns every yue row that has a non-empty user id, an empty list for an empty table, or
	 * null when the directory is null, can't be made or the database won't open.
	 */
	public static ArrayList<SortItemInfo> getYueUserList(String dbDir, String dbFile)
	{
		if (dbDir == null)
		{
			return null;
		}
		File dirFile = new File(dbDir);
		if (!dirFile.exists())
		{
			if (!dirFile.mkdirs())
			{
				return null;
			}
		}
		SQLiteDatabase db = openDatabase(dbDir);
		if (db == null)
		{
			return null;
		}
		// Locking on the shared connection keeps reads from running alongside the rewrite in
		// addYueUserList.
		synchronized (db)
		{
			Cursor cursor = db.query(TABLE_YUE, null, null, null, null, null, null, null);
			if (cursor != null)
			{
				ArrayList<SortItemInfo> messages = cursorYueToMsgs(cursor);
				cursor.close();
				return messages;
			}
		}
		return null;
	}
	/**
	 * Replaces the whole yue table with the given list and returns true; it returns false only for
	 * a null list or a database that won't open.
	 */
	public static boolean addYueUserList(String dbDir, List<SortItemInfo> messages)
	{
		if (messages == null)
		{
			return false;
		}
		// The delete runs inside the insert transaction, under the same lock.
		SQLiteDatabase db = openDatabase(dbDir);
		if (db == null)
		{
			return false;
		}
		synchronized (db)
		{
			db.beginTransaction();
			try
			{
			// Clearing first means the table ends up holding exactly the given list, and an empty
			// list leaves it empty.
			db.delete(TABLE_YUE, null, null);
			for (int i = 0; i < messages.size(); i++)
			{
				SortItemInfo msg = messages.get(i);
				// Items without an id are skipped; name and msg go through String.valueOf, so a
				// null stores the text "null", while a null role or iconUrl stores an empty
				// string.
				if (msg != null && msg.id != null && msg.id.length() != 0)
				{
					// values are bound, not concatenated, so quotes in names cannot break the statement
					db.execSQL(new StringBuilder()
					.append("insert into ")
					.append(TABLE_YUE).append(" (")
					.append(FIELD_YUE_USERID)
					.append(",")
					.append(FIELD_YUE_USERNAME)
					.append(",")
					.append(FIELD_YUE_MSGINFO)
					.append(",")
					.append(FIELD_YUE_ROLE)
					.append(",")
					.append(FIELD_YUE_ICONURLS)
					.append(") values ").append("(?,?,?,?,?)").toString(),
					new Object[] {
							msg.id,
							String.valueOf(msg.name),
							String.valueOf(msg.msg),
							msg.role == null ? "" : msg.role,
							msg.iconUrl == null ? "" : msg.iconUrl
					}
					);
					
				}
			}
			// Without this mark endTransaction rolls back, so an exception from any insert also
			// undoes the delete.
			db.setTransactionSuccessful();
			}
			finally
			{
				db.endTransaction();
			}
		}
		return true;
	}
	
	/**
	 * Same read as getYueUserList but on the follow table, and it also stores the result in
	 * followUserMap under dbDir.
	 */
	public static ArrayList<SortItemInfo> getFollowUserList(String dbDir, String dbFile)
	{
		if (dbDir == null)
		{
			return null;
		}
		File dirFile = new File(dbDir);
		if (!dirFile.exists())
		{
			if (!dirFile.mkdirs())
			{
				return null;
			}
		}
		SQLiteDatabase db = openDatabase(dbDir);
		if (db == null)
		{
			return null;
		}
		synchronized (db)
		{
			Cursor cursor = db.query(TABLE_FOLLOW, null, null, null, null, null, null, null);
			if (cursor != null)
			{
				ArrayList<SortItemInfo> messages = cursorFollowToMsgs(cursor);
				cursor.close();
				synchronized (followUserMap)
				{
					// A later call for the same directory replaces this entry.
					followUserMap.put(dbDir, messages);
				}
				return messages;
			}
		}
		return null;
	}
	/**
	 * Drops the cached follow list for dbDir, then replaces the follow table with the given list
	 * in one transaction under the connection lock.
	 */
	public static boolean addFollowUserList(String dbDir, List<SortItemInfo> messages)
	{
		if (messages == null)
		{
			return false;
		}
		synchronized (followUserMap)
		{
			if(followUserMap.containsKey(dbDir)){
				followUserMap.remove(dbDir);
			}
		}
		SQLiteDatabase db = openDatabase(dbDir);
		if (db == null)
		{
			return false;
		}
		synchronized (db)
		{
			db.beginTransaction();
			db.delete(TABLE_FOLLOW, null, null);
			// The first three column names come from the FIELD_YUE_ constants, which hold the same
			// strings as the FIELD_FOLLOW_ ones, so the insert targets the follow table's columns.
			for (int i = 0; i < messages.size(); i++)
			{
				SortItemInfo msg = messages.get(i);
				if (msg != null && msg.id != null && msg.id.length() != 0)
				{
					// values are bound, not concatenated, so quotes in names cannot break the statement
					db.execSQL(new StringBuilder()
					.append("insert into ")
					.append(TABLE_FOLLOW).append(" (")
					.append(FIELD_YUE_USERID)
					.append(",")
					.append(FIELD_YUE_USERNAME)
					.append(",")
					.append(FIELD_YUE_MSGINFO)
					.append(",")
					.append(FIELD_FOLLOW_ROLE)
					.append(",")
					.append(FIELD_FOLLOW_ICONURLS)
					.append(") values ").append("(?,?,?,?,?)").toString(),
					new Object[] {
							msg.id,
							String.valueOf(msg.name),
							String.valueOf(msg.msg),
							msg.role == null ? "" : msg.role,
							msg.iconUrl == null ? "" : msg.iconUrl
					}
					);
					
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return true;
	}


	/**
	 * Walks every row, matching columns by name rather than by position because columns added by
	 * ALTER TABLE land at the end; it returns an empty list when there are no rows.
	 */
	private static ArrayList<SortItemInfo> cursorYueToMsgs(Cursor cursor)
	{
		SortItemInfo msgItem;
		ArrayList<SortItemInfo> messages = new ArrayList<SortItemInfo>();
		cursor.moveToFirst();
		int count = cursor.getColumnCount();
		while (!cursor.isAfterLast())
		{
			msgItem = new SortItemInfo();
			for (int i = 0; i < count; i++)
			{
				String name = cursor.getColumnName(i);
				if (name.equals(FIELD_YUE_USERID))
				{
					msgItem.id = cursor.getString(i);
				}
				else if (name.equals(FIELD_YUE_USERNAME))
				{
					msgItem.name = cursor.getString(i);
				}
				else if (name.equals(FIELD_YUE_MSGINFO))
				{
					msgItem.msg = cursor.getString(i);
				}
				else if (name.equals(FIELD_YUE_ICONURLS))
				{
					msgItem.iconUrl = cursor.getString(i);
				}
				else if (name.equals(FIELD_YUE_ROLE))
				{
					msgItem.role = cursor.getString(i);
				}
			}
			// Rows with a null or empty user id are left out of the result.
			if (msgItem.id != null && msgItem.id.length() > 0)
			{
				if (msgItem != null)
				{
					messages.add(msgItem);
				}
			}
			cursor.moveToNext();
		}
		return messages;
	}
	
	/**
	 * Same mapping as cursorYueToMsgs, using the follow column names.
	 */
	private static ArrayList<SortItemInfo> cursorFollowToMsgs(Cursor cursor)
	{
		SortItemInfo msgItem;
		ArrayList<SortItemInfo> messages = new ArrayList<SortItemInfo>();
		cursor.moveToFirst();
		int count = cursor.getColumnCount();
		while (!cursor.isAfterLast())
		{
			msgItem = new SortItemInfo();
			for (int i = 0; i < count; i++)
			{
				String name = cursor.getColumnName(i);
				if (name.equals(FIELD_FOLLOW_USERID))
				{
					msgItem.id = cursor.getString(i);
				}
				else if (name.equals(FIELD_FOLLOW_USERNAME))
				{
					msgItem.name = cursor.getString(i);
				}
				else if (name.equals(FIELD_FOLLOW_MSGINFO))
				{
					msgItem.msg = cursor.getString(i);
				}
				else if (name.equals(FIELD_FOLLOW_ICONURLS))
				{
					msgItem.iconUrl = cursor.getString(i);
				}
				else if (name.equals(FIELD_FOLLOW_ROLE))
				{
					msgItem.role = cursor.getString(i);
				}
			}
			if (msgItem.id != null && msgItem.id.length() > 0)
			{
				if (msgItem != null)
				{
					messages.add(msgItem);
				}
			}
			cursor.moveToNext();
		}
		return messages;
	}

	/**
	 * Deletes every row of the table whose name is passed as dbFile, and does nothing when either
	 * argument is null or the database won't open.
	 */
	private static void clearDb(String dbDir, String dbFile)
	{
		if (dbDir != null && dbFile != null)
		{
			SQLiteDatabase db = openDatabase(dbDir);
			if (db != null)
				db.delete(dbFile, null, null);
		}
	}

}
