/*
 * Stores user profiles in a user_info table of im.db inside a directory the caller supplies. It
 * caches one open SQLiteDatabase, for the most recently opened directory, in static fields.
 * openDatabase creates the directory, the table and any missing columns before caching the handle,
 * and saveUser, hasUser, getUser and loadUsers all go through it. Lookups read the whole table
 * through readUsers and scan it in memory, matching on the profile's userName.
 */
package com.taltabex.mqtt;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.taltabex.chat.model.UserProfile;

import java.io.File;
import java.util.ArrayList;

/**
 * UserInfo SQLite 数据库操作辅助类
 */
public class UserInfoStore {
    /**
     * This handle is valid only for the directory in mDatabasePath; opening a different directory
     * closes it.
     */
    private static SQLiteDatabase mDatabase;
    private static String mDatabasePath;

    /**
     * 保存或创建一个用户资料
     *
     * @return 插入时返回新行 ID，更新时返回受影响的行数，失败返回 -1
     */
    public static long saveUser(UserProfile profile, String dbDirectory) {
        // Besides an empty directory, -1 is also returned when the directory cannot be created,
        // the database cannot be opened, or the write throws.
        if (TextUtils.isEmpty(dbDirectory)) {
            return -1;
        }

        File dir = new File(dbDirectory);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return -1;
            }
        }

        SQLiteDatabase db = openDatabase(dbDirectory);
        if (db == null) {
            return -1;
        }

        try {
            ContentValues values = new ContentValues();
            // Profile fields map to columns exactly as written here, for example userName to
            // user_id and userId to user_head_url. readUsers reverses this mapping, so any change
            // must be made in both places.
            values.put("user_id", profile.userName);
            values.put("username", profile.avatarUrl);
            values.put("user_head_url", profile.userId);
            values.put("user_shield", profile.age);
            values.put("user_kol", profile.level);
            values.put("user_top", profile.vipLevel);
            values.put("user_chat_state", profile.lastActive);
            values.put("user_gender", profile.gender);

            // Existence is checked by loading every row and matching user_id against userName. A
            // null or empty userName always counts as absent, so such a profile is inserted as a
            // new row.
            if (hasUser(dbDirectory, profile.userName)) {
                return db.update("user_info", values, "user_id=?", new String[] { "" + profile.userName });
            } else {
                return db.insert("user_info", null, values);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    private static SQLiteDatabase openDatabase(String dbDirectory) {
        if (dbDirectory == null) {
            return null;
        }

        File dir = new File(dbDirectory);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        // The cached handle is reused only when the directory string matches exactly. A
        // differently spelled path to the same folder opens a new handle and closes the old one.
        if (mDatabasePath != null && mDatabasePath.equals(dbDirectory)) {
            if (mDatabase != null) {
                return mDatabase;
            }
        }

        try {
            // The old handle is cleared first, so if opening fails below the cache is left empty
            // and null is returned.
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }
            mDatabase = null;

            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbDirectory + "/im.db", null);

            // 创建 user_info 表
            db.execSQL("CREATE TABLE IF NOT EXISTS user_info(user_id varchar, user_head_url varchar, username varchar, " +
                    "user_shield integer, user_kol integer, user_top integer," +
                    "user_chat_state integer, user_gender verchar)");

            // 检查已有的字段
            Cursor cursor = db.query("user_info", null, null, null, null, null, null);
            // The column names of a plain query show the table's current columns; the cursor is
            // closed immediately afterwards.
            String[] columns = cursor.getColumnNames();
            cursor.close();

            // Each check below is a substring test on this comma-joined list. For example,
            // "user_id,username," makes contains("username") true.
            String columnsString = "";
            if (columns != null) {
                for (int i = 0; i < columns.length; i++) {
                    columnsString += columns[i] + ",";
                }
            }

            // A table created by the statement above already has every column, so these ALTERs run
            // only on tables that were created earlier with fewer columns.
            if (!columnsString.contains("user_id")) {
                // 增加字段
                db.execSQL("ALTER TABLE user_info ADD user_id varchar");
            }
            if (!columnsString.contains("username")) {
                // 增加字段
                db.execSQL("ALTER TABLE user_info ADD username varchar");
            }
            if (!columnsString.contains("user_head_url")) {
                // 增加字段
                db.execSQL("ALTER TABLE user_info ADD user_head_url varchar");
            }
            if (!columnsString.contains("user_shield")) {
                // 增加字段
                db.execSQL("ALTER TABLE user_info ADD user_shield integer");
            }
            if (!columnsString.contains("user_kol")) {
                // 增加字段
                db.execSQL("ALTER TABLE user_info ADD user_kol integer");
            }

            if (!columnsString.contains("user_top")) {
                // 增加字段
                db.execSQL("ALTER TABLE user_info ADD user_top integer");
            }

            if (!columnsString.contains("user_chat_state")) {
                // 增加字段
                db.execSQL("ALTER TABLE user_info ADD user_chat_state integer");
            }

            if (!columnsString.contains("user_gender")) {
                // 增加字段
                db.execSQL("ALTER TABLE user_info ADD user_gender verchar");
            }
            mDatabase = db;
            mDatabasePath = dbDirectory;
            return db;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean hasUser(String dbDirectory, String userName) {
        // Loads and scans the whole table on each call, and returns false when the table is empty
        // or cannot be opened.
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        UserProfile[] contacts = loadUsers(dbDirectory);
        if (contacts != null) {
            for (int i = 0; i < contacts.length; i++) {
                if (!TextUtils.isEmpty(contacts[i].userName)
                        && contacts[i].userName.equals(userName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ArrayList<UserProfile> readUsers(Cursor cursor) {
        ArrayList<UserProfile> list = new ArrayList<UserProfile>();
        // On an empty cursor, isAfterLast is true right after moveToFirst, so the loop yields an
        // empty list.
        cursor.moveToFirst();

        int cols = cursor.getColumnCount();

        while (!cursor.isAfterLast()) {

            UserProfile profile = new UserProfile();
            // Columns are matched by name, not position, so columns appended later by ALTER still
            // map correctly. Unknown columns are ignored.
            for (int i = 0; i < cols; i++) {
                String key = cursor.getColumnName(i);
                if (key.equals("user_id")) {
                    profile.userName = cursor.getString(i);
                }
                if (key.equals("username")) {
                    profile.avatarUrl = cursor.getString(i);
                }
                if (key.equals("user_head_url")) {
                    profile.userId = cursor.getString(i);
                }
                if (key.equals("user_shield")) {
                    profile.age = cursor.getInt(i);
                }
                if (key.equals("user_kol")) {
                    profile.level = cursor.getInt(i);
                }
                if (key.equals("user_top")) {
                    profile.vipLevel = cursor.getInt(i);
                }
                if (key.equals("user_chat_state")) {
                    profile.lastActive = cursor.getInt(i);
                }
                if (key.equals("user_gender")) {
                    profile.gender = cursor.getString(i);
                }
            }
            list.add(profile);
            cursor.moveToNext();
        }
        return list;
    }

    /**
     * 获取用户资料
     */
    public static UserProfile getUser(String dbDirectory, String userId) {
        // The userId argument is compared with each profile's userName, which is read from the
        // user_id column. The first match is returned, or null if nothing matches.
        UserProfile[] contacts = loadUsers(dbDirectory);
        if (contacts != null) {
            for (int i = 0; i < contacts.length; i++) {
                if (contacts[i].userName != null && contacts[i].userName.equals(userId)) {
                    return contacts[i];
                }
            }
        }
        return null;
    }

    /**
     * 获取所有用户列表，没有用户时返回 null
     */
    public static UserProfile[] loadUsers(String dbDirectory) {
        // Returns null, not an empty array, both on failure and when the table has no rows, so
        // callers must treat null as empty.
        if (dbDirectory == null) {
            return null;
        }

        File dir = new File(dbDirectory);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        SQLiteDatabase db = openDatabase(dbDirectory);
        if (db == null) {
            return null;
        }

        Cursor cursor = db.query("user_info", null, null, null, null, null, null, null);

        if (cursor == null) {
            return null;
        }

        ArrayList<UserProfile> list = readUsers(cursor);
        cursor.close();

        if (list.size() > 0) {
            return list.toArray(new UserProfile[list.size()]);
        }

        return null;
    }
}
