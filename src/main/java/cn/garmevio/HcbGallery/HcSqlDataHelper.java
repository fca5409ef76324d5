/*
 * Wraps the SQLite table "file" in pfile.db. The constructor opens a writable database through
 * HcSqlHelper, and each method then runs a single query, insert or delete on that table. Lookups
 * and deletes match on either fname or filespath, and HcbGallery passes a folder path as
 * filespath. Close must be called when the helper is done, since the database stays open from
 * construction on.
 */
package cn.garmevio.HcbGallery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HcSqlDataHelper 
{
	private static String DB_NAME = "pfile.db";//数据库名
	private static int DB_VERSION = 2;//数据库版本
	private SQLiteDatabase db;
	private HcSqlHelper dbHelper;

	
	public HcSqlDataHelper(Context context) 
	{
		dbHelper = new HcSqlHelper(context, DB_NAME, null, DB_VERSION);
		db = dbHelper.getWritableDatabase();
	}
	
	public void Close()//关闭数据库
	{
		db.close();
		dbHelper.close();
	}

	public List<String> GetNameList()//得到所有已保存的文件夹
	{
		  String[] columns = new String[] { "fname" };
		  List<String> fList = new ArrayList<String>();
		  // Rows come newest-inserted first by _id. The loop stops at the first row whose fname is
		  // null, so rows after it are left out. An empty table gives an empty list.
		  Cursor cursor = db.query("file", columns, null, null, null, null, "_id DESC");
		  cursor.moveToFirst();
		  
		  while(!cursor.isAfterLast() && (cursor.getString(0) != null)) {
             String strName=cursor.getString(0);
			  fList.add(strName);
           cursor.moveToNext();
          }
		  cursor.close();
		  return fList;
	}

	public void delItemByName(String name)
	{
		db.delete("file", "fname" + "=?", new String[] { String.valueOf(name) });
	}
	
	public void delItemByFilesName(String name)
	{
		db.delete("file", "filespath" + "=?", new String[] { String.valueOf(name) });
	}
	
	public Boolean HaveHcFilesInfoByName(String name)
	{
		Boolean have = false;
		
		Cursor cursor = db.query("file", null, "fname" + "=?", new String[] { String.valueOf(name) }, null, null, null);
		// moveToFirst is true exactly when at least one row matches.
		have = cursor.moveToFirst();
		cursor.close();
		return have;
	}
	
	public Long SaveHcFilesInfo(HcFilesInfo file)
	{
		ContentValues newValues = new ContentValues();
		
		newValues.put("fname", file.getfname());
		newValues.put("fpath", file.getfpath());
		newValues.put("upflag", file.getupflag());
		newValues.put("filespath", file.getfilespath());
		newValues.put("md5", file.getmd5());
		
		// insert returns the new row id, or -1 if the insert fails.
		Long uid = db.insert("file", null, newValues);
		Log.e("SaveHcFilesInfo", uid + "");
		return uid;
	}

	public int HavePicNum(String fpath)
	{
		int num=0;
		  Cursor cursor = db.query("file", null, "filespath" + "=?", new String[] { String.valueOf(fpath) }, null, null, null);
		  num = cursor.getCount();
		  cursor.close();
		return num;
	}
}
