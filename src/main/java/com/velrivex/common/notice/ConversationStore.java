package com.velrivex.common.notice;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.garnefen.circle.PermissionDbHelper;

import java.util.ArrayList;

public class ConversationStore
{
	private static ConversationStore instance;

	private static PermissionDbHelper database;
	private static final Object lock = new Object();

	protected static String dbName = "user_info";
	public static class ConversationEntry
	{
		public String chatId;
		public String chatName;
		public String chatType;
	}

	private ArrayList<ConversationEntry> conversations = new ArrayList<>();
	private boolean loaded = false;

	public static ConversationStore getInstance()
	{
		if(instance == null)
			instance = new ConversationStore();
		return instance;
	}

	public void init(Context context)
	{
		database = new PermissionDbHelper(context, dbName, null, 1);

		// 预加载一次
		loadConversations();
	}

	public ArrayList<ConversationEntry> getConversations()
	{
		return conversations;
	}

	/**
	 * Reads groupChatTable into memory under lock. A null cursor or an empty table keeps the
	 * current in-memory list instead of clearing it. Before init has run, the list is returned
	 * unchanged.
	 */
	public ArrayList<ConversationEntry> loadConversations()
	{
		if(database != null){
			synchronized (lock) {
				Cursor cursor = database.getReadableDatabase().query(PermissionDbHelper.groupChatTable, null, null, null, null, null, null, null);
				if (cursor != null) {
					ArrayList<ConversationEntry> t_list = readConversations(cursor);
					cursor.close();
					if (t_list != null && t_list.size() > 0) {
						conversations = t_list;
					}
				}
			}
		}

		return conversations;
	}
	
	/**
	 * Rewrites the whole table: all rows are deleted, then each entry is inserted. The passed list
	 * itself becomes the in-memory list. A null list, or no database, changes nothing. A row that
	 * fails is logged and skipped, and the remaining rows still go in.
	 */
	public void saveConversations(ArrayList<ConversationEntry> conversationList)
	{
		if( conversationList == null ){
			return;
		}
		if ( database == null ){
			return;
		}
		this.conversations = conversationList;

		synchronized (lock) {
			database.getWritableDatabase().delete(PermissionDbHelper.groupChatTable, null, null);
			for (ConversationEntry chat : conversations) {
				if (database != null) {
					try {
						String sql = "insert or replace into " + PermissionDbHelper.groupChatTable + " VALUES(?, ?, ?)";
						// The values are positional, so the table's columns must be in the order
						// id, type, name. readConversations maps columns by name instead.
						database.getWritableDatabase().execSQL(sql, new Object[]{chat.chatId, chat.chatType, chat.chatName});
					} catch (Throwable throwable) {
						throwable.printStackTrace();
					}
				}
			}
		}
	}
	
	public void clearConversations()
	{
		// The memory list is cleared even when no database is open.
		conversations.clear();
		synchronized (lock) {
			if (database != null) {
				database.getWritableDatabase().delete(PermissionDbHelper.groupChatTable, null, null);
			}
		}
	}

	/**
	 * Drops the first entry with this id, then rewrites the table even if nothing matched. An
	 * empty id returns at once.
	 */
	public void removeConversation(String chatId){
		if( TextUtils.isEmpty(chatId) ){
			return;
		}
		ConversationEntry re = null;
		for(ConversationEntry con : conversations){
			if(chatId.equals(con.chatId)){
				re = con;
				break;
			}
		}
		if( re != null && conversations.contains(re)){
			conversations.remove(re);
		}
		saveConversations(conversations);
	}

	/**
	 * Columns are matched by name, so their order does not matter. Unknown columns are ignored and
	 * missing ones leave the field null. An empty cursor gives an empty list.
	 */
	private static ArrayList<ConversationEntry> readConversations(Cursor cursor){
		ArrayList<ConversationEntry> chatList = new ArrayList<>();
		cursor.moveToFirst();
		int count = cursor.getColumnCount();
		while( !cursor.isAfterLast() ){
			ConversationEntry chat = new ConversationEntry();
			for (int index = 0; index < count; index++) {
				String name = cursor.getColumnName(index);
				if (name.equals(PermissionDbHelper.groupChatIdColumn)) {
					chat.chatId = cursor.getString(index);
				}
				if (name.equals(PermissionDbHelper.circleIdColumn)) {
					chat.chatType = cursor.getString(index);
				}
				if (name.equals(PermissionDbHelper.groupChatCodeColumn)) {
					chat.chatName = cursor.getString(index);
				}

			}
			chatList.add(chat);
			cursor.moveToNext();
		}

		return chatList;
	}
	
	public ArrayList<ConversationEntry> getSyncList(){
		ArrayList<ConversationEntry> list = null;
		return list;
	}
}
