/*
 * SQLite helper whose onCreate builds two tables, permission_info keyed by p_id and group_chat
 * keyed by group_chat_id, and then adds any expected column that a pre-existing table lacks. Table
 * and column names come from static name fields, and each statement is built by concatenating
 * them. onUpgrade does nothing.
 */
package com.garnefen.circle;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PermissionDbHelper extends SQLiteOpenHelper {

    protected static String permissionTable = "permission_info";
    protected static String pIdColumn = "p_id";
    protected static String allowColumn = "allow";
    protected static String deauthTextColumn = "deauth_text";

    public static String groupChatTable = "group_chat";
    public static String groupChatIdColumn = "group_chat_id";
    public static String circleIdColumn = "circle_id";
    public static String groupChatCodeColumn = "group_chat_code";


    public PermissionDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                              int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this from failing when the table already exists; its old columns
        // then stay as they were, and the checks below fill the gaps.
        String sql = "CREATE TABLE IF NOT EXISTS " + permissionTable + "("
                + pIdColumn + " varchar PRIMARY KEY ,"
                + allowColumn + " integer ,"
                + deauthTextColumn + " varchar )";
        db.execSQL(sql);

        // Add any columns that an existing table is missing
        Cursor cur = db.query(permissionTable, null, null, null, null, null, null, null);
        // The query runs only to get column names, which a cursor reports even when the table has
        // no rows, so it is closed at once.
        String[] names = cur.getColumnNames();
        cur.close();
        // Names are joined with commas, e.g. "p_id,allow,deauth_text,", and then checked by
        // substring.
        String all_names = "";
        if (names != null) {
            int len = names.length;
            for (int i = 0; i < len; ++i) {
                all_names += names[i] + ",";
            }
        }

        // A freshly created table has every column, so these ALTER statements run only for an
        // older table that lacks the column.
        if (!all_names.contains(pIdColumn)) {
            sql = "ALTER TABLE " + permissionTable + " ADD " + pIdColumn + " varchar";
            db.execSQL(sql);
        }

        if (!all_names.contains(allowColumn)) {
            sql = "ALTER TABLE " + permissionTable + " ADD " + allowColumn + " integer";
            db.execSQL(sql);
        }

        if (!all_names.contains(deauthTextColumn)) {
            sql = "ALTER TABLE " + permissionTable + " ADD " + deauthTextColumn + " varchar";
            db.execSQL(sql);
        }

        // Same create-then-backfill sequence for the group chat table.
        sql = "CREATE TABLE IF NOT EXISTS " + groupChatTable + "("
                + groupChatIdColumn + " varchar PRIMARY KEY ,"
                + circleIdColumn + " varchar ,"
                + groupChatCodeColumn + " varchar )";
        db.execSQL(sql);

        cur = db.query(groupChatTable, null, null, null, null, null, null, null);
        names = cur.getColumnNames();
        cur.close();
        // Reset so the second table's check does not see the first table's names.
        all_names = "";
        if (names != null) {
            int len = names.length;
            for (int i = 0; i < len; ++i) {
                all_names += names[i] + ",";
            }
        }

        if (!all_names.contains(groupChatIdColumn)) {
            sql = "ALTER TABLE " + groupChatTable + " ADD " + groupChatIdColumn + " varchar";
            db.execSQL(sql);
        }

        if (!all_names.contains(circleIdColumn)) {
            sql = "ALTER TABLE " + groupChatTable + " ADD " + circleIdColumn + " integer";
            db.execSQL(sql);
        }

        if (!all_names.contains(groupChatCodeColumn)) {
            sql = "ALTER TABLE " + groupChatTable + " ADD " + groupChatCodeColumn + " varchar";
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
