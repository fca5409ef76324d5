/*
 * Stores per-topic page timing rows in a local SQLite table, pageTimeTable, and answers lookups on
 * them. A lazily created singleton creates the table once in its constructor. Every later method
 * opens a database through DbOpenHelper, runs one insert, update, delete or query, and closes it
 * again. Each method runs inside the LOCK_OBJECT monitor inherited from BaseDbHelper, so these
 * calls, and those of any other subclass holding the same lock, do not overlap. Lookups by topicId
 * visit every matching row and keep the value from the last row the cursor returns, falling back
 * to a default when none match.
 */
package com.elnenor.beautymall.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PageTimeStaticsHelper extends BaseDbHelper {
    /**
     * Holds the single instance; set once by getInstance and never reset.
     */
    private static PageTimeStaticsHelper instance;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each building an
     * instance.
     */
    public static PageTimeStaticsHelper getInstance() {
        if (instance == null) {
            synchronized (PageTimeStaticsHelper.class) {
                if (instance == null) {
                    instance = new PageTimeStaticsHelper();
                }
            }

        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance. IF NOT EXISTS makes the statement do
     * nothing when the table is already there, for example after an app restart.
     */
    private PageTimeStaticsHelper() {
        synchronized (LOCK_OBJECT) {
            SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
            // Column order fixes the positions the query methods read by index: 0 id, 1 topicName,
            // 2 topicId, 3 firstTime, 4 endTime, 5 isPost. Reordering or inserting columns here
            // shifts those indexes.
            String sql = "Create table IF NOT EXISTS pageTimeTable(id integer primary key autoincrement," +
                    "topicName varchar(20)," +
                    "topicId long," +
                    "firstTime long," +
                    "endTime long," +
                    "isPost integer" +
                    ")";
            db.execSQL(sql);
            db.close();
        }
    }

    /**
     * Always adds a new row, even when one with this topicId already exists; the id column is
     * filled by autoincrement.
     */
    public void insert(String topicName, long topicId, long firstTime, long endTime, int isPost) {
        synchronized (LOCK_OBJECT) {
            ContentValues values = new ContentValues();
            values.put("topicName", topicName);
            values.put("topicId", topicId);
            values.put("firstTime", firstTime);
            values.put("endTime", endTime);
            values.put("isPost", isPost);
            SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
            // The value insert returns is not used, so callers get no row id back.
            db.insert("pageTimeTable", null, values);
            db.close();
        }
    }

    /**
     * Overwrites every column of every row whose topicId matches, so duplicate rows all end up
     * with the same values. The topicId written equals the one matched, so it stays unchanged.
     * When no row matches, nothing is written and no row is added.
     */
    public void update(String topicName, long topicId, long firstTime, long endTime, int isPost) {
        synchronized (LOCK_OBJECT) {
            ContentValues values = new ContentValues();
            values.put("topicName", topicName);
            values.put("topicId", topicId);
            values.put("firstTime", firstTime);
            values.put("endTime", endTime);
            values.put("isPost", isPost);
            SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
            db.update("pageTimeTable", values, "topicId = ?", new String[]{String.valueOf(topicId)});
            db.close();
        }
    }

    /**
     * Deletes by the autoincrement primary key, not by topicId, so it removes at most one row.
     */
    public void deleteById(int id) {
        synchronized (LOCK_OBJECT) {
            SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
            db.delete("pageTimeTable", "id = ?", new String[]{String.valueOf(id)});
            db.close();
        }
    }

    /**
     * Reports whether at least one row has this topicId. moveToNext on a fresh cursor is true only
     * when a first row exists.
     */
    public boolean findTopicId(long id) {
        synchronized (LOCK_OBJECT) {
            SQLiteDatabase db = DbOpenHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable",
                    null, "topicId = ?", new String[]{String.valueOf(id)},
                    null, null, null, null);
            boolean ishaveNext = cursor.moveToNext();
            db.close();
            cursor.close();
            return ishaveNext;
        }
    }

    /**
     * Returns the isPost column of the last matching row the cursor yields, or -1 when no row has
     * this topicId.
     */
    public int findIsPost(long topicId) {
        synchronized (LOCK_OBJECT) {
            int isPost = -1;
            SQLiteDatabase db = DbOpenHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "topicId = ?", new String[]{String.valueOf(topicId)}, null, null, null, null);
            // Each row overwrites isPost, so with two rows holding 0 then 1 the result is 1. With
            // no ORDER BY, which row comes last follows SQLite's scan order.
            while (cursor.moveToNext()) {
                isPost = cursor.getInt(5);
            }
            db.close();
            cursor.close();
            return isPost;
        }
    }

    /**
     * 查数据库中该topicId最后一条记录的endtime
     */
    public long findEndTime(int topicId) {
        synchronized (LOCK_OBJECT) {
            // Stays 0 when no row matches, so 0 covers both a missing topic and a stored endTime
            // of 0.
            long endTime = 0;
            SQLiteDatabase db = DbOpenHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "topicId = ?", new String[]{String.valueOf(topicId)}, null, null, null, null);
            // Column 4 is endTime. Each matching row replaces the previous value, so the last one
            // wins.
            while (cursor.moveToNext()) {
                endTime = cursor.getLong(4);
            }
            db.close();
            cursor.close();
            return endTime;
        }
    }

    /**
     * 查数据库中该topicId最后一条记录的firstTime
     */
    public long findFirstTime(int topicId) {
        synchronized (LOCK_OBJECT) {
            // Same pattern as findEndTime, but reads column 3, firstTime; it returns 0 when no row
            // matches.
            long firstTime = 0;
            SQLiteDatabase db = DbOpenHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "topicId = ?", new String[]{String.valueOf(topicId)}, null, null, null, null);
            while (cursor.moveToNext()) {
                firstTime = cursor.getLong(3);
            }
            db.close();
            cursor.close();
            return firstTime;
        }
    }

    /**
     * 更新结束时间
     */
    public void updatEndTime(long topicId, long endTime) {
        // Changes only endTime and leaves the other columns as they are; every row with this
        // topicId gets the same value.
        synchronized (LOCK_OBJECT) {
            ContentValues values = new ContentValues();
            values.put("endTime", endTime);
            SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
            db.update("pageTimeTable", values, "topicId = ?", new String[]{String.valueOf(topicId)});
            db.close();
        }
    }

    /**
     * 查询数据库中指定上传状态的topicid
     */
    public List<Integer> findAllUnPost(int isPost) {
        // Collects the topicId (column 2) of each row whose isPost equals the argument, read as
        // int. A topic with two such rows appears twice, and the list is empty when none match.
        synchronized (LOCK_OBJECT) {
            List<Integer> unPostList = new ArrayList<>();
            SQLiteDatabase db = DbOpenHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "isPost = ?", new String[]{String.valueOf(isPost)}, null, null, null, null);
            while (cursor.moveToNext()) {
                unPostList.add(cursor.getInt(2));
            }
            db.close();
            cursor.close();
            return unPostList;
        }
    }

    /**
     * 获取topicid对应的topicname
     */
    public String findUnPostTopicName(int topicId) {
        synchronized (LOCK_OBJECT) {
            // Returned as initialized when no row has this topicId; otherwise it becomes the
            // topicName (column 1) of the last matching row.
            String name = "";
            SQLiteDatabase db = DbOpenHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "topicId = ?", new String[]{String.valueOf(topicId)}, null, null, null, null);
            while (cursor.moveToNext()) {
                name = cursor.getString(1);
            }
            db.close();
            cursor.close();
            return name;
        }
    }

}
