package com.garnefen.circle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The signed-in user's database (PermissionDbHelper's permission_info and group_chat tables),
 * under the names that the permission managers read its table and columns by.
 */
public class LoginUserInfoDBHelper extends PermissionDbHelper
{
	public static final String TABLE_NAME_PERMISSION_INFO = permissionTable;
	public static final String COL_PERMISSION_ID = pIdColumn;
	public static final String COL_ALLOW = allowColumn;
	public static final String COL_DEAUTH_TEXT = deauthTextColumn;

	public LoginUserInfoDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}
}
