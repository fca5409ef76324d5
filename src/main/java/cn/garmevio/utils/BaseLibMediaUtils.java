package cn.garmevio.utils;

import android.graphics.Bitmap;

/** Saves a bitmap as a JPEG file. */
public class BaseLibMediaUtils
{
	public static boolean saveBitmapAsJpg(Bitmap bmp, String path)
	{
		return BitmapSaver.write(bmp, Bitmap.CompressFormat.JPEG, path, 100);
	}
}
