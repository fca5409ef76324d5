/*
 * Lazily creates one SQLiteOpenHelper for the database named BeautyMall at version 1, using
 * double-checked locking on the class.
 */
package com.elnenor.beautymall.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenor.beautymall.BeautyMallConfig;

public class BeautyMallDbHelper extends SQLiteOpenHelper {
    private static BeautyMallDbHelper instance;

    public static BeautyMallDbHelper getInstance() {
        // Falls back to the Application stored by BeautyMallConfig, so calling this before any
        // config or explicit init passes a null context to the constructor.
        init(BeautyMallConfig.mApplication);
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (BeautyMallDbHelper.class) {
                if (instance == null) {
                    instance = new BeautyMallDbHelper(context);
                }
            }
        }
    }

    /**
     * 创建数据库
     * @param context 上下文
     */
    private BeautyMallDbHelper(Context context) {
        super(context, "BeautyMall", null, 1);
    }

    /**
     * Left empty; PageTimeDao creates its own table when it is first used.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
