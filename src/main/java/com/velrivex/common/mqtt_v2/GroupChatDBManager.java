package com.velrivex.common.mqtt_v2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garnefen.circle.Configure;
import com.garnefen.circle.PermissionDbHelper;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The group chats (circle chats) that the user is in: kept in memory and in the group_chat table of
 * the user_info database (PermissionDbHelper makes it), refreshed from the server's list. The chat
 * client subscribes to each of them.
 */
public class GroupChatDBManager
{
	private static final String DATABASE_NAME = "user_info";
	private static final String TABLE = "group_chat";
	private static final String COLUMN_ID = "group_chat_id";
	private static final String COLUMN_CIRCLE = "circle_id";
	private static final String COLUMN_CODE = "group_chat_code";

	private static GroupChatDBManager sInstance;

	private PermissionDbHelper mDbHelper;
	private ArrayList<GroupChatInfo> mGroupChatList = new ArrayList<>();
	private volatile boolean mUpdating;

	public static class GroupChatInfo
	{
		public String groupChatId;
		public String circleId;
		public String groupChatCode;

		public GroupChatInfo(String groupChatId, String circleId, String groupChatCode)
		{
			this.groupChatId = groupChatId;
			this.circleId = circleId;
			this.groupChatCode = groupChatCode;
		}
	}

	public static synchronized GroupChatDBManager getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new GroupChatDBManager();
		}
		return sInstance;
	}

	/** Opens the database and loads the stored list. */
	public synchronized void createDBHelper(Context context)
	{
		mDbHelper = new PermissionDbHelper(context, DATABASE_NAME, null, 1);
		ArrayList<GroupChatInfo> list = new ArrayList<>();
		Cursor cursor = mDbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
		while (cursor.moveToNext())
		{
			list.add(new GroupChatInfo(cursor.getString(cursor.getColumnIndex(COLUMN_ID)),
					cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLE)),
					cursor.getString(cursor.getColumnIndex(COLUMN_CODE))));
		}
		cursor.close();
		mGroupChatList = list;
	}

	public synchronized ArrayList<GroupChatInfo> getGroupChatList()
	{
		return mGroupChatList;
	}

	public boolean isUpdating()
	{
		return mUpdating;
	}

	/**
	 * Asks the server for the user's group chats; a list that comes back replaces the stored one.
	 * Answers that list, or null when the request failed.
	 */
	public ArrayList<GroupChatInfo> getGroupChatListFromServer()
	{
		mUpdating = true;
		try
		{
			JSONObject params = new JSONObject();
			params.put("user_id", Configure.getLoginUid());
			PageDataInfo.GroupChatListInfo info = ServiceUtils.getGroupChatListInfo(params);
			if (info == null)
			{
				return null;
			}
			synchronized (this)
			{
				mGroupChatList = info.mGroupChatList;
				SQLiteDatabase db = writable();
				if (db != null)
				{
					db.delete(TABLE, null, null);
					for (GroupChatInfo chat : mGroupChatList)
					{
						insert(db, chat);
					}
				}
			}
			return info.mGroupChatList;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			mUpdating = false;
		}
	}

	/** A chat that the user created or joined; the icon is shown by the chat page, not kept here. */
	public synchronized void addGroupChat(String groupChatId, String groupIcon, String groupChatCode)
	{
		if (checkGroupSubed(groupChatId))
		{
			return;
		}
		GroupChatInfo chat = new GroupChatInfo(groupChatId, null, groupChatCode);
		mGroupChatList.add(chat);
		SQLiteDatabase db = writable();
		if (db != null)
		{
			insert(db, chat);
		}
	}

	public synchronized void removeGroupChatByChatId(String groupChatId)
	{
		for (int i = mGroupChatList.size() - 1; i >= 0; i--)
		{
			if (TextUtils.equals(groupChatId, mGroupChatList.get(i).groupChatId))
			{
				mGroupChatList.remove(i);
			}
		}
		SQLiteDatabase db = writable();
		if (db != null)
		{
			db.delete(TABLE, COLUMN_ID + "=?", new String[]{groupChatId});
		}
	}

	public synchronized void clearAllGroupChat()
	{
		mGroupChatList = new ArrayList<>();
		SQLiteDatabase db = writable();
		if (db != null)
		{
			db.delete(TABLE, null, null);
		}
	}

	/** Whether the user is in this group chat (and so subscribed to it). */
	public synchronized boolean checkGroupSubed(String groupChatId)
	{
		for (GroupChatInfo chat : mGroupChatList)
		{
			if (TextUtils.equals(groupChatId, chat.groupChatId))
			{
				return true;
			}
		}
		return false;
	}

	/** The id of the group chat with this code, or null. */
	public synchronized String getGroupIdByKey(String groupChatCode)
	{
		for (GroupChatInfo chat : mGroupChatList)
		{
			if (TextUtils.equals(groupChatCode, chat.groupChatCode))
			{
				return chat.groupChatId;
			}
		}
		return null;
	}

	private SQLiteDatabase writable()
	{
		return mDbHelper == null ? null : mDbHelper.getWritableDatabase();
	}

	private static void insert(SQLiteDatabase db, GroupChatInfo chat)
	{
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, chat.groupChatId);
		values.put(COLUMN_CIRCLE, chat.circleId);
		values.put(COLUMN_CODE, chat.groupChatCode);
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
