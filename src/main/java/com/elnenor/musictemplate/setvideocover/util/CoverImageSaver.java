/*
 * save makes the parent folders, then writes the bitmap as a lossless PNG. It returns false for a
 * null bitmap or path and the compress result otherwise, and it throws I/O failures.
 */
package com.elnenor.musictemplate.setvideocover.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the video's cover picture as a PNG file.
 */
public class CoverImageSaver
{
	public static boolean save(Context context, String path, Bitmap bitmap) throws IOException
	{
		if(bitmap == null || path == null)
		{
			return false;
		}
		File file = new File(path);
		if(file.getParentFile() != null)
		{
			file.getParentFile().mkdirs();
		}
		try(FileOutputStream out = new FileOutputStream(file))
		{
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
