package cn.garmevio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.FileOutputStream;
import java.io.IOException;

import cn.garmevio.tianutils.BitmapUtils;

/** Writes bitmaps to files, making their folders. */
public class BitmapSaver
{
	/** The format a path's extension names: PNG for .png, WEBP for .webp, else JPEG. */
	public static Bitmap.CompressFormat FormatOf(String path)
	{
		String p = path.toLowerCase();
		if(p.endsWith(".png")) return Bitmap.CompressFormat.PNG;
		if(p.endsWith(".webp")) return Bitmap.CompressFormat.WEBP;
		return Bitmap.CompressFormat.JPEG;
	}

	/** Writes the bitmap in the format; false when it fails. */
	public static boolean write(Bitmap bmp, Bitmap.CompressFormat format, String path, int quality)
	{
		if(bmp == null || bmp.isRecycled() || path == null) return false;
		BitmapUtils.prepareFilePath(path);
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(path);
			return bmp.compress(format, quality, out);
		}
		catch(IOException e)
		{
			return false;
		}
		finally
		{
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException e)
				{
				}
			}
		}
	}

	/**
	 * Writes the bitmap in the format its extension names; with addToAlbum the media scanner is
	 * told of the file, so that the system gallery shows it.
	 */
	public static boolean save(Context context, Bitmap bmp, String path, int quality, boolean addToAlbum)
	{
		boolean ok = path != null && write(bmp, FormatOf(path), path, quality);
		if(ok && addToAlbum && context != null)
		{
			MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
		}
		return ok;
	}
}
