/*
 * Records per-topic page visit times in the pageTimeTable SQLite table and reads them back by
 * topicId or by report state. The singleton's constructor creates the table if it is missing, so
 * BeautyMallDbHelper must be reachable before getInstance. Each method holds the shared LOCK,
 * opens a database from the one helper and closes it before returning. Reads address columns by
 * position in table order: id, topicName, topicId, firstTime, endTime, isPost. When several rows
 * share a topicId, the last row visited supplies the value.
 */
package com.elnenor.beautymall.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PageTimeDao extends DatabaseBase {
    private static PageTimeDao instance;

    /**
     * Double-checked creation; the first call also runs the CREATE TABLE in the constructor.
     */
    public static PageTimeDao getInstance() {
        if (instance == null) {
            synchronized (PageTimeDao.class) {
                if (instance == null) {
                    instance = new PageTimeDao();
                }
            }
        }
        return instance;
    }

    private PageTimeDao() {
        synchronized (LOCK) {
            SQLiteDatabase db = BeautyMallDbHelper.getInstance().getWritableDatabase();
            // topicId has no unique constraint, so calling insertPage twice for one topic leaves
            // two rows.
            String sql = "Create table IF NOT EXISTS pageTimeTable(id integer primary key autoincrement," +
                    "topicName varchar(20),topicId long,firstTime long,endTime long,isPost integer)";
            db.execSQL(sql);
            db.close();
        }
    }

    /**
     * 该页面是否存在
     *
     * @param id
     * @return
     */
    public boolean hasPage(long id) {
        synchronized (LOCK) {
            boolean isExist = false;
            SQLiteDatabase db = BeautyMallDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "topicId = ?",
                    new String[]{String.valueOf(id)}, null, null, null, null);
            // The result is true once at least one row matches; the loop still walks every row.
            while (cursor.moveToNext()) {
                isExist = true;
            }
            db.close();
            cursor.close();
            return isExist;
        }
    }

    //插入数据
    public void insertPage(String topicName, long topicId, long firstTime, long endTime, int isPost) {
        synchronized (LOCK) {
            ContentValues values = new ContentValues();
            values.put("topicName", topicName);
            values.put("topicId", topicId);
            values.put("firstTime", firstTime);
            values.put("endTime", endTime);
            values.put("isPost", isPost);
            SQLiteDatabase db = BeautyMallDbHelper.getInstance().getWritableDatabase();
            db.insert("pageTimeTable", null, values);
            db.close();
        }
    }

    public void updateEndTime(long id, long endTime) {
        synchronized (LOCK) {
            ContentValues values = new ContentValues();
            values.put("endTime", endTime);
            SQLiteDatabase db = BeautyMallDbHelper.getInstance().getWritableDatabase();
            // Changes endTime on every row with this topicId; with no matching row, zero rows are
            // updated and no error is raised.
            db.update("pageTimeTable", values, "topicId = ?", new String[]{String.valueOf(id)});
            db.close();
        }
    }

    public long getFirstTime(int topicId) {
        synchronized (LOCK) {
            long firstTime = 0;
            SQLiteDatabase db = BeautyMallDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "topicId = ?",
                    new String[]{String.valueOf(topicId)}, null, null, null, null);
            while (cursor.moveToNext()) {
                // Index 3 is firstTime; with no match the result stays 0, so 0 means either no row
                // or a stored zero.
                firstTime = cursor.getLong(3);
            }
            db.close();
            cursor.close();
            return firstTime;
        }
    }

    public long getEndTime(int topicId) {
        synchronized (LOCK) {
            long endTime = 0;
            SQLiteDatabase db = BeautyMallDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "topicId = ?",
                    new String[]{String.valueOf(topicId)}, null, null, null, null);
            while (cursor.moveToNext()) {
                // Index 4 is endTime, which also defaults to 0 when no row matches.
                endTime = cursor.getLong(4);
            }
            db.close();
            cursor.close();
            return endTime;
        }
    }

    /**
     * 是否上报成功 0 1
     *
     * @param topicId
     * @return
     */
    public int getPostState(long topicId) {
        synchronized (LOCK) {
            // -1 marks a topic with no row, distinct from the stored 0 or 1 states.
            int postState = -1;
            SQLiteDatabase db = BeautyMallDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "topicId = ?",
                    new String[]{String.valueOf(topicId)}, null, null, null, null);
            while (cursor.moveToNext()) {
                postState = cursor.getInt(5);
            }
            db.close();
            cursor.close();
            return postState;
        }
    }

    /**
     * 根据上报状态获取专题id
     *
     * @param postState
     * @return
     */
    public List<Integer> listTopicIdsByPostState(int postState) {
        List<Integer> topicIds = new ArrayList<>();
        synchronized (LOCK) {
            SQLiteDatabase db = BeautyMallDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "isPost = ?",
                    new String[]{String.valueOf(postState)}, null, null, null, null);
            while (cursor.moveToNext()) {
                // Index 2 is topicId; a topic with duplicate rows appears once per row.
                topicIds.add(cursor.getInt(2));
            }
            db.close();
            cursor.close();
            return topicIds;
        }
    }

    public void updatePage(String topicName, long topicId, long firstTime, long endTime, int isPost) {
        synchronized (LOCK) {
            ContentValues values = new ContentValues();
            values.put("topicName", topicName);
            values.put("topicId", topicId);
            values.put("firstTime", firstTime);
            values.put("endTime", endTime);
            values.put("isPost", isPost);
            SQLiteDatabase db = BeautyMallDbHelper.getInstance().getWritableDatabase();
            // Overwrites all five data columns, topicId included with its same value, on every row
            // that matches topicId.
            db.update("pageTimeTable", values, "topicId = ?", new String[]{String.valueOf(topicId)});
            db.close();
        }
    }

    /**
     * 根据专题id得到专题名称
     *
     * @param id
     * @return
     */
    public String getTopicName(int id) {
        synchronized (LOCK) {
            String topicName = "";
            SQLiteDatabase db = BeautyMallDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("pageTimeTable", null, "topicId = ?",
                    new String[]{String.valueOf(id)}, null, null, null, null);
            while (cursor.moveToNext()) {
                // Index 1 is topicName; an unknown id yields an empty string.
                topicName = cursor.getString(1);
            }
            db.close();
            cursor.close();
            return topicName;
        }
    }
}
