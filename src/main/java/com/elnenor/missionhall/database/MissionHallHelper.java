/*
 * Keeps per-mission click flags and recommendation times in a SQLite table named missionHall. A
 * lazily created singleton creates the table once. Each later read or write opens the shared
 * database, runs one statement and closes it while holding the base class lock, so these calls run
 * one at a time. Lookups select rows by mission id and keep the last row's value.
 */
package com.elnenor.missionhall.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnenor.missionhall.model.mission_hall.Task;
import com.elnenor.missionhall.utils.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class MissionHallHelper extends MHBaseDbHelper{

    static private MissionHallHelper instance;

    /**
     * Double-checked locking: the class lock is taken only while no instance exists yet, and the
     * constructor's table creation runs on that first call.
     */
    public static MissionHallHelper getInstance(){
        if(instance == null) {
            synchronized (MissionHallHelper.class) {
                if(instance == null) {
                    instance = new MissionHallHelper();
                }
            }
        }
        return instance;
    }

    private MissionHallHelper() {
        synchronized (LOCK_OBJECT) {
            SQLiteDatabase db = MHDatabaseHelper.getInstance().getWritableDatabase();
            // The column order here fixes the indexes that findMissionId relies on: id is 0,
            // missionId 1, isClick 2 and recommendTime 3.
            String sql1 = "Create table IF NOT EXISTS missionHall" +
                    "(id integer primary key autoincrement," +
                    "missionId integer," +
                    "isClick integer," +
                    "recommendTime long)";
            db.execSQL(sql1);
            db.close();
        }
    }

    /**
     * Adds a row without a recommendation time, so repeated calls for the same mission add further
     * rows.
     */
    public void insert(int missionId,int isClick) {
        synchronized (LOCK_OBJECT) {
            ContentValues values = new ContentValues();
            values.put("missionId", missionId);
            values.put("isClick", isClick);

            SQLiteDatabase db = MHDatabaseHelper.getInstance().getWritableDatabase();
            db.insert("missionHall",null,values);
            Logger.d("missionHallHelper","insert: "+ values.toString());
            db.close();
        }
    }

    public void insertOrUpdate(Task.Mission mission, int isClick) {
        synchronized (LOCK_OBJECT) {
            ContentValues values = new ContentValues();
            values.put("missionId", mission.getId());
            values.put("isClick", isClick);
            values.put("recommendTime", mission.getRecommendCreated());

            SQLiteDatabase db = MHDatabaseHelper.getInstance().getWritableDatabase();
            // A positive recommendation time selects the rows carrying that exact time and
            // overwrites their mission id, click flag and time. Zero or less inserts a new row
            // instead. If no row has that time, the update changes nothing and no row is added.
            if (mission.getRecommendCreated() > 0) {
                db.update("missionHall", values,"recommendTime = ?", new String[]{""+mission.getRecommendCreated()});
            } else {
                db.insert("missionHall", null, values);
            }
            db.close();
        }
    }

    public List<Integer> findMissionId() {
        List<Integer> missionIdList = new ArrayList<>();
        synchronized (LOCK_OBJECT) {
            SQLiteDatabase db = MHDatabaseHelper.getInstance().getReadableDatabase();
            // Reads every row, so a mission stored twice appears twice in the result.
            Cursor cursor = db.query("missionHall", null, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                missionIdList.add(cursor.getInt(1));
            }

            db.close();
            cursor.close();
            return missionIdList;
        }
    }

    public String findMissionIsClick(int missionId) {
        // Stays null when no row has the mission id.
        String isClick = null;
        synchronized (LOCK_OBJECT) {
            SQLiteDatabase db = MHDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("missionHall", null, "missionId=?", new String[]{String.valueOf(missionId)}, null, null, null, null);
            // With several matching rows, the last one read wins.
            while (cursor.moveToNext()) {
                isClick = cursor.getString(cursor.getColumnIndex("isClick"));
            }

            db.close();
            cursor.close();
            return isClick;
        }
    }


    public long findMissionClickedTime(int missionId) {
        // Returns 0 when no row matches; with several rows, the last one read wins.
        long recommendTime = 0;
        synchronized (LOCK_OBJECT) {
            SQLiteDatabase db = MHDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("missionHall", null, "missionId=?", new String[]{String.valueOf(missionId)}, null, null, null, null);
            while (cursor.moveToNext()) {
                recommendTime =  cursor.getLong(cursor.getColumnIndex("recommendTime"));
            }

            db.close();
            cursor.close();
            return recommendTime;
        }
    }

    /**
     * Sets the recommendation time on every row with this mission id and leaves the click flag
     * unchanged.
     */
    public void updateMissionStatus(long created, int missionId) {
        synchronized (LOCK_OBJECT) {
            ContentValues values = new ContentValues();
            values.put("recommendTime", created);

            SQLiteDatabase db = MHDatabaseHelper.getInstance().getWritableDatabase();
            db.update("missionHall", values,"missionId = ?", new String[]{String.valueOf(missionId)});
            Logger.i("missionHallHelper","update: "+ values.toString());
            db.close();
        }
    }

}
