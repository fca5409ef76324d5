/*
 * Each call opens dir/im.db, making the folder and the user_info table when they are missing, runs
 * one query or write, and closes the database in finally, so nothing stays open between calls. The
 * methods are synchronized on the class, so calls through it never overlap. Rows are keyed by
 * user_id only by convention, since the table has no unique constraint; saveUserInfo therefore
 * tries an update first and inserts only when no row matched.
 */
package com.taltabex.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.taltabex.core.model.ChatUserInfo;

import java.io.File;

/**
 * The chat partners' table (user_info) of the chat's database (DIR/im.db): their names, heads and
 * chat states, as UserDBTools caches them from the server.
 */
public class UserInfoDB {
    private static final String DBNAME = "im.db";
    private static final String TABLE = "user_info";

    /** Makes the user table in db when it is not there; false when that fails. */
    public static boolean checkUserTable(SQLiteDatabase db) {
        try {
            // IF NOT EXISTS does nothing for an existing table, so columns later added to this
            // statement would not reach tables already made.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(user_id varchar, user_head_url varchar, username varchar, "
                    + "user_shield integer, user_kol integer, user_top integer, user_chat_state integer, user_gender varchar)");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns an open database with the table in place, or null when dir is empty, the folder
     * cannot be made, or opening fails; the caller must close what it receives.
     */
    private static SQLiteDatabase open(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File folder = new File(dir);
        // mkdirs runs only when the folder is missing; if it fails, null is returned and nothing
        // is opened.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dir + "/" + DBNAME, null);
            if (checkUserTable(db)) {
                return db;
            }
            // No caller receives this database when the table could not be made, so it is closed
            // here.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The kept record of userId, null when there is none. */
    public static synchronized ChatUserInfo getUserInfo(String dir, String userId) {
        // A null id returns at once, before any database is opened.
        if (userId == null) {
            return null;
        }
        SQLiteDatabase db = open(dir);
        if (db == null) {
            return null;
        }
        try {
            // If several rows share the id, only the first is read.
            Cursor cursor = db.query(TABLE, null, "user_id=?", new String[]{userId}, null, null, null);
            try {
                // No row gives null, just as a failed open does, so the caller cannot tell the two
                // apart.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                ChatUserInfo info = new ChatUserInfo();
                // Columns and fields pair up as user_shield to isShield, user_kol to customSortId,
                // user_top to rank and user_chat_state to chatOpen; saveUserInfo uses the same
                // pairs.
                info.userId = cursor.getString(cursor.getColumnIndex("user_id"));
                info.head = cursor.getString(cursor.getColumnIndex("user_head_url"));
                info.nickname = cursor.getString(cursor.getColumnIndex("username"));
                info.isShield = cursor.getInt(cursor.getColumnIndex("user_shield"));
                info.customSortId = cursor.getInt(cursor.getColumnIndex("user_kol"));
                info.rank = cursor.getInt(cursor.getColumnIndex("user_top"));
                info.chatOpen = cursor.getInt(cursor.getColumnIndex("user_chat_state"));
                info.sex = cursor.getString(cursor.getColumnIndex("user_gender"));
                return info;
            } finally {
                cursor.close();
            }
        } finally {
            // The outer finally closes the database after the cursor, also on the early null
            // return.
            db.close();
        }
    }

    /** Adds or replaces the record of info.userId; the row id or count, -1 when it fails. */
    public static synchronized long saveUserInfo(ChatUserInfo info, String dir) {
        // A record without an id could not be found again, so -1 is returned without opening the
        // database.
        if (info == null || info.userId == null) {
            return -1;
        }
        SQLiteDatabase db = open(dir);
        if (db == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("user_id", info.userId);
            values.put("user_head_url", info.head);
            values.put("username", info.nickname);
            values.put("user_shield", info.isShield);
            values.put("user_kol", info.customSortId);
            values.put("user_top", info.rank);
            values.put("user_chat_state", info.chatOpen);
            values.put("user_gender", info.sex);
            // Updates every row with this user_id; for example, if two rows match, both change and
            // 2 is returned.
            int updated = db.update(TABLE, values, "user_id=?", new String[]{info.userId});
            // When nothing matched, insert returns the new row id, or -1 if the insert fails.
            return updated > 0 ? updated : db.insert(TABLE, null, values);
        } finally {
            db.close();
        }
    }
}
