/*
 * Creates the "file" table on first open; on any version change it drops the table and creates it
 * anew, so an upgrade loses every stored upload record.
 */
package cn.garmevio.HcbGallery;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The gallery's upload records: table "file", a row for each uploaded picture. */
public class HcSqlHelper extends SQLiteOpenHelper
{
	public HcSqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The columns after _id match the fields of HcFilesInfo.
		db.execSQL("CREATE TABLE file (_id INTEGER PRIMARY KEY AUTOINCREMENT, fname TEXT, fpath TEXT, upflag TEXT, filespath TEXT, md5 TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS file");
		onCreate(db);
	}
}
