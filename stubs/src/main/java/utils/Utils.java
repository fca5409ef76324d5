package utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for the Circle share SDK's helpers (the SDK is not served): the file path of a media
 * store item.
 */
public class Utils
{
	/**
	 * The file of a content uri, from the media store; null when it has none.
	 */
	public static String getAbsoluteImagePath(Uri uri, Context context)
	{
		try(Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null))
		{
			if(cursor != null && cursor.moveToFirst())
			{
				return cursor.getString(0);
			}
		}
		return null;
	}
}
