package cn.garmevio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.garmevio.tianutils.BitmapUtils;

/**
 * Files of the app's assets (named by a relative path) and of the storage (absolute paths):
 * checks, copies, reads, decodes and deletes.
 */
public class AssetUtils
{
	/** Whether the path names an existing file. */
	public static boolean isFileExist(String path)
	{
		return path != null && path.length() > 0 && new File(path).isFile();
	}

	public static boolean exists(String path)
	{
		return path != null && path.length() > 0 && new File(path).exists();
	}

	public static boolean fileExists(String path)
	{
		return isFileExist(path);
	}

	public static boolean isFileExists(String path)
	{
		return isFileExist(path);
	}

	public static boolean isFile(String path)
	{
		return isFileExist(path);
	}

	public static boolean isValid(String path)
	{
		return isFileExist(path);
	}

	/** Whether the file exists and is not empty. */
	public static boolean isFileValid(String path)
	{
		return isFileExist(path) && new File(path).length() > 0;
	}

	/** Whether the path names an asset: a relative path. */
	public static boolean isAsset(String path)
	{
		return path != null && path.length() > 0 && !path.startsWith("/");
	}

	/** Copies the file; false when it fails. */
	public static boolean copyFile(String src, String dst)
	{
		InputStream in = null;
		try
		{
			in = new FileInputStream(src);
		}
		catch(IOException e)
		{
			return false;
		}
		return BitmapUtils.saveStream(dst, in);
	}

	/**
	 * Copies the asset into the folder under its own name, unless a file of that name is there
	 * and overwrite is not set; false when it fails.
	 */
	public static boolean copyAssetFile(Context context, String asset, String dir, boolean overwrite)
	{
		File dst = new File(dir, new File(asset).getName());
		if(dst.isFile() && !overwrite) return true;
		InputStream in = openAsset(context, asset);
		return in != null && BitmapUtils.saveStream(dst.getPath(), in);
	}

	/** Opens the asset; null when there is none of that name. */
	public static InputStream openAsset(Context context, String asset)
	{
		try
		{
			return context.getAssets().open(asset);
		}
		catch(IOException e)
		{
			return null;
		}
	}

	public static void closeStream(InputStream in)
	{
		if(in != null)
		{
			try
			{
				in.close();
			}
			catch(IOException e)
			{
			}
		}
	}

	/** The bytes of the asset; null when it can't be read. */
	public static byte[] readAssetBytes(Context context, String asset)
	{
		InputStream in = openAsset(context, asset);
		try
		{
			return BitmapUtils.readBytes(in);
		}
		finally
		{
			closeStream(in);
		}
	}

	public static byte[] readTableBytes(Context context, String asset)
	{
		return readAssetBytes(context, asset);
	}

	public static Bitmap decodeAssetBitmap(Context context, String asset)
	{
		InputStream in = openAsset(context, asset);
		try
		{
			return in != null ? BitmapFactory.decodeStream(in) : null;
		}
		finally
		{
			closeStream(in);
		}
	}

	public static Bitmap decodeAsset(Context context, String asset)
	{
		return decodeAssetBitmap(context, asset);
	}

	/** Decodes the image file, mutable when asked. */
	public static Bitmap decodeBitmap(String path, boolean mutable)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inMutable = mutable;
		return path != null ? BitmapFactory.decodeFile(path, opts) : null;
	}

	public static Bitmap loadBitmap(String path)
	{
		return decodeBitmap(path, false);
	}

	/** Writes the bitmap in the format, making the folder when asked, recycling it when asked. */
	public static boolean saveBitmap(Bitmap bmp, Bitmap.CompressFormat format, String path, boolean makeDirs, boolean recycle)
	{
		if(!makeDirs && path != null)
		{
			File parent = new File(path).getAbsoluteFile().getParentFile();
			if(parent != null && !parent.isDirectory()) return false;
		}
		boolean ok = BitmapSaver.write(bmp, format, path, 100);
		if(recycle && bmp != null) bmp.recycle();
		return ok;
	}

	public static boolean delete(String path)
	{
		if(path == null) return false;
		File f = new File(path);
		return f.isDirectory() ? deleteDir(path, true) : f.delete();
	}

	public static boolean deleteFile(String path)
	{
		return path != null && new File(path).delete();
	}

	/** Deletes what the folder holds, and the folder itself when deleteSelf is set. */
	public static boolean deleteDir(String path, boolean deleteSelf)
	{
		File dir = new File(path);
		boolean ok = true;
		File[] files = dir.listFiles();
		if(files != null)
		{
			for(File f : files)
			{
				ok &= f.isDirectory() ? deleteDir(f.getPath(), true) : f.delete();
			}
		}
		if(deleteSelf) ok &= dir.delete();
		return ok;
	}
}
