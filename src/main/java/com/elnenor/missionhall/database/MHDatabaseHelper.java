/*
 * Wraps an Android SQLite database named MissionHall, at schema version 1, behind a lazily created
 * shared helper. getInstance returns null until init has run. onCreate and onUpgrade do nothing,
 * so the database is created with no tables.
 */
package com.elnenor.missionhall.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MHDatabaseHelper extends SQLiteOpenHelper {

    //数据库版本
    private static final int databaseVersion = 1;
    //数据库名
    private static final String databaseName = "MissionHall";

    private static MHDatabaseHelper instance;

    public static MHDatabaseHelper getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the helper; later calls, even with another Context, keep the
     * first one.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (MHDatabaseHelper.class) {
                if (instance == null) {
                    instance = new MHDatabaseHelper(context);
                }
            }
        }
    }

    /**
     * Being public, this constructor can also create helpers outside the shared instance.
     */
    public MHDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
