/*
 * Stores the chat credentials in a SQLite database with one table so that the notification service
 * can read them back through a content URI. insert writes a whole row using replace, and query
 * reads the table. delete and update return 0, and getType returns null. The URI passed in is not
 * inspected, so every path reaches the same table.
 */
package com.velrivex.common.notification;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NotificationProvider extends ContentProvider {
    Context context;
    SQLiteDatabase database;
    String tableName;

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        try {
            // replace removes any row with the same _id before it inserts, so writing _id 1
            // overwrites the single credentials row instead of adding one.
            database.replace(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean onCreate() {
        context = getContext();
        DatabaseHelper mOpenHelper = new DatabaseHelper(context);
        // Opens the database during onCreate; the helper creates the table the first time the file
        // is created.
        database = mOpenHelper.getWritableDatabase();
        tableName = "im_user_info";
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return database.query("im_user_info", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    public class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * _id is the integer primary key, which replace uses to find the existing row.
         */
        private String createTableSql = "create table if not exists im_user_info(_id integer primary key,userid TEXT, accesstoken TEXT,extra TEXT)";

        public DatabaseHelper(Context ctx) {
            super(ctx, "community_notice_provider.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
